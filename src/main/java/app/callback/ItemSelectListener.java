/*
 * Told which position and item the user selected.
 */
package app.callback;

import com.renviren.btjyv.bean.dynamic.SelectItemBean;

public interface ItemSelectListener {
    void onItemSelected(int pisition,SelectItemBean item);
}
