// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.base.IMEventListener): IM events passed on by TUIKit to registered listeners.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    /** The account was logged in elsewhere (never happens here: there is no server). */
    public void onForceOffline() {
    }

    /** The user signature expired (never happens here: signatures are not checked). */
    public void onUserSigExpired() {
    }

    /** The IM connection is up; here, after each successful login. */
    public void onConnected() {
    }

    /** A message arrived (here only one sent to the user's own id). */
    public void onNewMessage(V2TIMMessage message) {
    }
}
