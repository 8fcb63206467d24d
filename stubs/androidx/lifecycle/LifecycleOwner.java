// Stand-in for androidx.lifecycle.LifecycleOwner: activities and fragments that LiveData observers are bound to.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
