// Stand-in for cn.jiguang.verifysdk.api.PrivacyBean (Jiguang one-key login): one agreement link on the auth page.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }

    @Override
    public String toString() {
        return separator + name + " <" + url + ">";
    }
}
