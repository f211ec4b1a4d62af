/*
 * Abstract data-binding holder with two final view references, a LinearLayout container and a
 * TextView title, and a protected PurchaseDialogFragment that subclasses store through
 * setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.lessons.PurchaseDialogFragment;

public abstract class BlockHeaderBinding extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView title;
    // variables
    protected PurchaseDialogFragment mViewModel;

    /**
     * Each view is assigned once to its final field. A subclass passes the views taken from its
     * mapped bindings array.
     */
    protected BlockHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
    }

    public abstract void setViewModel(PurchaseDialogFragment viewModel);
}
