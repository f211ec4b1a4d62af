/*
 * Binding that shows an App in a row. The icon is set by name from App.icon and the title through
 * bindTermText with the whole App. Fonts are applied only on a 0x2 pass: bold for the title and
 * regular for the subtitle. setViewModel sets 0x1, so a new App refreshes the icon and title
 * without touching fonts.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import appdata.App;
import app.ui.LessonBindings;

public class TextItemBindingImpl extends TextItemBinding {

    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public TextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No views are located by id, so the id map is null and the four tag-located views fill
        // slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        App viewModel = mViewModel;
        String viewModelIcon = null;

        // With a null App, viewModelIcon stays null and both helpers receive null. The initial 0x2
        // pass also takes this branch, so the helpers run once even before setViewModel is called.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelIcon = viewModel.icon;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            LessonBindings.setImageByName(this.icon, viewModelIcon);
            LessonBindings.bindTermText(this.title, viewModel);
        }
        // Fonts depend on no variable, so they run only on the 0x2 pass that markAllDirty
        // schedules.
        if ((dirtyFlags & 0x2L) != 0) {
            LessonBindings.setFontStyle(this.title, "bold");
            LessonBindings.setFontStyle(this.subtitle, "regular");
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
     * For example, a new App after the first pass turns the flags from 0 into 0x1. The next pass
     * then runs only the 0x3 branch. The call also notifies observers with property id 2.
     */
    @Override
    public void setViewModel(App ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.root.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);

        markAllDirty();
    }
}
