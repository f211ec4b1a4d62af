/*
 * Binding for the block header whose only binding work is giving the title a regular font. Pending
 * work is held in a long guarded by synchronizing on this. markAllDirty sets 0x2 during
 * construction, executeBindings reads and clears the value in one locked step, and
 * hasPendingBindings reports any nonzero value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.lessons.PurchaseDialogFragment;
import app.ui.LessonBindings;

public class BlockHeaderBindingImpl extends BlockHeaderBinding {

    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public BlockHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No views are located by id, so the id map is null. mapBindings fills a two-slot array
        // that the private constructor unpacks as 0 container and 1 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            LessonBindings.setFontStyle(this.title, "regular");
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
     * Stores the fragment without setting any flag, so this triggers no rebind. executeBindings
     * reacts only to bit 0x2.
     */
    @Override
    public void setViewModel(PurchaseDialogFragment ViewModel) {
        this.mViewModel = ViewModel;
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private BlockHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find both views, then records this binding on
        // the root. markAllDirty comes last so the pass it schedules sees both fields already set.
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);

        markAllDirty();
    }
}
