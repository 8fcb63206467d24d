// Stand-in for androidx.lifecycle (Lifecycle, with LifecycleRegistry's setter): the state of an activity or fragment that LiveData watches.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    private State currentState = State.INITIALIZED;
    private final List<Runnable> listeners = new ArrayList<>();

    public State getCurrentState() {
        return currentState;
    }

    /** Called by the owner as it moves through its lifecycle; listeners hear of every change. */
    public void setCurrentState(State state) {
        if (state == currentState) {
            return;
        }
        currentState = state;
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    void addListener(Runnable listener) {
        listeners.add(listener);
    }

    void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
