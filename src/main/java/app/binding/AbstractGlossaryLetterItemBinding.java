/*
 * Holds direct references to the views of one glossary letter row and declares the two variables a
 * subclass binds: a letter view holder that receives click actions and a Letter whose fields fill
 * the texts. The constructor only stores views that the subclass has already located under the
 * root, so each public view field is final and assigned once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.letters.Letter;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersFragment;

public abstract class AbstractGlossaryLetterItemBinding extends ViewDataBinding {
    public final TextView letterOne;
    public final TextView letterTwo;
    public final ImageView pronounceIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout itemLayout;
    public final ImageView iconView;
    public final TextView detailOne;
    public final TextView detailTwo;

    /**
     * Read by GlossaryLetterItemBinding only when a click arrives; while it is null, clicks on the
     * row's icons do nothing.
     */
    protected GlossaryLettersFragment.LetterViewHolder letterItem;
    protected Letter item;

    protected AbstractGlossaryLetterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView letterOne, TextView letterTwo, ImageView pronounceIcon, TextView titleText, TextView subtitleText, LinearLayout itemLayout, ImageView iconView, TextView detailOne, TextView detailTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.letterOne = letterOne;
        this.letterTwo = letterTwo;
        this.pronounceIcon = pronounceIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.itemLayout = itemLayout;
        this.iconView = iconView;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
    }

    public abstract void setLetterItem(GlossaryLettersFragment.LetterViewHolder letterItem);

    /**
     * The implementation stores the letter and raises a dirty bit that makes the next pass rebind
     * the row's texts.
     */
    public abstract void setLetterData(Letter item);

}
