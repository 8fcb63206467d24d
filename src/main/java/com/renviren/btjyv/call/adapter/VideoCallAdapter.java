package com.renviren.btjyv.call.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.bean.CallVideo;

import java.util.List;

import v.c.a.c;
import v.c.a.d_2;

public class VideoCallAdapter extends BaseQuickAdapter<CallVideo, BaseViewHolder> {

    public VideoCallAdapter(int layoutId, @d_2 List<CallVideo> list) {
        super(layoutId, list);
    }

    /**
     * Binds nothing, so each row shows only what its layout holds.
     */
    @Override
    public void convert(@c BaseViewHolder baseViewHolder, CallVideo item) {

    }
}
