/*
 * Receives the granted or denied outcome of a permission request.
 */
package app.permission;

public interface PermissionCallback {
    void onResult(boolean granted);
}
