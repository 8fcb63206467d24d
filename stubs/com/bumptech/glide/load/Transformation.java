// Stand-in for com.bumptech.glide.load.Transformation: changes a decoded resource for the size it will be shown at.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> extends Key {
    /** Returns the changed resource, or {@code resource} itself when nothing changes. */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
