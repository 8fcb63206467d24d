/*
 * Single-method callback that receives a changed value, which may be null.
 */
package app.event;

import androidx.annotation.Nullable;

public interface ValueListener<T> {
    void onValueChanged(@Nullable T value);
}
