/*
 * Builds an item view and binds the data for one position into it.
 */
package app.callback;

import android.content.Context;
import android.view.View;

public interface BannerHolder<T> {
    View createItemView(Context context);

    void bind(Context context, int position, T data);
}
