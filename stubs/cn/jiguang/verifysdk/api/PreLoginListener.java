// Stand-in for cn.jiguang.verifysdk.api.PreLoginListener (Jiguang one-key login): result of preLogin.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
