/*
 * Keeps a process-wide registry of LiveData channels keyed by string, in two maps. getSticky, also
 * reached through with, returns channels whose new observers skip the value already set, while
 * getLive returns channels that replay their latest value. A channel is created on first request
 * and dropped from its map once its last observer is removed, so the next request builds a fresh
 * one with no value. Map access is synchronized on the bus instance.
 */
package app.event2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 观察者模式
 */
public class LiveDataBus {
    private Map<String, MutableLiveData<Object>> stickyMap;
    private Map<String, MutableLiveData<Object>> liveMap;

    private LiveDataBus() {
        stickyMap = new HashMap<>();
        liveMap = new HashMap<>();
    }

    /**
     * Holder is initialised on the first call, so JVM class loading creates the single instance
     * lazily and only once.
     */
    public static LiveDataBus getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Same as getInstance.
     */
    public static LiveDataBus get() {
        return getInstance();
    }

    /**
     * The sticky channel of the key, the one getSticky gives.
     */
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return getSticky(key, type);
    }

    public static Map<String, MutableLiveData<Object>> getStickyMap(LiveDataBus bus) {
        return bus.stickyMap;
    }

    public static Map<String, MutableLiveData<Object>> getLiveMap(LiveDataBus bus) {
        return bus.liveMap;
    }
    /**
     * 获取观察者
     *
     * @param key 事件key
     * @param <T> 泛型  其实这个类没有用到泛型，不过T可以作为区别类型的参数
     * @return
     */
    public synchronized <T> MutableLiveData<T> getSticky(String key, Class<T> type) {
        // The type argument is never checked: asking for one key with two classes returns the same
        // object, and a mismatch only fails with ClassCastException when an observer receives a
        // value.
        if (!stickyMap.containsKey(key)) {
            stickyMap.put(key, new StickyLiveData<Object>(key));
        }
        return (MutableLiveData<T>) stickyMap.get(key);
    }


    /**
     * 获取观察者
     *
     * @param key 事件key
     * @param <T> 泛型  其实这个类没有用到泛型，不过T可以作为区别类型的参数
     * @return
     */
    public synchronized <T> MutableLiveData<T> getLive(String key, Class<T> type) {
        // Example: setValue on a new key here stores the value with no observers, and a later
        // observe still receives it. The getSticky channel for that key is a separate object.
        if (!liveMap.containsKey(key)) {
            liveMap.put(key, new PlainLiveData<Object>(key));
        }
        return (MutableLiveData<T>) liveMap.get(key);
    }

    private static class Holder {
        private static LiveDataBus INSTANCE = new LiveDataBus();
    }

    /**
     * 注册时同步版本号的观察者，不会收到注册前发送的数据
     * @param <T>
     */
    private class StickyLiveData<T> extends MutableLiveData<T> {
        /**
         * 事件key
         */
        private String key;

        StickyLiveData(String key) {
            this.key = key;
        }

        /**
         * 因为回调消息时，检查mLastVersion和mVersion，
         * 需要在observe注册时，让mLastVersion=mVersion
         *
         * @param observer 观察者
         */
        private void syncVersion(Observer<? super T> observer) {
            try {
                // Reads private LiveData fields by reflection. Any lookup failure is caught and
                // printed, which leaves the observer with the default behaviour of receiving the
                // current value.
                Field field = LiveData.class.getDeclaredField("mObservers");
                field.setAccessible(true);
                Object mObservers = field.get(this);
                Class<?> classOfObservers = mObservers.getClass();
                Method get = classOfObservers.getDeclaredMethod("get", Object.class);
                get.setAccessible(true);
//如果找不到已注册的observer，不需要进行初始化
                Object observerWraper = null;
                Object objectWrapperEntry = get.invoke(mObservers, observer);
                if (objectWrapperEntry != null && objectWrapperEntry instanceof Map.Entry) {
                    observerWraper = ((Map.Entry<?, ?>) objectWrapperEntry).getValue();
                }

                // observe registers nothing for an owner that is already DESTROYED, so no wrapper
                // is found and this exception ends in the catch.
                if (observerWraper == null) {
                    throw new NullPointerException("observerWraper is null");
                }
//LifecycleBoundObserver
                Class<?> classOfWrapper = observerWraper.getClass().getSuperclass();
                Field fieldOfLastVersion = classOfWrapper.getDeclaredField("mLastVersion");
                fieldOfLastVersion.setAccessible(true);
                Field fieldOfVersion = LiveData.class.getDeclaredField("mVersion");
                fieldOfVersion.setAccessible(true);
                Object versionField = fieldOfVersion.get(this);
                // Setting the observer's last seen version to the channel's version makes the
                // present value count as delivered. Only later setValue or postValue calls reach
                // this observer.
                fieldOfLastVersion.set(observerWraper, versionField);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, observer);
            // Must follow super.observe, which creates the wrapper edited here. observeForever is
            // not overridden, so those observers still get the current value.
            syncVersion(observer);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
//监听器被清理干净时，将stickyMap的数据清理掉
            super.removeObserver(observer);
            if (!hasObservers()) {
                // Takes the same lock as getSticky, so removal cannot interleave with it. A holder
                // of this old object can still post to it, but later lookups by key will not find
                // it.
                synchronized (LiveDataBus.this) {
                    getStickyMap(LiveDataBus.this).remove(key);
                }
            }
        }
    }

    /**
     * 普通LiveData，注册时会收到最近一次的数据
     * @param <T>
     */
    private class PlainLiveData<T> extends MutableLiveData<T> {
        /**
         * 事件key
         */
        private String key;

        PlainLiveData(String key) {
            this.key = key;
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            super.removeObserver(observer);
            if (!hasObservers()) {
                synchronized (LiveDataBus.this) {
                    getLiveMap(LiveDataBus.this).remove(key);
                }
            }
        }
    }
}
