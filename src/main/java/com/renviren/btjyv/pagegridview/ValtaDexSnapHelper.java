package com.renviren.btjyv.pagegridview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a ValtaDexLayoutManager list move by whole pages: when a scroll comes to rest, the list
 * settles on the start of the page nearest to where it stopped, and the layout manager's page
 * listener is kept up to date as it scrolls.
 */
public class ValtaDexSnapHelper extends RecyclerView.OnScrollListener {
    public RecyclerView recyclerView;
    /**
     * A settling move started here is under way.
     */
    public boolean settling;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof ValtaDexLayoutManager) {
            ((ValtaDexLayoutManager) recyclerView.getLayoutManager()).updatePage(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof ValtaDexLayoutManager)) {
            return;
        }
        ValtaDexLayoutManager layoutManager = (ValtaDexLayoutManager) recyclerView.getLayoutManager();
        layoutManager.updatePage(recyclerView);
        if (settling) {
            // This rest ends the settling move itself.
            settling = false;
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int start = layoutManager.pageStart(first);
        if (first == start) {
            return;
        }
        // Stopped past half of a page: the next page is nearer. Bringing the last item of the
        // next page into view lines that page up with the end of the list; bringing the first item
        // of the current page into view lines it up with the start.
        int pageSize = layoutManager.getPageSize();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        int target = start;
        if (first - start >= pageSize / 2 && start + pageSize < itemCount) {
            target = Math.min(itemCount - 1, start + 2 * pageSize - 1);
        }
        settling = true;
        recyclerView.smoothScrollToPosition(target);
    }
}
