/*
 * Declares the flashcard screen's views as public final fields, plus three protected model slots:
 * the FlashcardFragment that handles clicks, the current Phrase and the Lesson. A subclass maps
 * the views, passes them to the constructor in parameter order and implements the three setters.
 * FlashcardBindingImpl reads the fragment when a click arrives and the lesson when it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.lesson.Lesson;
import app.phrase.Phrase;
import es.elvelio.learncyrillic.lessonsDetails.flashcards.FlashcardFragment;

public abstract class FlashcardBindingBase extends ViewDataBinding {

    public final TextView difficultLabel;
    public final ImageView difficultIcon;
    public final LinearLayout buttonsLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ProgressBar progressBar;
    public final TextView counterText;
    public final RelativeLayout topBlock;
    public final TextView againLabel;
    public final LinearLayout againButtonLayout;
    public final ImageView againIcon;
    public final TextView easyLabel;
    public final TextView goodLabel;
    public final TextView hardLabel;
    public final TextView hardText;
    public final Button hardButton;
    public final RelativeLayout prizeLayout;
    public final TextView prizeText;
    /**
     * Read by FlashcardBindingImpl's onClick on every click; while it is null, clicks do nothing.
     */
    protected FlashcardFragment flashcardView;
    protected Phrase flashcardItemModel;
    protected Lesson lessonItem;

    /**
     * Stores each view argument in the field of the same name, so the caller must pass them in
     * this exact order; the first three arguments go unchanged to ViewDataBinding.
     */
    protected FlashcardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView difficultLabel, ImageView difficultIcon, LinearLayout buttonsLayout, TextView titleText, TextView subtitleText, ProgressBar progressBar, TextView counterText, RelativeLayout topBlock, TextView againLabel, LinearLayout againButtonLayout, ImageView againIcon, TextView easyLabel, TextView goodLabel, TextView hardLabel, TextView hardText, Button hardButton, RelativeLayout prizeLayout, TextView prizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.difficultLabel = difficultLabel;
        this.difficultIcon = difficultIcon;
        this.buttonsLayout = buttonsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.counterText = counterText;
        this.topBlock = topBlock;
        this.againLabel = againLabel;
        this.againButtonLayout = againButtonLayout;
        this.againIcon = againIcon;
        this.easyLabel = easyLabel;
        this.goodLabel = goodLabel;
        this.hardLabel = hardLabel;
        this.hardText = hardText;
        this.hardButton = hardButton;
        this.prizeLayout = prizeLayout;
        this.prizeText = prizeText;
    }

    /**
     * FlashcardBindingImpl only stores the phrase here, with no dirty bit and no rebind request.
     */
    public abstract void setFlashcardItem(Phrase flashcardItem);

    public abstract void setFlashcardView(FlashcardFragment flashcardView);

    /**
     * The lesson feeds the title and progress bar in FlashcardBindingImpl, so that setter marks a
     * bit and requests a rebind.
     */
    public abstract void setLessonItem(Lesson lessonItem);
}
