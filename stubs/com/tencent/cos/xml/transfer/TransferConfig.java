// Stand-in for Tencent COS (com.tencent.cos.xml.transfer.TransferConfig): transfer settings; the stand-in stores whole files, so there are none to set.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
