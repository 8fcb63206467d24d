// Stand-in for androidx.fragment.app.FragmentActivity: an Activity whose lifecycle drives its FragmentManager's fragments and LiveData observers, and which routes results to fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class FragmentActivity extends Activity implements LifecycleOwner {
    /** Request codes handed out for fragments' requests, above the 16 bits an activity's own codes use. */
    private static final int FIRST_FRAGMENT_REQUEST_CODE = 0x10000;

    private final FragmentManager fragmentManager = new FragmentManager(this, null);
    private final Lifecycle lifecycle = new Lifecycle();
    private final SparseArray<ResultHandler> pendingResults = new SparseArray<>();
    private int nextRequestCode = FIRST_FRAGMENT_REQUEST_CODE;

    interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // The saved state is ignored: unlike the library, fragments are not re-created with the
        // activity, which starts with none.
        fragmentManager.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.dispatchState(Fragment.VIEW_CREATED);
        fragmentManager.dispatchState(Fragment.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchState(Fragment.RESUMED);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.dispatchState(Fragment.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.dispatchState(Fragment.VIEW_CREATED);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchState(Fragment.INITIALIZING);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** Starts an activity for a fragment or a result launcher; its result goes to the handler. */
    void startForResult(Intent intent, ResultHandler handler) {
        int requestCode = nextRequestCode++;
        pendingResults.put(requestCode, handler);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = pendingResults.get(requestCode);
        if (handler != null) {
            pendingResults.remove(requestCode);
            handler.onResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
