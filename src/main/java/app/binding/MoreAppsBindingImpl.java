/*
 * Binding for the more-apps layout. It maps seven views, gives the header text a regular font and
 * attaches one click listener to blockHeaderIcon. That listener is a ClickDispatcher built with
 * this handler and id 1. Its click is handled by onClick, which reads the current fragment and
 * calls its languageListener's onLanguageConfirmed. Dirty bits use a long guarded by this, but
 * executeBindings acts only on 0x2, which markAllDirty sets during construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.elvelio.learncyrillic.R;

import app.click.ClickDispatcher;
import moreapps.MoreAppsFragment;
import app.ui.LanguageListener;
import app.ui.LessonBindings;

public class MoreAppsBindingImpl extends MoreAppsBinding implements ClickDispatcher.ClickHandler {

    /**
     * Id-located views fill slots 3 to 6 of the 7-slot array. Slots 0 to 2 are found by tag, and
     * the constructor clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.more_apps_header_layout, 3);
        sViewsWithIds.put(R.id.block_header, 4);
        sViewsWithIds.put(R.id.more_app_header_image, 5);
        sViewsWithIds.put(R.id.recycler_more_apps, 6);
    }
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public MoreAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        MoreAppsFragment viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.languageListener
        LanguageListener viewModelLanguageListener = null;
        // viewModel.languageListener != null
        boolean viewModelLanguageListenerJavaLangObjectNull = false;

        // sourceId is ignored, so every click behaves the same. A null fragment or a null
        // languageListener makes the click do nothing. Because mViewModel is read here rather than
        // during binding, a new fragment takes effect without any rebind.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelLanguageListener = viewModel.languageListener;

            viewModelLanguageListenerJavaLangObjectNull = (viewModelLanguageListener) != (null);
            if (viewModelLanguageListenerJavaLangObjectNull) {

                viewModelLanguageListener.onLanguageConfirmed();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Attaching the listener inside the 0x2 branch is enough because clickListener never
        // changes after construction.
        if ((dirtyFlags & 0x2L) != 0) {
            LessonBindings.setFontStyle(this.moreAppsHeader, "regular");
            this.blockHeaderIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets 0x1, notifies property id 17 and requests a rebind. executeBindings has no step that
     * runs for 0x1 alone.
     */
    @Override
    public void setViewModel(MoreAppsFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private MoreAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.moreAppsLayout.setTag(null);
        this.moreAppsHeader.setTag(null);
        this.blockHeaderIcon.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickDispatcher(this, 1); 

        markAllDirty();
    }
}
