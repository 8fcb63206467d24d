/*
 * Single-method callback with a no-argument onFinish hook, usable as a lambda.
 */
package app.listener;

public interface FinishListener {
    void onFinish();
}
