// A small stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime,
// which is not served here. The app's bindings declare no binding adapters of their own, so it
// has no members and the default component is null.
package androidx.databinding;

public interface DataBindingComponent {
}
