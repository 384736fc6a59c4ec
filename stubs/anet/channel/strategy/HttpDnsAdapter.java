// Stand-in for the ANet networking SDK's HTTP-DNS: with no HTTP-DNS server it resolves nothing
// (callers then use the system resolver); it keeps the hosts it is asked to pre-resolve.
package anet.channel.strategy;

import java.util.ArrayList;

public class HttpDnsAdapter {
    private static final ArrayList<String> HOSTS = new ArrayList<>();

    public static void setHosts(ArrayList<String> hosts) {
        synchronized (HOSTS) {
            HOSTS.clear();
            if (hosts != null) {
                HOSTS.addAll(hosts);
            }
        }
    }

    public static ArrayList<HttpDnsOrigin> getOriginsByHttpDns(String host, boolean onlyHttp) {
        return new ArrayList<>();
    }

    public static class HttpDnsOrigin {
        private final String ip;
        private final boolean spdy;

        public HttpDnsOrigin(String ip, boolean spdy) {
            this.ip = ip;
            this.spdy = spdy;
        }

        public String getOriginIP() {
            return ip;
        }

        public boolean canWithSPDY() {
            return spdy;
        }
    }
}
