// Stand-in for androidx.lifecycle.Observer: receives LiveData values.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
