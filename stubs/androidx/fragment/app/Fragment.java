// Stand-in for androidx.fragment.app.Fragment: a part of a screen with its own view and lifecycle, moved through that lifecycle by the FragmentManager it is added to.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;

    /** Container found by id when the view is made; 0 for a fragment without a view container. */
    int containerId;
    /** Container given directly (a pager page); takes the place of containerId. */
    ViewGroup fixedContainer;
    String tag;
    boolean added;
    boolean detached;
    boolean removing;
    boolean hidden;

    View view;
    private Bundle arguments;
    private boolean userVisibleHint = true;
    private Lifecycle lifecycle = new Lifecycle();
    /** Owns the view's lifecycle: made as the view is made and destroyed with it. */
    private LifecycleOwner viewLifecycleOwner;

    public Fragment() {
    }

    // ---- state and access ----

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host, this);
            childFragmentManager.dispatchState(state);
        }
        return childFragmentManager;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null
                && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Only stores the flag here; in the library, a false hint given before the fragment starts
     * also defers its start.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    // ---- activities and results ----

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, final int requestCode) {
        requireActivity().startForResult(intent, (resultCode, data) -> onActivityResult(requestCode, resultCode, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unlike the library, which requires registration before the fragment is created and holds
     * results until it is started, this may be called at any time and the callback runs as soon as
     * the activity gets the result.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                FragmentActivity activity = requireActivity();
                Intent intent = contract.createIntent(activity, input);
                activity.startForResult(intent,
                        (resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
            }
        };
    }

    // ---- lifecycle callbacks ----

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    // ---- steps run by the FragmentManager ----

    void performAttach(FragmentManager manager) {
        fragmentManager = manager;
        host = manager.host;
        parentFragment = manager.parent;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycle = new Lifecycle();
        }
        onAttach(host);
    }

    void performCreate() {
        onCreate(null);
        state = CREATED;
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        dispatchChildren(CREATED);
    }

    /**
     * Every callback here gets a null Bundle, since no state is saved; the library passes the
     * saved state when the fragment is re-created.
     */
    void performCreateView(ViewGroup container) {
        LayoutInflater inflater = host.getLayoutInflater();
        Lifecycle viewLifecycle = new Lifecycle();
        viewLifecycleOwner = () -> viewLifecycle;
        View created = onCreateView(inflater, container, null);
        if (created == null) {
            viewLifecycleOwner = null;
        } else {
            viewLifecycle.setCurrentState(Lifecycle.State.CREATED);
            view = created;
            if (container != null) {
                container.addView(created);
            }
            if (hidden) {
                created.setVisibility(View.GONE);
            }
            onViewCreated(created, null);
            fragmentManager.dispatchViewCreated(this, created);
        }
        onActivityCreated(null);
        state = VIEW_CREATED;
        dispatchChildren(VIEW_CREATED);
    }

    void performStart() {
        onStart();
        state = STARTED;
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        setViewState(Lifecycle.State.STARTED);
        dispatchChildren(STARTED);
    }

    void performResume() {
        onResume();
        state = RESUMED;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        setViewState(Lifecycle.State.RESUMED);
        dispatchChildren(RESUMED);
    }

    void performPause() {
        dispatchChildren(STARTED);
        setViewState(Lifecycle.State.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        state = STARTED;
        onPause();
    }

    void performStop() {
        dispatchChildren(VIEW_CREATED);
        setViewState(Lifecycle.State.CREATED);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        state = VIEW_CREATED;
        onStop();
    }

    /**
     * The view lifecycle reaches DESTROYED after onDestroyView here; the library moves it there
     * before onDestroyView is called.
     */
    void performDestroyView() {
        dispatchChildren(CREATED);
        state = CREATED;
        onDestroyView();
        setViewState(Lifecycle.State.DESTROYED);
        viewLifecycleOwner = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    void performDestroy() {
        dispatchChildren(INITIALIZING);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        state = INITIALIZING;
        onDestroy();
    }

    void performDetach() {
        onDetach();
        host = null;
        parentFragment = null;
        childFragmentManager = null;
    }

    private void setViewState(Lifecycle.State newState) {
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.getLifecycle().setCurrentState(newState);
        }
    }

    private void dispatchChildren(int newState) {
        if (childFragmentManager != null) {
            childFragmentManager.dispatchState(newState);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (tag != null ? " tag=" + tag : "") + "}";
    }
}
