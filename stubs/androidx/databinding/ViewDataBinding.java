// A small stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime, which is
// not served here. It keeps only what the app's binding classes call: mapping the views of a
// layout by their tags and ids, and running executeBindings on the main thread.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /**
     * Key of the root view's tag that holds its binding. The real runtime uses its own id
     * resource; any key whose package byte is 2 or more is accepted by View.setTag, and no
     * resource of this app uses package 0x7e.
     */
    private static final int BINDING_TAG_KEY = 0x7e000001;

    private final View rootView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean rebindPosted;
    private boolean bindingNow;
    private final Runnable rebindTask = () -> {
        synchronized (this) {
            rebindPosted = false;
        }
        // Runs even with the root detached; the real runtime waits for window attachment on API 19
        // and up.
        executePendingBindings();
    };

    /** Not used by the app's layouts, which include no other layout; only passed as null. */
    protected static class IncludedLayouts {
    }

    /**
     * bindingComponent and localFieldCount are ignored; the real constructor keeps the component
     * and one observer slot per local field.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        rootView = root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public View getRoot() {
        return rootView;
    }

    /** No property-change callback can be registered with this stand-in, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Runs the bindings on the main thread's next turn, once for any number of requests. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        // Posted through a Handler; the real runtime uses a Choreographer frame callback on API 16
        // and up.
        mainHandler.post(rebindTask);
    }

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        if (bindingNow) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        bindingNow = true;
        executeBindings();
        bindingNow = false;
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG_KEY);
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Fills an array of numBindings views: the root tagged "layout/<name>_N" at N, each view
     * tagged "binding_N" at N, and each other view whose id viewsWithIds maps to N at N.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            // A non-numeric suffix makes parseInt throw; the real runtime checks that it is
            // numeric and otherwise skips the root.
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
