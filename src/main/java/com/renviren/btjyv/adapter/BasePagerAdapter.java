/*
 * Base for PagerAdapters that build a page from a holder. instantiateItem asks the subclass for a
 * holder, adds its view to the container, and binds the item. The view itself is returned as the
 * page key. destroyItem reverses this: it removes the view, reads the holder back from the view's
 * tag, and passes it to the recycleItem hook.
 */
package com.renviren.btjyv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BasePagerAdapter<T, H extends BasePagerAdapter.ViewHolder> extends PagerAdapter {
    public List<T> dataList;
    public Context context;

    public BasePagerAdapter(List<T> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // This cast only works because ViewHolder stores itself as the view's tag. Replacing that
        // tag elsewhere would break it.
        @SuppressWarnings("unchecked")
        H holder = (H) view.getTag();
        recycleItem(holder, position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, but instantiateItem still needs a non-null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        H holder = createItemHolder(context, position);
        T item = dataList.get(position);
        // The view is added to the container before binding, so bindItem sees a view that is
        // already attached.
        container.addView(holder.view);
        bindItem(holder, item, position);
        return holder.view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns holder.view as the key object.
        return view == object;
    }

    @NonNull
    public abstract H createItemHolder(Context context, int position);

    public abstract void bindItem(H holder, T item, int position);

    /**
     * Optional hook with no default work. Subclasses can release resources here after the view is
     * removed.
     */
    public void recycleItem(H holder, int position) {

    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager destroy and recreate every page on
        // notifyDataSetChanged, so changed data is always rebound.
        return POSITION_NONE;
    }

    public static class ViewHolder {
        public final View view;

        // Tags the view with its holder so destroyItem can find it again
        public ViewHolder(View view) {
            view.setTag(this);
            this.view = view;
        }
    }
}
