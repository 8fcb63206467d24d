/*
 * Single-method callback with a no-argument onComplete hook, usable as a lambda.
 */
package app.listener;

public interface CompleteListener {
    void onComplete();
}
