/*
 * Feeds items and item views to a VerticalBannerView. Subclasses build a slot view with createView
 * and fill it through bindView, while size and getItem expose the list. setData swaps the list and
 * tells the registered listener to refresh.
 */
package app.callback;

import android.view.View;

import com.renviren.btjyv.view.VerticalBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BannerAdapter<T> {

    public List<T> items;
    public DataChangedListener listener;

    public BannerAdapter(List<T> items) {
        this.items = items;
        // A null or empty list is rejected here, but the array constructor does no such check.
        if (this.items == null || items.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public BannerAdapter(T[] dataArray) {
        this.items = new ArrayList<>(Arrays.asList(dataArray));
    }

    abstract public View createView(VerticalBannerView parent);

    abstract public void bindView(View view, T t);

    public int size() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int i) {
        return items.get(i);
    }

    /**
     * setOnDataChangedListener must be called before this or before setData, because the listener
     * is used without a null check.
     */
    public void notifyDataChanged() {
        listener.onDataChanged();
    }

    public void setData(List<T> items) {
        this.items = items;
        notifyDataChanged();
    }

    public void setOnDataChangedListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public interface DataChangedListener {
        void onDataChanged();
    }
}
