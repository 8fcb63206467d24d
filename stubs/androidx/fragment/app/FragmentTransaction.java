// Stand-in for androidx.fragment.app.FragmentTransaction: a list of add/replace/remove/show/hide steps that commit runs, at once, on its FragmentManager.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> steps = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    private FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        steps.add(() -> {
            setContainerId(fragment, containerViewId);
            if (tag != null) {
                fragment.tag = tag;
            }
            manager.addFragment(fragment);
        });
        return this;
    }

    /** Adds a pager page: the fragment's view goes straight into the given container. */
    FragmentTransaction add(final ViewGroup container, final Fragment fragment, final String tag) {
        steps.add(() -> {
            fragment.fixedContainer = container;
            fragment.tag = tag;
            manager.addFragment(fragment);
        });
        return this;
    }

    public FragmentTransaction replace(final int containerViewId, final Fragment fragment) {
        steps.add(() -> {
            for (Fragment other : manager.addedFragments()) {
                if (other != fragment && other.fixedContainer == null && other.containerId == containerViewId) {
                    manager.removeFragment(other);
                }
            }
            if (!fragment.added) {
                setContainerId(fragment, containerViewId);
                manager.addFragment(fragment);
            }
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        steps.add(() -> manager.removeFragment(fragment));
        return this;
    }

    public FragmentTransaction show(final Fragment fragment) {
        steps.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(final Fragment fragment) {
        steps.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    FragmentTransaction attach(final Fragment fragment) {
        steps.add(() -> manager.attachFragment(fragment));
        return this;
    }

    FragmentTransaction detach(final Fragment fragment) {
        steps.add(() -> manager.detachFragment(fragment));
        return this;
    }

    /** Runs the steps now; there is no back stack, so the answer is always -1. */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        // The steps run here and now, unlike the library's commit, which only schedules them on
        // the main thread.
        for (Runnable step : steps) {
            step.run();
        }
        return -1;
    }

    /**
     * Same as commit here, since commit never checks for saved state; in the library, commit
     * throws once the activity has saved its state.
     */
    public int commitAllowingStateLoss() {
        return commit();
    }

    private static void setContainerId(Fragment fragment, int containerViewId) {
        if (fragment.containerId != 0 && fragment.containerId != containerViewId && fragment.added) {
            throw new IllegalStateException("Can't change container ID of fragment " + fragment);
        }
        fragment.containerId = containerViewId;
        fragment.fixedContainer = null;
    }
}
