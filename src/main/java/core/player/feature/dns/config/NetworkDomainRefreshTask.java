/*
 * Same refresh shape as LocalDomainRefreshTask, but the lookup goes to the helper's AMDC call and
 * the result is written to the static network map.
 */
package core.player.feature.dns.config;

import com.yunos.tv.player.dns.DnsLookupHelper;

import java.util.List;

/**
 * Asks AMDC again for a domain whose cached addresses were just served, and puts the answer in the
 * network cache; an empty answer drops the domain from it.
 */
public class NetworkDomainRefreshTask implements Runnable {
    public final DnsLookupHelper helper;
    public final String domain;

    public NetworkDomainRefreshTask(DnsLookupHelper helper, String domain) {
        this.helper = helper;
        this.domain = domain;
    }

    @Override
    public void run() {
        // There is no try/catch here: an exception from the lookup leaves the cached entry as it
        // was and propagates to whatever runs the task.
        List<String> ips = helper.getIpsByAMDC(domain);
        if (ips != null && ips.size() > 0) {
            DnsLookupHelper.sNetworkDomIPMap.put(domain, ips);
        } else {
            DnsLookupHelper.sNetworkDomIPMap.remove(domain);
        }
    }
}
