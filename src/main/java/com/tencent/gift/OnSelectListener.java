package com.tencent.gift;

import com.tencent.liteav.model.SelectItemBean;

/**
 * Told which row of the list popup was picked.
 */
public interface OnSelectListener {
    void onSelect(int position, SelectItemBean item);
}
