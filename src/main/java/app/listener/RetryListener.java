/*
 * Single-method callback with a no-argument onRetry hook, usable as a lambda.
 */
package app.listener;

public interface RetryListener {
    /**
     * 执行重试操作
     */
    void onRetry();
}
