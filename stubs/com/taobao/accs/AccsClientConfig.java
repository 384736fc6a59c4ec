// Stand-in for the ACCS push SDK: the settings of one push channel, by its tag.
package com.taobao.accs;

public class AccsClientConfig {
    public String appKey;
    public String tag;
    public int configEnv;
    public String inappHost;
    public String channelHost;
    public int inappPubKey;
    public int channelPubKey;
    public boolean keepAlive;
    public boolean disableChannel;

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setConfigEnv(int env) {
            config.configEnv = env;
            return this;
        }

        public Builder setInappHost(String host) {
            config.inappHost = host;
            return this;
        }

        public Builder setChannelHost(String host) {
            config.channelHost = host;
            return this;
        }

        public Builder setInappPubKey(int key) {
            config.inappPubKey = key;
            return this;
        }

        public Builder setChannelPubKey(int key) {
            config.channelPubKey = key;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            config.keepAlive = keepAlive;
            return this;
        }

        public Builder setDisableChannel(boolean disable) {
            config.disableChannel = disable;
            return this;
        }

        /** A channel needs an app key. */
        public AccsClientConfig build() throws AccsException {
            if (config.appKey == null || config.appKey.isEmpty()) {
                throw new AccsException("appKey null");
            }
            if (config.tag == null) {
                config.tag = "default";
            }
            return config;
        }
    }
}
