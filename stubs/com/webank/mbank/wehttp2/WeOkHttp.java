// Stand-in for WeBank wehttp2 (com.webank.mbank.wehttp2.WeOkHttp): the HTTP client face verification requests go through; holds its settings.
package com.webank.mbank.wehttp2;

public class WeOkHttp {
    private final Config config = new Config();

    public Config config() {
        return config;
    }

    public static class Config {
        private long connectTimeoutSeconds = 10;
        private long readTimeoutSeconds = 10;
        private long writeTimeoutSeconds = 10;
        private WeLog.Level logLevel;

        /** Seconds. */
        public Config timeout(long connect, long read, long write) {
            this.connectTimeoutSeconds = connect;
            this.readTimeoutSeconds = read;
            this.writeTimeoutSeconds = write;
            return this;
        }

        public Config log(WeLog.Level level) {
            this.logLevel = level;
            return this;
        }
    }
}
