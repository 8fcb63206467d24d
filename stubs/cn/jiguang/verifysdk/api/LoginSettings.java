// Stand-in for cn.jiguang.verifysdk.api.LoginSettings (Jiguang one-key login): options of loginAuth.
package cn.jiguang.verifysdk.api;

/**
 * Only stored; the stub loginAuth never reads these.
 */
public class LoginSettings {
    private boolean autoFinish = true;
    private int timeout;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "LoginSettings(autoFinish " + autoFinish + ", timeout " + timeout + " ms)";
    }
}
