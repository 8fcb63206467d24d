package com.renviren.btjyv.pagegridview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid cut into pages of rows x columns items, for the gift picker. Horizontal (orientation 1)
 * pages run sideways in `rows` lanes; vertical (0) pages run downwards `columns` wide. The page
 * shown is the one holding the first visible item; the page listener hears when it changes and
 * when the number of pages changes. Use it with ValtaDexSnapHelper, which follows the scrolling
 * and settles on whole pages.
 */
public class ValtaDexLayoutManager extends GridLayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public final int rows;
    public final int columns;
    public final int pageOrientation;
    public PageListener pageListener;
    public int currentPage = -1;
    public int pageCount = -1;

    public ValtaDexLayoutManager(int rows, int columns, int orientation) {
        super(null, orientation == HORIZONTAL ? Math.max(1, rows) : Math.max(1, columns));
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.pageOrientation = orientation;
        setOrientation(orientation == HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
    }

    public int getPageSize() {
        return rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        currentPage = -1;
        pageCount = -1;
    }

    /**
     * First item of the page that holds the item.
     */
    public int pageStart(int position) {
        return position / getPageSize() * getPageSize();
    }

    /**
     * Works out the page shown and the page count from the list's state and tells the listener
     * about what changed.
     */
    public void updatePage(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        int pages = (itemCount + getPageSize() - 1) / getPageSize();
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pages);
            }
        }
        int first = Math.max(0, findFirstVisibleItemPosition());
        int page = itemCount == 0 ? 0 : first / getPageSize();
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
