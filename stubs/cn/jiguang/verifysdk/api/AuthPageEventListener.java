// Stand-in for cn.jiguang.verifysdk.api.AuthPageEventListener (Jiguang one-key login): events of the carrier auth page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
