// Stand-in for cn.jiguang.verifysdk.api.VerifyListener (Jiguang one-key login): result of getToken and loginAuth.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
