// Stand-in for cn.we.swipe.helper.WeSwipeProxyAdapter: the RecyclerView adapter that swipeable lists extend; given its WeSwipe, it shows rebound rows closed.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private WeSwipe weSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        this.weSwipe = weSwipe;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (weSwipe != null) {
            weSwipe.helper.onRebind(holder);
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
