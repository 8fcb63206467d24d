/*
 * Listener with separate click and long-click methods, each of which receives the View.
 */
package app.listener;

import android.view.View;

public interface ViewClickListener {
    void onClick(View v);
    void onLongClick(View v);
}
