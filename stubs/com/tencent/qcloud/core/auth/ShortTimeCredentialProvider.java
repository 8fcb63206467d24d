// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.auth.ShortTimeCredentialProvider): holds a secret id/key pair and its lifetime for the COS stand-in.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    /** keyDuration in seconds. */
    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
