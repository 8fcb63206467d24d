/*
 * Generic single-method callback that hands one typed value to execute, usable as a lambda.
 */
package app.listener;

public interface ValueCallback<T> {
    void execute(T value);
}
