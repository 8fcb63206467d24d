package app.callback;

/**
 * Callback with no arguments, called when an operation succeeds.
 */
public interface SuccessCallback {
    void onSuccess();
}
