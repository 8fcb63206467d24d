/*
 * Item view contract: createView builds a View from a Context, and bind receives that Context, a
 * position and typed data.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

public interface ItemBinder<T> {
    View createView(Context context);

    void bind(Context context, int position, T data);

}
