// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean): wrapper serialised into the push extension.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
