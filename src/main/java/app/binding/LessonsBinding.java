/*
 * Binds a lessons screen header: it locates seven views, sets the title font once and makes the
 * icon image confirm the language choice when clicked. Its only variable, a LessonListFragment,
 * sets bit 1 in mDirtyFlags, but no view reads it; bit 2 is the full rebind, and executeBindings
 * acts only on bit 2 after clearing the flags under the lock. The fragment is read at click time,
 * through its listener field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.lessons.LessonListFragment;
import app.ui.LanguageListener;
import app.ui.LessonBindings;

public class LessonsBinding extends ListBindingBase implements ClickDispatcher.ClickHandler  {
    public LessonsBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots; sViewsWithIds places four id-only views at indices 3 to 6, with the
        // recycler view at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LessonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries are passed by parameter position, not in index order.
        super(bindingComponent, root, 0, (LinearLayout)bindings[4], (RelativeLayout)bindings[0], (ImageView)bindings[5], (TextView)bindings[2], (RelativeLayout)bindings[3], (ImageView)bindings[1], (RecyclerView)bindings[6]);
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.setRootTag(root);
        this.mCallback = new ClickDispatcher(this, 1);
        this.forceRebind();
    }

    public void forceRebind() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setListViewModel(LessonListFragment listViewModel) {
        this.listViewModel = listViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LessonListFragment listViewModel = this.listViewModel;
        boolean listViewModelNonNull = listViewModel != null;
        if (listViewModelNonNull) {
            LanguageListener listener = listViewModel.listener;
            boolean listenerNonNull = listener != null;
            if (listenerNonNull) {
                listener.onLanguageConfirmed();
            }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Example: after setListViewModel alone the flags are 1 and 1&2 = 0, so nothing runs; only
        // the forced pass from the constructor sets the font and listener.
        if ((dirtyFlags & 2L) != 0L) {
            LessonBindings.setFontStyle(this.titleText, "regular");
            this.iconImage.setOnClickListener(this.mCallback);
        }

    }

    private final View.OnClickListener mCallback;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that have ids but no binding tag, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.lessons_header, 3);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.block_header, 4);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.kids_lesson, 5);
        sViewsWithIds.put(es.elvelio.learncyrillic.R.id.recycler_lessons, 6);
    }

    private long mDirtyFlags;
}
