/*
 * Binds a glossary list screen: it locates six views, attaches the back-icon listener, sets the
 * empty text's font and animates the progress bar to a Lesson's glossary progress. Setters store a
 * variable, raise a dirty bit and request a deferred rebind; executeBindings takes and clears the
 * bits under the lock and runs the full-rebind and progress groups. A back click closes the screen
 * through the letters fragment when one is set, otherwise through the phrases fragment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.lesson.Lesson;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersFragment;
import es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases.GlossaryPhrasesFragment;
import app.ui.LessonBindings;

/**
 * Dirty bits: 1 phrases, 2 letters, 4 progress, 8 full rebind. Bits 1 and 2 update no view; those
 * fragments are only read when backIcon is clicked.
 */
public class GlossaryListBinding extends AbstractGlossaryListBinding implements ClickDispatcher.ClickHandler  {
    public GlossaryListBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots; the glossary_item and glossary_content ids place rootLayout and recyclerView
        // at indices 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private GlossaryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[1], (RecyclerView)bindings[5], (LinearLayout)bindings[0], (RelativeLayout)bindings[4], (ProgressBar)bindings[3], (TextView)bindings[2]);
        this.mDirtyFlags = -1L;
        this.backIcon.setTag((Object)null);
        this.contentLayout.setTag((Object)null);
        this.progressBar.setTag((Object)null);
        this.emptyText.setTag((Object)null);
        this.setRootTag(root);
        this.mCallback = new ClickDispatcher(this, 1);
        // Bit 8 alone triggers both groups in executeBindings, because 8 lies inside mask 12, so
        // the bar is first animated to 0 when no lesson has been set.
        this.forceRebind();
    }

    public void forceRebind() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setPhrases(GlossaryPhrasesFragment phrases) {
        this.phrases = phrases;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLetters(GlossaryLettersFragment letters) {
        this.letters = letters;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setProgress(Lesson progress) {
        this.progress = progress;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        GlossaryLettersFragment letters = this.letters;
        boolean lettersNull = letters == null;
        if (lettersNull) {
            GlossaryPhrasesFragment phrases = this.phrases;
            boolean phrasesNonNull = phrases != null;
            if (phrasesNonNull) {
                phrases.finishActivity();
            }
        } else {
            GlossaryLettersFragment.finishHost();
        }

    }

    @Override
    protected void executeBindings() {
        int progress;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Lesson lesson = this.progress;
        // Mask 12 covers progress and full rebind. Example: after setProgress alone the flags are
        // 4, 4&12 = 4 so the bar animates, while 4&8 = 0 so the listener and font are not set
        // again; a null lesson animates to 0.
        if ((dirtyFlags & 12L) != 0L && lesson != null) {
            progress = lesson.getGlossaryProgress();
        } else {
            progress = 0;
        }

        if ((dirtyFlags & 8L) != 0L) {
            this.backIcon.setOnClickListener(this.mCallback);
            LessonBindings.setFontStyle(this.emptyText, "bold");
        }

        if ((dirtyFlags & 12L) != 0L) {
            LessonBindings.animateProgressTo(this.progressBar, progress);
        }

    }

    private final View.OnClickListener mCallback;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that have ids but no binding tag, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.glossary_item, 4);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.glossary_content, 5);
    }

    private long mDirtyFlags;
}
