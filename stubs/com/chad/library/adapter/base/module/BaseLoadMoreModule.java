// Stand-in for BaseRecyclerViewAdapterHelper 3.x (module.BaseLoadMoreModule): the load-more row of a LoadMoreModule adapter, asking its listener for the next page when the row is shown.
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * The row exists while load-more is enabled, a listener is set and the list has items. Binding
 * it asks the listener once; it asks again only after the list is replaced (setList or
 * setNewInstance).
 */
public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean loading;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean hadRow = hasLoadMoreView();
        enableLoadMore = enable;
        boolean hasRow = hasLoadMoreView();
        if (hadRow && !hasRow) {
            adapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else if (!hadRow && hasRow) {
            loading = false;
            adapter.notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean hasLoadMoreView() {
        return enableLoadMore && loadMoreListener != null && !adapter.getData().isEmpty();
    }

    /**
     * Position of the row among the adapter's items: right after the data and the footer.
     */
    public int getLoadMoreViewPosition() {
        return adapter.getData().size() + adapter.getFooterLayoutCount();
    }

    /**
     * The row's view: a progress spinner across the list's width.
     */
    public View createLoadMoreView(ViewGroup parent) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(parent.getContext());
        row.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return row;
    }

    /**
     * Called when the row is bound, that is when the end of the list is shown.
     */
    public void autoLoadMore() {
        if (!hasLoadMoreView() || loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        });
    }

    public void reset() {
        loading = false;
    }
}
