/*
 * Process-wide registry mapping key objects to ValueListeners. register returns the hub so that
 * calls can be chained, and getListener looks a key up by equals. Keys are held weakly, so an
 * entry can vanish once its key is no longer reachable elsewhere.
 */
package app.event;

import java.util.WeakHashMap;

public class ListenerHub {

    public static final WeakHashMap<Object, ValueListener> listeners = new WeakHashMap<>();

    public static ListenerHub getInstance() {
        return SingletonHolder.getInstance();
    }

    public ListenerHub register(Object listener, ValueListener valueListener) {
        listeners.put(listener, valueListener);
        return this;
    }

    public ValueListener getListener(Object type) {
        return listeners.get(type);
    }

    public static class SingletonHolder {
        public final static ListenerHub INSTANCE = new ListenerHub();

        public static ListenerHub getInstance() {
            return INSTANCE;
        }
    }
}
