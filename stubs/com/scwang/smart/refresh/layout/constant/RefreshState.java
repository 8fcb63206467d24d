// Stand-in for SmartRefreshLayout 2.x (constant.RefreshState): the states a refresh layout passes through.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
