/*
 * Binds one glossary phrase row: a Phrase fills a due-date line, its text and a translation, fonts
 * are set once, and a click on the pronounce icon asks the row's view holder to speak the phrase.
 * mDirtyFlags uses bit 1 for the phrase, 2 for the holder and 4 for a full rebind; executeBindings
 * clears them under the lock and runs the phrase group for mask 5 and the font and listener group
 * for bit 4. The holder bit updates no view, because the holder is read only on click.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.click.ClickDispatcher;
import app.phrase.Phrase;
import app.ui.LessonBindings;
import es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases.GlossaryPhrasesFragment;

public class GlossaryPhraseItemBinding extends AbstractGlossaryPhraseItemBinding implements ClickDispatcher.ClickHandler {
    public GlossaryPhraseItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots; the pronounce_letter id puts itemLayout at index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private GlossaryPhraseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[4], (TextView)bindings[1], (LinearLayout)bindings[5], (ImageView)bindings[3], (TextView)bindings[2]);
        this.mDirtyFlags = -1L;
        this.wordOne.setTag((Object)null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.wordTwo.setTag((Object)null);
        this.pronounceIcon.setTag((Object)null);
        this.translation.setTag((Object)null);
        this.setRootTag(root);
        this.mCallback = new ClickDispatcher(this, 1);
        // Bit 4 also lies inside mask 5, so the first pass binds the phrase group, with a null
        // phrase if none is set yet.
        this.forceRebind();
    }

    public void forceRebind() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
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
    public void setPhraseItem(GlossaryPhrasesFragment.GlossaryPhraseViewHolder phraseItem) {
        this.phraseItem = phraseItem;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setItem(Phrase item) {
        this.item = item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        GlossaryPhrasesFragment.GlossaryPhraseViewHolder phraseItem = this.phraseItem;
        boolean phraseItemNonNull = phraseItem != null;
        if (phraseItemNonNull) {
            phraseItem.speakPhrase();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String wordTwoText;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Phrase phrase = this.item;
        // Only getText is guarded; bindPhraseDueDate and bindPhraseText receive the Phrase itself,
        // null included. Example: flags 1 after setItem give 1&5 = 1, so the three texts rebind
        // while 1&4 = 0 leaves the fonts alone.
        if ((dirtyFlags & 5L) != 0L && phrase != null) {
            wordTwoText = phrase.getText();
        } else {
            wordTwoText = null;
        }

        if ((dirtyFlags & 5L) != 0L) {
            LessonBindings.bindPhraseDueDate(this.wordOne, phrase);
            LessonBindings.setHtmlText(this.wordTwo, wordTwoText);
            LessonBindings.bindPhraseText(this.translation, phrase);
        }

        if ((dirtyFlags & 4L) != 0L) {
            LessonBindings.setFontStyle(this.wordOne, "bold");
            LessonBindings.setFontStyle(this.wordTwo, "bold");
            this.pronounceIcon.setOnClickListener(this.mCallback);
            LessonBindings.setFontStyle(this.translation, "bold");
        }

    }

    private final View.OnClickListener mCallback;
    private final LinearLayout rootLayout;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that have ids but no binding tag, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.pronounce_letter, 5);
    }

    private long mDirtyFlags;
}
