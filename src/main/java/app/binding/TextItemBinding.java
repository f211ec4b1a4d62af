/*
 * Abstract binding holder for a list row with an icon, a root RelativeLayout and title and
 * subtitle text views. The row is bound to one App value that subclasses receive through
 * setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import appdata.App;

public abstract class TextItemBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView icon;
    public final android.widget.RelativeLayout root;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    // variables
    protected App mViewModel;

    /**
     * title and subtitle are both TextViews, so a super call that swaps them still compiles but
     * binds the wrong views.
     */
    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.RelativeLayout root
        , android.widget.TextView title
        , android.widget.TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(App viewModel);
}
