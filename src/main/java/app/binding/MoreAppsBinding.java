/*
 * Abstract binding holder for the more-apps layout. It keeps seven final view references, ranging
 * from two RelativeLayouts and a RecyclerView to header image and text views, and a
 * MoreAppsFragment that subclasses store through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import moreapps.MoreAppsFragment;

public abstract class MoreAppsBinding extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout blockHeader;
    public final android.widget.ImageView moreAppHeaderImage;
    public final android.widget.RelativeLayout moreAppsLayout;
    public final android.widget.RelativeLayout moreAppsHeaderLayout;
    public final android.widget.TextView moreAppsHeader;
    public final android.widget.ImageView blockHeaderIcon;
    public final androidx.recyclerview.widget.RecyclerView recyclerMoreApps;
    // variables
    protected MoreAppsFragment mViewModel;

    /**
     * The two RelativeLayouts share a type, as do the two ImageViews, so swapping either pair in a
     * super call compiles but binds the wrong views.
     */
    protected MoreAppsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout blockHeader
        , android.widget.ImageView moreAppHeaderImage
        , android.widget.RelativeLayout moreAppsLayout
        , android.widget.RelativeLayout moreAppsHeaderLayout
        , android.widget.TextView moreAppsHeader
        , android.widget.ImageView blockHeaderIcon
        , androidx.recyclerview.widget.RecyclerView recyclerMoreApps
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockHeader = blockHeader;
        this.moreAppHeaderImage = moreAppHeaderImage;
        this.moreAppsLayout = moreAppsLayout;
        this.moreAppsHeaderLayout = moreAppsHeaderLayout;
        this.moreAppsHeader = moreAppsHeader;
        this.blockHeaderIcon = blockHeaderIcon;
        this.recyclerMoreApps = recyclerMoreApps;
    }

    public abstract void setViewModel(MoreAppsFragment viewModel);
}
