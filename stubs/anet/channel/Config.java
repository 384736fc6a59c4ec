// Stand-in for the ANet networking SDK: the settings of one networking instance (app key, env, tag, auth code).
package anet.channel;

import anet.channel.entity.ENV;

public class Config {
    private String appkey;
    private ENV env = ENV.ONLINE;
    private String tag;
    private String authCode;

    public String getTag() {
        return tag;
    }

    public String getAuthCode() {
        return authCode;
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setAppkey(String appkey) {
            config.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            config.env = env;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setAuthCode(String authCode) {
            config.authCode = authCode;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
