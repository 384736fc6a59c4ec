/*
 * The order depends only on a rank of 0 or 1, taken from the address family and DnsSwitch's
 * IPv6-only flag.
 */
package core.player.feature.dns.config;

import com.yunos.tv.player.dns.DnsLookupHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

/**
 * Orders looked-up addresses: IPv4 before IPv6, or IPv6 first on an IPv6-only network; addresses
 * of one kind keep the resolver's order.
 */
public class IpAddressComparator implements Comparator<InetAddress> {
    public final DnsLookupHelper helper;

    public IpAddressComparator(DnsLookupHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(InetAddress a, InetAddress b) {
        int rankA = rank(a);
        int rankB = rank(b);
        // Equal ranks return 0, so a stable sort such as Collections.sort keeps same-family
        // addresses in their order; e.g. [v6, v4] sorts to [v4, v6] unless IPv6-only is set.
        return rankA < rankB ? -1 : (rankA == rankB ? 0 : 1);
    }

    private static int rank(InetAddress address) {
        boolean v4 = address instanceof Inet4Address;
        if (DnsSwitch.getInstance().isOnlyIpv6()) {
            return v4 ? 1 : 0;
        }
        return v4 ? 0 : 1;
    }
}
