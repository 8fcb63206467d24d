// Stand-in for Tencent COS (com.tencent.cos.xml.CosXmlServiceConfig): the region and scheme an upload would use.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    /**
     * This stub has no getters, unlike the SDK's config, which exposes its region.
     */
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
