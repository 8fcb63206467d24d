// Stand-in for com.xuexiang.xupdate.listener.IUpdateParseCallback: receives the entity from an asynchronous update parser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
