/*
 * Concrete pager binding with one mapped view, the ViewPager2 in slot 0. It has no expressions to
 * evaluate, so executeBindings only clears the dirty mask. setActivity stores the activity without
 * marking anything dirty or requesting a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

public class LessonPagerBindingImpl extends LessonPagerBinding {

    private final static SparseIntArray viewIndexMap;
    /**
     * Starts at -1, so a binding is pending until the first pass.
     */
    private long dirtyFlags = -1L;

    public LessonPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIndexMap));
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does, so hasPendingBindings turns false after the pass
        // that markDirty requests in the constructor.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setActivity(LessonPagerActivity activity) {
        // Leaves dirtyFlags unchanged, so this call does not affect hasPendingBindings.
        this.activity = activity;
    }

    private LessonPagerBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager2) bindings[0]
        );
        this.pager.setTag(null);
        setRootTag(root);
        markDirty();
    }

    static {
        viewIndexMap = null;
    }
}
