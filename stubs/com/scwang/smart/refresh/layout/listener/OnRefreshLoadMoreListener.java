// Stand-in for SmartRefreshLayout 2.x (listener.OnRefreshLoadMoreListener): one listener for both refresh and load-more.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
