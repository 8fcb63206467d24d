// Stand-in for SmartRefreshLayout 2.x (api.RefreshKernel): the handle a refresh layout gives its header and footer in onInitialized.
package com.scwang.smart.refresh.layout.api;

public interface RefreshKernel {
}
