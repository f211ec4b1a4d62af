// A small stand-in for androidx.databinding.DataBindingUtil of the data-binding runtime, which is
// not served here: it inflates or binds a layout and returns the binding the app's mapper makes.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static final DataBindingComponent NO_COMPONENT = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        // Always null here, with no setter; the real DataBindingUtil returns what
        // setDefaultComponent stored.
        return NO_COMPONENT;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, NO_COMPONENT);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // The app inflates every binding layout unattached, so inflate returns the layout's root.
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent true this passes the parent itself; the real method binds the views
        // added to it.
        return (T) MAPPER.getDataBinder(bindingComponent, view, layoutId);
    }

    /** The binding of a layout's root view: the one it already has, or a new one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? MAPPER.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) MAPPER.getDataBinder(NO_COMPONENT, root, layoutId);
    }

    /** The binding of a layout's root view, or null if none was made for it. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
