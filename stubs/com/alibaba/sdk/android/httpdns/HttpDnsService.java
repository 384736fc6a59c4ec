// Stand-in for the HTTPDNS SDK's resolver service: the SDK asks a DNS-over-HTTP server, which
// can't be had here, so this resolves through the system resolver (InetAddress) and keeps the
// answers when cached IPs are enabled.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    /**
     * One address of host, or null when it isn't known yet (the lookup runs in the background).
     */
    String getIpByHostAsync(String host);

    /**
     * The addresses of host; empty when they aren't known yet.
     */
    String[] getIpsByHostAsync(String host);

    void setLogEnabled(boolean enabled);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setCachedIPEnabled(boolean enabled);
}
