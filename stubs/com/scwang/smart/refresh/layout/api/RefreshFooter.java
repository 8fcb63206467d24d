// Stand-in for SmartRefreshLayout 2.x (api.RefreshFooter): the component shown below the content while loading more.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {

    /**
     * Tells the footer whether all data is loaded; returns whether it shows that state.
     */
    boolean setNoMoreData(boolean noMoreData);
}
