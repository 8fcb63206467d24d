/*
 * Shows a horizontal strip of round avatar images, built from drawable resource ids, in a
 * ViewPager that fits three pages per width. refresh builds every page view up front into
 * avatarViews. instantiateItem and destroyItem then only attach and detach those prebuilt views,
 * so the page count and positions follow avatarViews rather than avatarIds. refresh has to run
 * again whenever avatarIds changes.
 */
package com.renviren.btjyv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeAvaterAdapter extends PagerAdapter {

    /**
     * Drawable resource ids. refresh reads indices 8 and 17 directly, so a non-empty list needs at
     * least 18 entries.
     */
    public List<Integer> avatarIds;
    /**
     * Holds one view per page, in page order, and is rebuilt by refresh.
     */
    public List<RoundedImageView> avatarViews;
    public ViewPager viewPager;
    public Context context;


    public HomeAvaterAdapter(Context context,List<Integer> avatarIds,ViewPager viewPager){
        this.context = context;
        this.avatarIds=avatarIds;
        avatarViews= new ArrayList<>();
        this.viewPager = viewPager;
        refresh();
    }

    /** 
    * @title 创建圆形头像
    */ 
    private RoundedImageView createAvatarView(){

        RoundedImageView view = new RoundedImageView(context);
        view.setOval(true);
        // -1 is MATCH_PARENT in both directions, so the image fills its page.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        return view;
    }

    private void addAvatar(int index){

        RoundedImageView avatar = createAvatarView();
        avatar.setImageResource(avatarIds.get(index));
        avatarViews.add(avatar);
    }

    @Override
    public View instantiateItem(@NonNull ViewGroup container, final int position) {
        ((ViewPager) container).addView(avatarViews.get(position));
        return avatarViews.get(position);
    }

    public void refresh(){

        avatarViews.clear();
        // An empty id list leaves zero pages.
        if (avatarIds.isEmpty()){
            notifyDataSetChanged();
            return;
        }
        // Pages are built as the avatar at index 8, then every id in order, then the avatar at
        // index 17, so the page count is size + 2; 18 ids give 20 pages.
        addAvatar(8);
        for (int i=0;i<avatarIds.size();i++){
           addAvatar(i);
        }
        addAvatar(17);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView(avatarViews.get(position));
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a third of the pager width.
        return 0.33f;
    }
    
    @Override
    public int getCount() {
        return avatarViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison pairs
        // each key with its view.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The inherited result is POSITION_UNCHANGED, so pages that are already attached keep
        // their place after notifyDataSetChanged.
        return super.getItemPosition(object);
    }
}
