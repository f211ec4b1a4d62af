/*
 * Holds the views of the settings screen and its one bound variable, a SettingsViewModel.
 * SettingsBinding fills these fields from its located view array, sets label fonts once and
 * forwards clicks on the reset icon, reminder label and both click icons to the view model. The
 * block header, kids stats icon, reminder switch and reset footer are stored but get no binding
 * there. Each view field is final and assigned once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
    public final LinearLayout blockHeader;
    public final TextView titleOne;
    public final TextView titleTwo;
    public final ImageView kidsStatsIcon;
    public final TextView subtitleOne;
    public final TextView subtitleTwo;
    public final TextView boldLabelOne;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final ImageView resetIcon;
    public final TextView labelThree;
    public final TextView boldLabelTwo;
    public final SwitchMaterial reminderSwitch;
    public final TextView reminderLabel;
    public final LinearLayout resetProgressFooter;
    public final ImageView clickIconOne;
    public final ImageView clickIconTwo;
    public final TextView labelFour;
    public final TextView labelFive;
    public final ImageView animatedIcon;

    /**
     * Set through setViewModel; SettingsBinding reads it only when a click arrives, so a null
     * value makes clicks do nothing instead of failing.
     */
    protected SettingsViewModel viewModel;

    /**
     * Parameters are taken by position, and SettingsBinding passes array entries in this order
     * rather than by index, so bindings[17] becomes blockHeader and bindings[1] becomes resetIcon.
     */
    protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout blockHeader, TextView titleOne, TextView titleTwo, ImageView kidsStatsIcon, TextView subtitleOne, TextView subtitleTwo, TextView boldLabelOne, TextView labelOne, TextView labelTwo, ImageView resetIcon, TextView labelThree, TextView boldLabelTwo, SwitchMaterial reminderSwitch, TextView reminderLabel, LinearLayout resetProgressFooter, ImageView clickIconOne, ImageView clickIconTwo, TextView labelFour, TextView labelFive, ImageView animatedIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockHeader = blockHeader;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.kidsStatsIcon = kidsStatsIcon;
        this.subtitleOne = subtitleOne;
        this.subtitleTwo = subtitleTwo;
        this.boldLabelOne = boldLabelOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.resetIcon = resetIcon;
        this.labelThree = labelThree;
        this.boldLabelTwo = boldLabelTwo;
        this.reminderSwitch = reminderSwitch;
        this.reminderLabel = reminderLabel;
        this.resetProgressFooter = resetProgressFooter;
        this.clickIconOne = clickIconOne;
        this.clickIconTwo = clickIconTwo;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.animatedIcon = animatedIcon;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

}
