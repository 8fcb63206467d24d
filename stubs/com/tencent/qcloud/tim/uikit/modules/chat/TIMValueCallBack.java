// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack): result with a value.
package com.tencent.qcloud.tim.uikit.modules.chat;

public interface TIMValueCallBack<T> {
    void onSuccess(T data);

    void onError(int code, String desc);
}
