// Stand-in for androidx.lifecycle.LiveData: holds a value and hands each new one to observers whose owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Field names mVersion, mObservers (with get(Object) answering a Map.Entry) and the wrappers'
 * mLastVersion are read by reflection in app.event2.LiveDataBus, which marks a new observer as
 * up to date so that it gets only later values.
 */
public abstract class LiveData<T> {
    static final int START_VERSION = -1;

    private final ObserverMap mObservers = new ObserverMap();
    private int mVersion = START_VERSION;
    private Object mData;
    private boolean hasData;

    /**
     * Unlike the library, which throws IllegalStateException when observe is called off the main
     * thread, this stub never checks the calling thread; removeObserver likewise skips that check.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Map.Entry<Observer<?>, ObserverWrapper> existing = mObservers.get(observer);
        if (existing != null) {
            if (!(existing.getValue() instanceof LifecycleBoundObserver)
                    || ((LifecycleBoundObserver) existing.getValue()).owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addListener(wrapper);
        wrapper.run();
    }

    public void removeObserver(Observer<? super T> observer) {
        ObserverWrapper wrapper = mObservers.remove(observer);
        if (wrapper != null) {
            wrapper.detach();
        }
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        mVersion++;
        mData = value;
        hasData = true;
        for (ObserverWrapper wrapper : mObservers.values()) {
            wrapper.deliver();
        }
    }

    /** Sets the value on the main thread, from any thread. */
    protected void postValue(final T value) {
        // Each call posts its own task, so every posted value is set and delivered in turn; the
        // library keeps only the latest value posted before its main-thread task runs, so earlier
        // ones are dropped there.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    abstract class ObserverWrapper {
        final Observer<? super T> observer;
        boolean mActive;
        int mLastVersion = START_VERSION;

        ObserverWrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            if (!mActive || !hasData || mLastVersion >= mVersion) {
                return;
            }
            mLastVersion = mVersion;
            observer.onChanged((T) mData);
        }

        void detach() {
        }
    }

    class LifecycleBoundObserver extends ObserverWrapper implements Runnable {
        final LifecycleOwner owner;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
        }

        /** Called when the owner's state changes. */
        @Override
        public void run() {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            boolean active = state.isAtLeast(Lifecycle.State.STARTED);
            if (active != mActive) {
                mActive = active;
                deliver();
            }
        }

        @Override
        void detach() {
            mActive = false;
            owner.getLifecycle().removeListener(this);
        }
    }

    /** Observers in the order they were added. */
    final class ObserverMap {
        private final LinkedHashMap<Observer<?>, ObserverWrapper> map = new LinkedHashMap<>();

        Map.Entry<Observer<?>, ObserverWrapper> get(Object key) {
            ObserverWrapper wrapper = map.get(key);
            return wrapper == null ? null : new AbstractMap.SimpleEntry<Observer<?>, ObserverWrapper>((Observer<?>) key, wrapper);
        }

        void put(Observer<?> key, ObserverWrapper wrapper) {
            map.put(key, wrapper);
        }

        ObserverWrapper remove(Object key) {
            return map.remove(key);
        }

        boolean isEmpty() {
            return map.isEmpty();
        }

        List<ObserverWrapper> values() {
            return new ArrayList<>(map.values());
        }
    }
}
