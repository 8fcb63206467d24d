/*
 * Supplies pages that each hold one avatar image from a drawable resource id, on top of
 * BasePagerAdapter's holder and binding scheme. Holders are cached by position in holders:
 * initHolders fills one for each data index, and createItemHolder returns the cached holder or
 * inflates and stores a new one. updateItem rebinds one cached page in place. replaceData rebuilds
 * the cache for a new list and then calls notifyDataSetChanged.
 */
package com.renviren.btjyv.adapter;

import android.content.Context;
import android.view.View;

import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class MyPagerAdapter extends BasePagerAdapter<Integer,MyPagerAdapter.AvatarHolder> {
    public MyPagerAdapter(List<Integer> data, Context context) {
        super(data, context);
        initHolders(data);
    }

    /**
     * Maps each position to its holder. Field initializers run after super returns, so this map
     * exists by the time the constructor calls initHolders.
     */
    public HashMap<Integer,AvatarHolder> holders=new HashMap<>();

    public String tag = "MyPagerAdapter";

    private void initHolders(List<Integer> datas){
        // Clearing first drops the holders for positions beyond the new list size.
        holders.clear();
        for (int i=0;i<datas.size();i++){
            AvatarHolder holder = this.createItemHolder(context, i);
            holders.put(i,holder);

        }
    }

    @Override
    public AvatarHolder createItemHolder(Context context, int position) {
        AvatarHolder holder= holders.get(position);
        if (holder==null){
            // Inflated with a null parent, so the view is not attached to anything here.
            holder = new AvatarHolder(View.inflate(context, R.layout.home_page_avater, null));
            holders.put(position,holder);
        }
        return holder;

    }

    @Override
    public void bindItem(AvatarHolder holder, Integer resId, int position) {
        AvatarHolder.getAvatarView(holder).setImageResource(resId);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 90% of the pager width, leaving part of the next page visible.
        return 0.9f;
    }



    public void updateItem(List<Integer> datas,int index){
        AvatarHolder holder= holders.get(index);
        // A position with no cached holder is ignored rather than inflated.
        if (holder==null)return;
        bindItem(holder,datas.get(index),index);
    }

    public static class AvatarHolder extends ViewHolder{

        public RoundedImageView avatarView;


        public AvatarHolder(View itemView) {
            super(itemView);
            avatarView=itemView.findViewById(R.id.iv_avater);
        }

        public static RoundedImageView getAvatarView(AvatarHolder holder) {
            return holder.avatarView;
        }
    }

    public void replaceData(List<Integer> datas){
        initHolders(datas);
        notifyDataSetChanged();
    }
}
