/*
 * One eagerly created instance holds the lookup switches in volatile fields, so a change made on
 * one thread is seen by the lookup threads. Only AMDC-first has a setter; every other switch keeps
 * its declared default: HTTPDNS, AMDC fallback, the client check and both caches on, and local-DNS
 * priority and IPv6-only off.
 */
package core.player.feature.dns.config;

/**
 * The switches of the player's DNS lookup (DnsLookupHelper): which resolvers it asks, in which
 * order, and whether their answers are cached. AMDC-first (set from the remote config at start)
 * makes AMDC the only resolver besides the local DNS fallback.
 */
public class DnsSwitch {
    private static final DnsSwitch INSTANCE = new DnsSwitch();

    private volatile boolean mAmdcFirst = false;
    private volatile boolean mHttpDnsEnabled = true;
    private volatile boolean mAmdcFallbackEnabled = true;
    private volatile boolean mCheckHttpDnsClient = true;
    private volatile boolean mNetworkDnsCacheEnabled = true;
    private volatile boolean mLocalDnsCacheEnabled = true;
    private volatile boolean mLocalDnsPriority = false;
    private volatile boolean mOnlyIpv6 = false;

    public static DnsSwitch getInstance() {
        return INSTANCE;
    }

    public void setAmdcFirst(boolean amdcFirst) {
        mAmdcFirst = amdcFirst;
    }

    /** With AMDC first, no HTTPDNS client is made and lookups ask AMDC alone. */
    public boolean useAmdcOnly() {
        // The getter's name differs from its field, but it returns exactly the AMDC-first flag,
        // which is false by default.
        return mAmdcFirst;
    }

    public boolean isHttpDnsEnabled() {
        return mHttpDnsEnabled;
    }

    /** Whether AMDC is asked when HTTPDNS gives nothing. */
    public boolean isAmdcFallbackEnabled() {
        return mAmdcFallbackEnabled;
    }

    /** Whether an HTTPDNS lookup gives up at once when the client is not made yet. */
    public boolean shouldCheckHttpDnsClient() {
        return mCheckHttpDnsClient;
    }

    public boolean isNetworkDnsCacheEnabled() {
        return mNetworkDnsCacheEnabled;
    }

    public boolean isLocalDnsCacheEnabled() {
        return mLocalDnsCacheEnabled;
    }

    /** Whether the system resolver is asked before any other. */
    public boolean isLocalDnsPriority() {
        return mLocalDnsPriority;
    }

    /** Whether the network has IPv6 only, so that IPv6 addresses come first. */
    public boolean isOnlyIpv6() {
        // IpAddressComparator reads this on every comparison.
        return mOnlyIpv6;
    }
}
