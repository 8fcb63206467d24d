/*
 * Single-method callback that takes any number of untyped results as varargs.
 */
package app.listener;

public interface ResultCallback {
    void onResult(Object... obj);
}
