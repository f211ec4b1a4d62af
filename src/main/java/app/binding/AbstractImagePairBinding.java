/*
 * Holds two image views and declares one bound variable, a LanguageDialogFragment, which a
 * subclass supplies through setSettings; the constructor stores the views once in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.ui.LanguageDialogFragment;

public abstract class AbstractImagePairBinding extends ViewDataBinding {
    public final ImageView imageOne;
    public final ImageView imageTwo;

    protected LanguageDialogFragment settings;

    protected AbstractImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageOne, ImageView imageTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    public abstract void setSettings(LanguageDialogFragment settings);

}
