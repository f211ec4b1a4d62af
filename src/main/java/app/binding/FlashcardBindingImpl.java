/*
 * Binds a FlashcardFragment and a Lesson to the flashcard screen. The constructor maps 19 views,
 * builds seven ClickDispatcher listeners and requests a full rebind. executeBindings applies
 * fonts, HTML labels and listeners on that full pass, and updates the lesson title and progress
 * bar whenever the lesson bit or the full bit is set. Clicks go through onClick, which reads the
 * fragment field on each click and routes the click id to one fragment method.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.click.ClickDispatcher;
import app.lesson.Lesson;
import app.phrase.Phrase;
import app.ui.LessonBindings;
import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessonsDetails.flashcards.FlashcardFragment;

public class FlashcardBindingImpl extends FlashcardBindingBase implements ClickDispatcher.ClickHandler {

    // Views without binding expressions, mapped to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views are found by resource id at slots 15 to 18; slots 0 to 14 hold the tagged
        // views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.top_block, 15);
        sViewsWithIds.put(R.id.layout_flashcard, 16);
        sViewsWithIds.put(R.id.bottom_buttons, 17);
        sViewsWithIds.put(R.id.prize_layout_flashcards, 18);
    }

    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener4;
    // Bit 2: flashcard fragment, bit 4: lesson, bit 8: full rebind.
    private long dirtyFlags = -1L;

    public FlashcardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private FlashcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so slot 5 becomes difficultLabel
        // and slot 1 difficultIcon; the id-mapped slots 15 to 18 go to prizeLayout, topBlock,
        // buttonsLayout and againButtonLayout and are not retagged.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[1], (LinearLayout) bindings[17], (TextView) bindings[11], (TextView) bindings[2], (ProgressBar) bindings[3], (TextView) bindings[4], (RelativeLayout) bindings[16], (TextView) bindings[12], (LinearLayout) bindings[18], (ImageView) bindings[7], (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[8], (Button) bindings[13], (RelativeLayout) bindings[15], (TextView) bindings[6]);
        difficultLabel.setTag(null);
        difficultIcon.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        progressBar.setTag(null);
        counterText.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        againLabel.setTag(null);
        againIcon.setTag(null);
        easyLabel.setTag(null);
        goodLabel.setTag(null);
        hardLabel.setTag(null);
        hardText.setTag(null);
        hardButton.setTag(null);
        prizeText.setTag(null);
        setRootTag(root);
        clickListener3 = new ClickDispatcher(this, 3);
        clickListener1 = new ClickDispatcher(this, 1);
        clickListener7 = new ClickDispatcher(this, 7);
        clickListener5 = new ClickDispatcher(this, 5);
        clickListener6 = new ClickDispatcher(this, 6);
        clickListener2 = new ClickDispatcher(this, 2);
        clickListener4 = new ClickDispatcher(this, 4);
        // Replaces the -1 start value with 8 alone, so the first pass runs both blocks of
        // executeBindings, because 8 & 12 = 8.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Reading and clearing under one lock keeps any bit set during the pass for the next one.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Lesson lesson = lessonItem;
        // Bits 4 and 8 together: a new lesson or a full rebind. With only bit 2 set, 2 & 12 = 0
        // and 2 & 8 = 0, so the pass changes nothing.
        long dirtyMask = dirty & 12L;
        // Full setup runs only after invalidateAll has set bit 8; the listeners stay attached
        // across later passes, so a new lesson does not reattach them.
        if ((dirty & 8L) != 0L) {
            LessonBindings.setFontStyle(this.difficultLabel, "bold");
            // Listener ids pair with onClick cases: difficultIcon 1, againIcon 2, hardText 3,
            // hardLabel 4, goodLabel 5, hardButton 6, easyLabel 7.
            this.difficultIcon.setOnClickListener(this.clickListener1);
            LessonBindings.setFontStyle(this.titleText, "bold");
            LessonBindings.setFontStyle(this.subtitleText, "bold");
            LessonBindings.setFontStyle(this.counterText, "regular");
            LessonBindings.setFontStyle(this.againLabel, "regular");
            LessonBindings.bindMotivationalMessage(this.againLabel, 0);
            this.againIcon.setOnClickListener(this.clickListener2);
            LessonBindings.setFontStyle(this.easyLabel, "regular");
            this.easyLabel.setOnClickListener(this.clickListener7);
            LessonBindings.setFontStyle(this.goodLabel, "regular");
            this.goodLabel.setOnClickListener(this.clickListener5);
            LessonBindings.setFontStyle(this.hardLabel, "regular");
            this.hardLabel.setOnClickListener(this.clickListener4);
            LessonBindings.setHtmlText(this.hardLabel, this.hardLabel.getResources().getString(R.string.difficult));
            LessonBindings.setFontStyle(this.hardText, "regular");
            this.hardText.setOnClickListener(this.clickListener3);
            LessonBindings.setHtmlText(this.hardText, this.hardText.getResources().getString(R.string.again));
            LessonBindings.setFontStyle(this.hardButton, "light");
            this.hardButton.setOnClickListener(this.clickListener6);
            LessonBindings.setFontStyle(this.prizeText, "regular");
        }
        // For example setLessonItem sets 4, and 4 & 12 = 4, so the title and progress bar refresh
        // from the new lesson without rerunning the font setup.
        if (dirtyMask != 0L) {
            LessonBindings.bindLessonName(this.titleText, lesson);
            LessonBindings.animateLessonProgress(this.progressBar, lesson);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after setFlashcardView,
            // setLessonItem or invalidateAll; setFlashcardItem never makes it true.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setFlashcardItem(Phrase flashcardItem) {
        // Sets no dirty bit and requests no rebind; nothing in executeBindings reads the phrase.
        this.flashcardItemModel = flashcardItem;
    }

    @Override
    public void setFlashcardView(FlashcardFragment flashcardView) {
        this.flashcardView = flashcardView;
        synchronized (this) {
            // Nothing in executeBindings depends on bit 2. onClick reads the fragment field
            // directly.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLessonItem(Lesson lessonItem) {
        // Written before the bit and the rebind request, because executeBindings copies lessonItem
        // at the start of its pass.
        this.lessonItem = lessonItem;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 instead of ORing, dropping pending bits 2 and 4; the lesson block still
            // runs because 8 & 12 = 8.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        boolean allowClick;
        switch (viewId) {
            case 1: {
                FlashcardFragment asset = this.flashcardView;
                allowClick = asset != null;
                if (allowClick) {
                    asset.closeScreen();
                    return;
                }
                break;
            }
            case 2: {
                FlashcardFragment asset2 = this.flashcardView;
                allowClick = asset2 != null;
                if (allowClick) {
                    asset2.showAnswer();
                    return;
                }
                break;
            }
            case 3: {
                FlashcardFragment asset3 = this.flashcardView;
                allowClick = asset3 != null;
                if (allowClick) {
                    asset3.rate(0, false);
                    return;
                }
                break;
            }
            case 4: {
                FlashcardFragment asset4 = this.flashcardView;
                allowClick = asset4 != null;
                if (allowClick) {
                    asset4.rate(1, true);
                    return;
                }
                break;
            }
            case 5: {
                FlashcardFragment asset5 = this.flashcardView;
                allowClick = asset5 != null;
                if (allowClick) {
                    asset5.rate(2, true);
                    return;
                }
                break;
            }
            case 6: {
                FlashcardFragment asset6 = this.flashcardView;
                allowClick = asset6 != null;
                if (allowClick) {
                    asset6.shareApp();
                    return;
                }
                break;
            }
            case 7: {
                FlashcardFragment asset7 = this.flashcardView;
                allowClick = asset7 != null;
                if (allowClick) {
                    asset7.finishAndClose();
                    return;
                }
                break;
            }
        }
    }

}
