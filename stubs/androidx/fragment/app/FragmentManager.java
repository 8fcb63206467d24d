// Stand-in for androidx.fragment.app.FragmentManager: keeps an activity's (or a fragment's child) fragments, moves them with its host's lifecycle and puts their views into their containers.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    int state = Fragment.INITIALIZING;

    /** Fragments added and not detached, in the order they were added. */
    private final List<Fragment> added = new ArrayList<>();
    /** Fragments this manager still drives: the added ones and the detached ones. */
    private final List<Fragment> active = new ArrayList<>();
    private final List<CallbacksRecord> callbacks = new ArrayList<>();

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) {
        callbacks.add(new CallbacksRecord(cb, recursive));
    }

    /** Told when the fragments of a manager get their views. */
    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        }
    }

    private static final class CallbacksRecord {
        final FragmentLifecycleCallbacks callbacks;
        final boolean recursive;

        CallbacksRecord(FragmentLifecycleCallbacks callbacks, boolean recursive) {
            this.callbacks = callbacks;
            this.recursive = recursive;
        }
    }

    // ---- used by transactions and pager adapters ----

    Fragment findFragmentByTag(String tag) {
        for (Fragment f : active) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    List<Fragment> addedFragments() {
        return new ArrayList<>(added);
    }

    void addFragment(Fragment f) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already added to another FragmentManager");
        }
        f.fragmentManager = this;
        f.added = true;
        f.detached = false;
        f.removing = false;
        added.add(f);
        if (!active.contains(f)) {
            active.add(f);
        }
        moveToExpectedState(f);
    }

    void removeFragment(Fragment f) {
        if (!active.contains(f)) {
            return;
        }
        added.remove(f);
        f.added = false;
        f.removing = true;
        moveToExpectedState(f);
    }

    void detachFragment(Fragment f) {
        if (f.detached || !active.contains(f)) {
            return;
        }
        f.detached = true;
        f.added = false;
        added.remove(f);
        moveToExpectedState(f);
    }

    void attachFragment(Fragment f) {
        if (!f.detached) {
            return;
        }
        f.detached = false;
        f.added = true;
        if (!added.contains(f)) {
            added.add(f);
        }
        moveToExpectedState(f);
    }

    /**
     * Only sets the flag and the view's visibility; the library also calls the fragment's
     * onHiddenChanged, which this Fragment does not have.
     */
    void setHidden(Fragment f, boolean hidden) {
        f.hidden = hidden;
        if (f.view != null) {
            f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    // ---- lifecycle ----

    /** Moves every fragment along with the host: the activity, or the parent fragment. */
    void dispatchState(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(active)) {
            moveToExpectedState(f);
        }
    }

    private int expectedState(Fragment f) {
        if (f.removing || (!f.added && !f.detached)) {
            return Fragment.INITIALIZING;
        }
        int target = state;
        if (f.detached) {
            target = Math.min(target, Fragment.CREATED);
        }
        return target;
    }

    private void moveToExpectedState(Fragment f) {
        int target;
        while (f.state != (target = expectedState(f))) {
            if (f.state < target) {
                switch (f.state) {
                    case Fragment.INITIALIZING:
                        f.performAttach(this);
                        f.performCreate();
                        break;
                    case Fragment.CREATED:
                        f.performCreateView(findContainer(f));
                        break;
                    case Fragment.VIEW_CREATED:
                        f.performStart();
                        break;
                    default:
                        f.performResume();
                        break;
                }
            } else {
                switch (f.state) {
                    case Fragment.RESUMED:
                        f.performPause();
                        break;
                    case Fragment.STARTED:
                        f.performStop();
                        break;
                    case Fragment.VIEW_CREATED:
                        f.performDestroyView();
                        break;
                    default:
                        f.performDestroy();
                        f.performDetach();
                        break;
                }
            }
        }
        if (f.removing && f.state == Fragment.INITIALIZING) {
            active.remove(f);
            f.fragmentManager = null;
            f.removing = false;
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.fixedContainer != null) {
            return f.fixedContainer;
        }
        if (f.containerId == 0) {
            return null;
        }
        View found;
        if (parent != null) {
            View parentView = parent.getView();
            found = parentView == null ? null : parentView.findViewById(f.containerId);
        } else {
            found = host.findViewById(f.containerId);
        }
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                    + " (" + resourceName(f.containerId) + ") for fragment " + f);
        }
        return (ViewGroup) found;
    }

    private String resourceName(int id) {
        try {
            return host.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    void dispatchViewCreated(Fragment f, View v) {
        for (CallbacksRecord record : new ArrayList<>(callbacks)) {
            record.callbacks.onFragmentViewCreated(this, f, v, null);
        }
        Fragment ancestor = parent;
        while (ancestor != null && ancestor.fragmentManager != null) {
            FragmentManager manager = ancestor.fragmentManager;
            for (CallbacksRecord record : new ArrayList<>(manager.callbacks)) {
                if (record.recursive) {
                    record.callbacks.onFragmentViewCreated(this, f, v, null);
                }
            }
            ancestor = manager.parent;
        }
    }
}
