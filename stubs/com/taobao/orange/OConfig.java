// Stand-in for the Orange remote-config SDK: its start settings, made by the builder a_2 (the
// code's name for it): b(appKey), c(appVersion), a(env), c(server), b(updateMode), a(probeHosts),
// d(dcHost), a(ackHost), a() builds.
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int env;
    public int serverType;
    public int indexUpdateMode;
    public String[] probeHosts;
    public String dcHost;
    public String ackHost;

    public static class a_2 {
        private final OConfig config = new OConfig();

        public a_2 b(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public a_2 c(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public a_2 a(int env) {
            config.env = env;
            return this;
        }

        public a_2 c(int serverType) {
            config.serverType = serverType;
            return this;
        }

        public a_2 b(int indexUpdateMode) {
            config.indexUpdateMode = indexUpdateMode;
            return this;
        }

        public a_2 a(String[] probeHosts) {
            config.probeHosts = probeHosts;
            return this;
        }

        public a_2 d(String dcHost) {
            config.dcHost = dcHost;
            return this;
        }

        public a_2 a(String ackHost) {
            config.ackHost = ackHost;
            return this;
        }

        public OConfig a() {
            return config;
        }
    }
}
