// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.TIMCallBack): result without a value.
package com.tencent.qcloud.tim.uikit.modules.chat;

public interface TIMCallBack {
    void onSuccess();

    void onError(int code, String desc);
}
