/*
 * Callback with one method, called when the user confirms an action.
 */
package app.callback;

public interface ActionCallback {
    void onConfirm();
}
