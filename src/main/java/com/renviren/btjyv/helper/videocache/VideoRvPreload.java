/*
 * Scroll listener for a LinearLayoutManager-backed list that finds the positions just beyond the
 * visible window in the scroll direction and queues their video urls with VideoCacheManager.
 * onScrolled ignores calls where nothing changed, and handleOnScroll picks the direction from the
 * change in the first visible position. preload turns that into a range of maxPreload items, and
 * preloadStart trims the part covered last time and clamps the range to the data. videoUrlHashMap
 * records each queued position and url so that later scrolls can cancel them, all at once when the
 * direction flips.
 */
package com.renviren.btjyv.helper.videocache;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.bean.VideoCacheBean;
import com.renviren.btjyv.bean.home.UserInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class VideoRvPreload extends RecyclerView.OnScrollListener {

    public int lastFirstVisible = -1;
    public int lastVisibleCount = -1;
    public int lastItemCount = -1;
    public int currentFirstVisible = -1;

    /**
     * Previous preload offset.
     */
    public int lastStart, lastEnd;

    /**
     * Limit max preload position number.
     */
    public int maxPreload;

    public LinkedHashMap<Integer, String> videoUrlHashMap = new LinkedHashMap<>();

    public VideoRvPreload(int maxPreload) {
        this.maxPreload = maxPreload;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //滚动到这个位置的时候
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        //当前可见范围内应该可以看见的个数（可以看出，这个预加载是按照可见item的个数计算的）
        int visibleCount = Math.abs(firstVisibleItem - layoutManager.findLastVisibleItemPosition());
        //总共的item
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (firstVisibleItem != lastFirstVisible || visibleCount != lastVisibleCount
                || itemCount != lastItemCount) {
            if(isCacheData(recyclerView)){
                return;
            }
            //过滤，不用每次刷新的时候去执行。防止数据更新的时候重复的预加载
            handleOnScroll(recyclerView, firstVisibleItem, visibleCount, itemCount);
            lastFirstVisible = firstVisibleItem;
            lastVisibleCount = visibleCount;
            lastItemCount = itemCount;
        }
    }

    //是否跳过预加载，目前始终为否
    private boolean isCacheData(RecyclerView recyclerView){
        boolean isCache = false;
        return isCache;
    }

    //最后滑动到的地方，总共多少条数据
    public int totalItemCount;
    //预加载的方向
    public boolean isIncreasing = true;

    /**
     * 上次的偏移量变化
     * current - last （为负，方向为缓存上，为正，方向为缓存下）
     * @param recyclerView
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    private void handleOnScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount,
                                int totalItemCount) {
        //保存数据
        this.totalItemCount = totalItemCount;
        this.currentFirstVisible = firstVisibleItem;

        // This cancels the request recorded for the item that has just become first visible, if
        // there is one.
        cancelVideoUrl(firstVisibleItem);
        // The comparison happens before lastFirstVisible is updated below, so an unchanged first
        // position, as when only the item count changed, preloads nothing.
        if (firstVisibleItem > this.lastFirstVisible) {
            //第一个可见的item + 当前可见范围内应该可以看见的个数，
            preload(firstVisibleItem + visibleItemCount, true, recyclerView);
        } else if (firstVisibleItem < this.lastFirstVisible) {
            preload(firstVisibleItem, false, recyclerView);
        }
        this.lastFirstVisible = firstVisibleItem;
    }

    private void preload(int start, boolean isIncreasing, RecyclerView recyclerView) {
        if (this.isIncreasing != isIncreasing) {
            //滚动方向变化时取消所有预加载请求
            this.isIncreasing = isIncreasing;
            cancelAll();

        }
        //向下滚动时往后预加载 maxPreload 个，向上滚动时往前预加载 maxPreload 个
        int end = start + (isIncreasing ? maxPreload : -maxPreload);
        preloadStart(start, end, recyclerView);
    }

    /**
     * 开始预加载
     * @param start
     * @param end
     * @param
     */
    private void preloadStart(int start, int end, RecyclerView recyclerView) {
        boolean forward = start < end;
        //如果是向下滚动的情况
        if (forward) {
            //跳过上次已经预加载过的部分
            start = Math.max(lastEnd, start);
        } else {
            // A backward range is swapped into ascending order and capped at the previous
            // lastStart, so start 5, end 2 and lastStart 4 become start 2 and end 4.
            int lower = end;
            end = Math.min(lastStart, start);
            start = lower;
        }

        //限制在数据范围内
        end = Math.min(totalItemCount, end);
        // Forward example: start 7, end 10 and lastEnd 9 become start 9, so only position 9 is
        // queued; with 8 items, both values clamp to 8 and nothing is queued.
        start = Math.min(totalItemCount, Math.max(0, start));

        if (forward) {
            for (int i = start; i < end; i++) {
                handleVideoUrl(i, recyclerView);
            }
        } else {
            // The backward walk goes outward from the position nearest the screen, so the closest
            // items are queued first.
            for (int i = end - 1; i >= start; i--) {
                handleVideoUrl(i, recyclerView);
            }
        }
        // The clamped ranges are saved, and both start at 0, so a first backward scroll with
        // lastStart 0 queues nothing.
        lastStart = start;
        lastEnd = end;
    }

    // 缓存的地址，缓存地址不用的时候需要取消
    private void handleVideoUrl(int position, RecyclerView recyclerView){
        String url="";
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter instanceof BaseQuickAdapter){
            List data = ((BaseQuickAdapter) adapter).getData();
            if(data==null||data.isEmpty()){
                return;
            }
            //拿到第一个数据源的类的名称，判断是否是 UserInfoBean
            String root = data.get(0).getClass().getName();
            if(!UserInfoBean.class.getName().equals(root)){
                return;
            }
            if(data.size()<1){
                return;
            }
            UserInfoBean homeBean = (UserInfoBean) data.get(position);
            // The item's short video field is parsed as JSON, and its ThumbUrl value is appended
            // to a fixed host prefix to form the url.
            JSONObject json = JSON.parseObject(homeBean.getShortVideo());
            if(json==null){
                return;
            }
            if(TextUtils.isEmpty(json.getString("ThumbUrl"))){
                return;
            }
            url = "https://static.example"+json.getString("ThumbUrl");
        }
        // An empty url is still recorded and queued, as happens with adapters other than
        // BaseQuickAdapter, and the cache handler then skips it.
        videoUrlHashMap.put(position, url);

        //交给缓存线程预缓存
        VideoCacheBean videoCacheBean = new VideoCacheBean();
        videoCacheBean.setPosition(position);
        videoCacheBean.setUrl(url);
        VideoCacheManager.getInstance().addVideoUrl(videoCacheBean);
    }

    /**
     * 取消缓存
     * @param position
     */
    private void cancelVideoUrl(int position){
        VideoCacheBean videoCacheBean = new VideoCacheBean();
        videoCacheBean.setPosition(position);
        String url = videoUrlHashMap.get(position);
        if(TextUtils.isEmpty(url)){
            return;
        }
        videoCacheBean.setUrl(url);
        VideoCacheManager.getInstance().cancelVideoUrl(videoCacheBean);
        // The entry is removed after cancelling, so cancelling the same position again finds
        // nothing and returns early.
        videoUrlHashMap.remove(position);
    }

    private void cancelAll() {
        // The loop iterates over a copy because cancelVideoUrl removes entries from the map while
        // it runs.
        for (Integer position : new ArrayList<>(videoUrlHashMap.keySet())) {
            cancelVideoUrl(position);
        }
        videoUrlHashMap.clear();
    }

}
