/*
 * Concrete item binding: the public constructor maps three views from the root, and the private
 * one clears their tags and calls markDirty, so the first pass shows the view model's letter in
 * the icon and the title. dirtyFlags is a bitmask guarded by synchronized(this). setViewModel sets
 * bit 1 and markDirty sets bit 2, and executeBindings takes and clears the mask before it binds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.ItemViewModel;
import app.letters.Letter;
import app.ui.LessonBindings;

public class ItemViewBindingImpl extends ItemViewBinding {

    private final static SparseIntArray viewIndexMap;
    /**
     * Starts at -1, all bits set, so a binding is pending before any setter has run.
     */
    private long dirtyFlags = -1L;

    public ItemViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags_local;
        synchronized (this) {
            dirtyFlags_local = this.dirtyFlags;
            // Cleared inside the lock, so a setter that runs during the pass sets fresh bits and
            // gets a later pass instead of being lost.
            this.dirtyFlags = 0;
        }
        ItemViewModel vm = this.viewModel;
        Letter letter = null;
        // Mask 3 covers the view-model bit 1 and the full-refresh bit 2. For example, after
        // markDirty the flags are 2, and 2 & 3 = 2, so both views rebind even with no view model,
        // using a null letter.
        long dirtyFlags_local_vm = dirtyFlags_local & 3;
        if (dirtyFlags_local_vm != 0) {
            if (vm != null) {
                letter = vm.letter;
            }
            LessonBindings.bindLetterImage(
                    this.iconImage,
                    letter
            );
            LessonBindings.bindLetterCombinedText(
                    this.titleText,
                    letter
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(ItemViewModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void markDirty() {
        synchronized (this) {
            // Plain assignment rather than OR; bit 2 alone still passes the mask in
            // executeBindings, so every binding runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private ItemViewBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The slots follow mapBindings order: 0 is the content layout, 1 the icon and 2 the title.
        // The cast order here must match the superclass parameter order, not the slot order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
        );
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    static {
        viewIndexMap = null;
    }
}
