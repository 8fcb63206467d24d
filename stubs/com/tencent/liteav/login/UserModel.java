// Stand-in for the app's TRTC calling module (com.tencent.liteav.login.UserModel): a call party, passed between screens.
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
    public String userSig;
    public int autoType;
}
