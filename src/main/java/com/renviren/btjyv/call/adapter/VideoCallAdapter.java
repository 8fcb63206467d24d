/*
 * Inflates one row per call video from the given layout through BaseQuickAdapter.
 */
package com.renviren.btjyv.call.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.bean.CallVideo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoCallAdapter extends BaseQuickAdapter<CallVideo, BaseViewHolder> {

    public VideoCallAdapter(int layoutId, @Nullable List<CallVideo> list) {
        super(layoutId, list);
    }

    /**
     * No item data is bound, so each row shows only its inflated layout.
     */
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CallVideo item) {

    }
}
