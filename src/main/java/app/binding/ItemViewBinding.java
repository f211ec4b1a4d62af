/*
 * Abstract binding for a list item with an icon, a title and the layout that holds them.
 * Subclasses pass these views to the constructor and implement setViewModel to supply the
 * ItemViewModel whose data they show.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.items.ItemViewModel;

public abstract class ItemViewBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * Protected so the subclass can read it when binding; setViewModel implementations assign it.
     */
    protected ItemViewModel viewModel;

    protected ItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView iconImage, TextView titleText, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(ItemViewModel vm);

}
