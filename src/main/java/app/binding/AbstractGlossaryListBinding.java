/*
 * Holds the views of a glossary list screen and the three variables bound to it: a phrases
 * fragment, a letters fragment and a Lesson whose glossary progress drives the progress bar.
 * Either fragment may be set, and GlossaryListBinding uses them only to close the screen on a back
 * click, preferring letters when both are present. Views are located before construction and
 * stored once in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.Lesson;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersFragment;
import es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases.GlossaryPhrasesFragment;

public abstract class AbstractGlossaryListBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final RecyclerView recyclerView;
    public final LinearLayout contentLayout;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView emptyText;

    /**
     * Consulted on a back click only when letters is null.
     */
    protected GlossaryPhrasesFragment phrases;
    protected GlossaryLettersFragment letters;
    /**
     * Holds a whole Lesson rather than a number; the subclass reads its glossary progress and uses
     * 0 when it is null.
     */
    protected Lesson progress;

    protected AbstractGlossaryListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, RecyclerView recyclerView, LinearLayout contentLayout, RelativeLayout rootLayout, ProgressBar progressBar, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
    }

    public abstract void setPhrases(GlossaryPhrasesFragment phrases);

    public abstract void setLetters(GlossaryLettersFragment letters);

    public abstract void setProgress(Lesson progress);

}
