/*
 * Binds one glossary letter row: it finds the row's views, shows a Letter's word, letter and
 * phonetic text, sets fonts, and sends two clicks back to the row's view holder. Each setter
 * stores a variable, sets a bit in mDirtyFlags and requests a rebind; executeBindings later swaps
 * the flags to zero under the lock and runs only the groups whose bits were set. Bit 1 is the
 * letter, bit 2 the view holder and bit 4 a full rebind that sets fonts and listeners. The holder
 * bit updates no view, since the holder is read only at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.click.ClickDispatcher;
import app.letters.Letter;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersFragment;
import app.ui.LessonBindings;

public class GlossaryLetterItemBinding extends AbstractGlossaryLetterItemBinding implements ClickDispatcher.ClickHandler {
    public GlossaryLetterItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the views under root into an array of 12 slots; sViewsWithIds puts the
        // view with the pronounce_letter id at index 11, which becomes itemLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private GlossaryLetterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[3], (TextView)bindings[2], (ImageView)bindings[10], (TextView)bindings[4], (TextView)bindings[6], (LinearLayout)bindings[11], (ImageView)bindings[9], (TextView)bindings[1], (TextView)bindings[5]);
        this.mDirtyFlags = -1L;
        // Clears the tags mapBindings used to find these views.
        this.letterOne.setTag((Object)null);
        this.letterTwo.setTag((Object)null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.divider = (View)bindings[7];
        this.divider.setTag((Object)null);
        this.pronounceLabel = (TextView)bindings[8];
        this.pronounceLabel.setTag((Object)null);
        this.pronounceIcon.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.detailOne.setTag((Object)null);
        this.detailTwo.setTag((Object)null);
        this.setRootTag(root);
        // The numbers 1 and 2 are the source ids onClick switches on: 1 leads to speakEntry and 2
        // to showImageDialog.
        this.mCallbackPronounce = new ClickDispatcher(this, 1);
        this.mCallbackPlay = new ClickDispatcher(this, 2);
        // Replaces the all-ones value with just bit 4, so the first pass sets fonts and listeners
        // and, because 4 lies inside mask 5, also binds the letter group, with null values if no
        // letter is set yet.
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
    public void setLetterItem(GlossaryLettersFragment.LetterViewHolder letterItem) {
        this.letterItem = letterItem;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Notifies observers with property id 11; requestRebind defers the view work, so several
        // setters in a row lead to a single executeBindings pass.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLetterData(Letter item) {
        this.item = item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        GlossaryLettersFragment.LetterViewHolder letterItem;
        switch(sourceId) {
            case 1:
                letterItem = this.letterItem;
                boolean letterItemNonNull1 = letterItem != null;
                if (letterItemNonNull1) {
                    letterItem.speakEntry();
                }
                break;
            case 2:
                letterItem = this.letterItem;
                boolean letterItemNonNull2 = letterItem != null;
                if (letterItemNonNull2) {
                    letterItem.showImageDialog();
                }
        }

    }

    @Override
    protected void executeBindings() {
        String letterWord;
        String letterDetail;
        String letterSubtitle;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Letter letterData = this.item;
        // The null check guards only the getters; a null letter still reaches the binders below,
        // and the three strings are passed as null.
        if ((dirtyFlags & 5L) != 0L && letterData != null) {
            letterWord = letterData.getRussianWord();
            letterDetail = letterData.getRussianLetter();
            letterSubtitle = letterData.getPhoneticEquivalent();
        } else {
            letterSubtitle = null;
            letterDetail = null;
            letterWord = null;
        }

        if ((dirtyFlags & 5L) != 0L) {
            LessonBindings.setHtmlText(this.letterOne, letterWord);
            LessonBindings.bindFrontVisibility(this.divider, letterData);
            LessonBindings.bindFrontVisibility(this.pronounceLabel, letterData);
            LessonBindings.bindLetterText(this.pronounceLabel, letterData);
            LessonBindings.setHtmlText(this.titleText, letterSubtitle);
            LessonBindings.bindBackVisibility(this.subtitleText, letterData);
            LessonBindings.bindLetterSecondaryText(this.subtitleText, letterData);
            LessonBindings.setHtmlText(this.detailOne, letterDetail);
            LessonBindings.bindBackVisibility(this.detailTwo, letterData);
        }

        if ((dirtyFlags & 4L) != 0L) {
            LessonBindings.setFontStyle(this.letterOne, "regular");
            LessonBindings.setFontStyle(this.letterTwo, "regular");
            LessonBindings.setFontStyle(this.pronounceLabel, "regular");
            // pronounceIcon gets the source-2 listener and iconView below gets the source-1
            // listener.
            this.pronounceIcon.setOnClickListener(this.mCallbackPlay);
            LessonBindings.setFontStyle(this.titleText, "bold");
            LessonBindings.setFontStyle(this.subtitleText, "regular");
            this.iconView.setOnClickListener(this.mCallbackPronounce);
            LessonBindings.setFontStyle(this.detailOne, "bold");
            LessonBindings.setFontStyle(this.detailTwo, "regular");
        }

    }

    private final View.OnClickListener mCallbackPronounce;
    private final LinearLayout rootLayout;
    private final View divider;
    private final TextView pronounceLabel;
    private final View.OnClickListener mCallbackPlay;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that have ids but no binding tag, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.pronounce_letter, 11);
    }

    private long mDirtyFlags;
}
