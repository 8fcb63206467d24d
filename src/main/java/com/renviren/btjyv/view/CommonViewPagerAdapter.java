/*
 * A pager adapter that presents a list as an endlessly swipeable strip of pages. getCount reports
 * Integer.MAX_VALUE, and instantiateItem builds each page through obtainView. obtainView asks the
 * HolderCreator for a new BannerHolder, lets it create the item view, stores the holder in the
 * view's tag, and binds the list item at the position modulo the list size. setData swaps the list
 * and notifies the pager, and getItemPosition makes every existing page rebuild so that the new
 * data gets bound.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renviren.btjyv.R;

import java.util.List;

import app.callback.BannerHolder;
import app.callback.HolderCreator;

public class CommonViewPagerAdapter<T> extends PagerAdapter {
    public List<T> data;
    public HolderCreator factory;

    public int pageCount = 1;

    public CommonViewPagerAdapter(List<T> data, HolderCreator factory) {
        this.data = data;
        this.factory = factory;
    }

    @Override
    public int getCount() {
        // The count is effectively unbounded, so the real list size only matters in obtainView's
        // modulo. For example, with 3 items, page 7 binds item 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no existing page is still valid. After setData's
        // notifyDataSetChanged, every page is destroyed and instantiated again against the new
        // list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = obtainView(position, null, container);
        container.addView(view);
        return view;
    }


    /**
     * A null recycleView creates a fresh holder and view. A non-null one reuses the holder stored
     * in its tag. instantiateItem always passes null, so each page gets its own new holder.
     */
    private View obtainView(int position, View recycleView, ViewGroup container) {
        View view;
        BannerHolder holder;
        if (recycleView == null) {
            holder = factory.createHolder();
            view = holder.createItemView(container.getContext());
            view.setTag(R.id.common_view_pager_item_tag, holder);
        } else {
            view = recycleView;
            holder = (BannerHolder) view.getTag(R.id.common_view_pager_item_tag);
        }
        // A null or empty list leaves the view unbound, which also avoids a modulo by zero.
        if (holder != null && data != null && data.size() > 0) {
            holder.bind(container.getContext(), position % data.size(), data.get(position%data.size()));
        }
        return view;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
