/*
 * Refreshes one domain through the helper's system-resolver lookup and writes the outcome to
 * DnsLookupHelper's shared static local map.
 */
package core.player.feature.dns.config;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.player.dns.DnsLookupHelper;

import java.util.List;

/**
 * Asks the system resolver again for a domain whose cached addresses were just served, and puts
 * the answer in the local cache; an empty answer or a failure drops the domain from it.
 */
public class LocalDomainRefreshTask implements Runnable {
    public final DnsLookupHelper helper;
    public final String domain;

    public LocalDomainRefreshTask(DnsLookupHelper helper, String domain) {
        this.helper = helper;
        this.domain = domain;
    }

    @Override
    public void run() {
        try {
            List<String> ips = helper.getIpByLocalDns(domain);
            if (ips != null && ips.size() > 0) {
                DnsLookupHelper.sLocalDomIPMap.put(domain, ips);
                // Returning here is what keeps a good answer; every other path, a caught exception
                // included, falls through to the removal below.
                return;
            }
        } catch (Exception e) {
            YLog.e(helper.TAG, "local DNS refresh failed: " + domain, e);
        }
        DnsLookupHelper.sLocalDomIPMap.remove(domain);
    }
}
