package tab.listener;

import android.view.View;

/**
 * Tap on a list row: the row's view, the data bound to it and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object obj, int pos);
}
