/*
 * Grid item decoration that puts space above every row and between columns. The outer columns get
 * the full space on their outer edge and half of it on inner edges, and items spanning the whole
 * row get none.
 */
package com.renviren.btjyv.view.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义 RecycleView Grid布局的装饰器
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    //空间
    public int space;

    public RecycleGridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast assumes the RecyclerView uses a GridLayoutManager.
        GridLayoutManager mGridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Integer division truncates, so an odd space of 15 gives 7 per inner side.
        int halfSpace = space/2;
        int position = parent.getChildAdapterPosition(view);
        int spanSize = mGridLayoutManager.getSpanSizeLookup().getSpanSize(position);
        int spanCount =   mGridLayoutManager.getSpanCount();
        if(spanSize==spanCount)
            outRect.set(0,0,0,0);
        else {
            //每行多列计算
            int column = mGridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount) % spanCount;
            if (column == 0) {
                outRect.set(space, space, halfSpace, 0);
            } else if (column == spanCount - 1) {
                outRect.set(halfSpace, space, space, 0);
            } else {
                outRect.set(halfSpace, space, halfSpace, 0);
            }
        }
    }
}
