/*
 * Holds the views of one glossary phrase row and declares two bound variables: a view holder that
 * receives the pronounce click, and a Phrase whose text, translation and due date fill the row.
 * The constructor stores views already located under the root, and GlossaryPhraseItemBinding does
 * the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.phrase.Phrase;
import es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases.GlossaryPhrasesFragment;

public abstract class AbstractGlossaryPhraseItemBinding extends ViewDataBinding {
    public final TextView wordOne;
    public final TextView wordTwo;
    public final LinearLayout itemLayout;
    public final ImageView pronounceIcon;
    public final TextView translation;

    /**
     * Read only at click time; while null, pronounce clicks are dropped.
     */
    protected GlossaryPhrasesFragment.GlossaryPhraseViewHolder phraseItem;
    protected Phrase item;

    protected AbstractGlossaryPhraseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView wordOne, TextView wordTwo, LinearLayout itemLayout, ImageView pronounceIcon, TextView translation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wordOne = wordOne;
        this.wordTwo = wordTwo;
        this.itemLayout = itemLayout;
        this.pronounceIcon = pronounceIcon;
        this.translation = translation;
    }

    public abstract void setPhraseItem(GlossaryPhrasesFragment.GlossaryPhraseViewHolder phraseItem);

    public abstract void setItem(Phrase item);

}
