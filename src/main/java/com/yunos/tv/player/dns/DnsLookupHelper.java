/*
 * Resolves host names for OkHttp by implementing its Dns interface, trying several sources in a
 * fixed order and falling back when one gives nothing. A lookup first honours a local-DNS-first
 * switch, then returns IP literals directly, then, when isDebug is set, an override from a static
 * map or a system property, then AMDC alone or HttpDNS followed by an optional AMDC fallback, and
 * finally the system resolver. AMDC and system results can be cached in static maps: a cache hit
 * is returned at once while a refresh task runs on the thread pool. Attempts and successes bump
 * static totals and per-domain counters, which getDnsSucCount reads and resets for reporting. The
 * HttpDNS client is created once by startServiceIf, so hosts given to setPreResolveHosts before
 * that call are the ones it pre-resolves.
 */
package com.yunos.tv.player.dns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.strategy.HttpDnsAdapter;

import core.player.feature.dns.config.DnsSwitch;
import core.player.feature.dns.config.IpAddressComparator;
import core.player.feature.dns.config.NetworkDomainRefreshTask;
import core.player.feature.dns.config.LocalDomainRefreshTask;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.DebugConfig;
import com.yunos.tv.common.utils.DnsUtils;
import com.yunos.tv.utils.SystemUtil;
import com.yunos.tv.config.OrangeConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import okhttp3.Dns;

import org.json.JSONObject;

/**
 * Usually reached through getInstance, which keeps one shared instance. Instance fields hold
 * settings and the HttpDNS client, while the caches and counters are static and shared by every
 * instance.
 */
public class DnsLookupHelper implements Dns {

    /**
     * When true, getIpByDns and lookup consult stDomainMap and then SystemUtil.get before any
     * network source; the constructor sets it from a local debug switch.
     */
    public boolean isDebug = false;
    /**
     * Stays null until initHDNService obtains a service, and stays null in AMDC-only mode.
     */
    public HttpDnsService hdns_client = null;
    public final String TAG = "HDNS2";
    // 记录是否打开debug环境
    public boolean isDebugLog = false;

    /**
     * Orders the lists that lookup returns, except on the debug override path, which returns a
     * single unsorted address.
     */
    public Comparator<InetAddress> mDnsComparator;
    /**
     * Read only by initHDNService, so it must be set before startServiceIf runs the init if the
     * HttpDNS client is to pre-resolve these hosts.
     */
    public ArrayList<String> mPreResolveList = null;
    /**
     * Guards mIsServiceStarted so that only one caller of startServiceIf runs the init.
     */
    public final Object mIsServiceStartLocker = new Object();
    public boolean mIsServiceStarted;

    /**
     * In AMDC-only mode no HttpDNS client is created, so the hosts go straight to HttpDnsAdapter;
     * otherwise they wait in mPreResolveList for initHDNService.
     */
    public void setPreResolveHosts(ArrayList<String> hosts) {
        mPreResolveList = hosts;
        if (DnsSwitch.getInstance().useAmdcOnly()) {
            HttpDnsAdapter.setHosts(hosts);
        }
    }

    /**
     * Runs initHDNService at most once per instance. The flag is set inside the lock before init
     * starts, and init runs outside the lock, so a second caller returns at once even while the
     * first init is still running.
     */
    public void startServiceIf(Context context) {
        boolean needToStart = false;
        synchronized (mIsServiceStartLocker) {
            if (!mIsServiceStarted) {
                needToStart = true;
                mIsServiceStarted = true;
            }
        }

        if (YLog.isEnable()) {
            YLog.d("HDNS2", "start dns if, will run: " + needToStart);
        }

        if (needToStart) {
            // The timer only feeds the debug log line.
            TimeUtil.ElapsedTick tick = new TimeUtil.ElapsedTick();
            tick.start();
            initHDNService(context, isDebugLog);
            if (YLog.isEnable()) {
                YLog.d("HDNS2", "time cost for init hdns: " + tick.elapsedMilliseconds());
            }
            tick.stop();
        }
    }

    public DnsLookupHelper(Context context, boolean enableLog) {
        this(context, enableLog, 0);
    }

    /**
     * isDebugLog is later passed to the HttpDNS service at init, and the comparator is built with
     * this instance; isDebug turns on the override path only when the local debug switch
     * debug.ottsdk.dns_host is set.
     */
    public DnsLookupHelper(Context context, boolean enableLog, int httpDnsInitialDelay) {
        YLog.d("HDNS2", "DnsLookupHelper, enable log: " + enableLog
                + ", delay: " + httpDnsInitialDelay);
        isDebug = DebugConfig.getLocalDebugSwitch("debug.ottsdk.dns_host", false);
        isDebugLog = enableLog;
        mDnsComparator = new IpAddressComparator(this);
    }

    /**
     * Per-key copy of the static counters, stored in mChangeIpSuc. The key is whatever string
     * increaseIpCount receives, and the callers here pass the domain name. Fields ending in Count
     * are attempts and fields ending in Suc are successes.
     */
    private static class IpCounters {
        private AtomicLong changeCount = new AtomicLong(0);
        private AtomicLong changeSuc = new AtomicLong(0);

        private AtomicLong hdnsNewSdkSuc = new AtomicLong(0);
        private AtomicLong hdnsNewCount = new AtomicLong(0);
        private AtomicLong hdnsNewSuc = new AtomicLong(0);

        private AtomicLong hdnsOldCount = new AtomicLong(0);
        private AtomicLong hdnsOldSuc = new AtomicLong(0);

        private AtomicLong amdcCount = new AtomicLong(0);
        private AtomicLong amdcSuc = new AtomicLong(0);
    }

    /**
     * A key here wins over the system property of the same name, and it is consulted only by an
     * instance whose isDebug is true.
     */
    public static Map<String, String> stDomainMap = new HashMap<>();//用于debug模式切换host。
    /**
     * Process-wide attempt and success totals per source, zeroed each time getDnsSucCount reads
     * them.
     */
    public static AtomicLong mChangeCount = new AtomicLong(0);
    public static AtomicLong mChangeSuc = new AtomicLong(0);
    public static AtomicLong mHdnsOldCount = new AtomicLong(0);
    public static AtomicLong mHdnsOldSuc = new AtomicLong(0);

    public static AtomicLong mHdnsNewCount = new AtomicLong(0);
    public static AtomicLong mHdnsNewSuc = new AtomicLong(0);
    public static AtomicLong mHdnsNewSdkSuc = new AtomicLong(0);

    public static AtomicLong mAmdcCount = new AtomicLong(0);
    public static AtomicLong mAmdcSuc = new AtomicLong(0);

    /**
     * Entries are created on first use and are not removed in this class; getDnsSucCount only
     * zeroes their counters.
     */
    public static ConcurrentHashMap<String, IpCounters> mChangeIpSuc = new ConcurrentHashMap<>();

    /**
     * Created lazily by getInstance.
     */
    public static DnsLookupHelper  stInstance = null;

    // 用于缓存域名和IP的关系列表 【新接口】
    public static ConcurrentHashMap<String, String> sHttpDnsDomIPMap = new ConcurrentHashMap<String, String>();
    /**
     * Last non-empty HttpDNS answer per domain, reused when the async query returns nothing.
     */
    public static ConcurrentHashMap<String, String[]> sHttpDnsIpForNewSdk = new ConcurrentHashMap<String, String[]>();
    /**
     * Cache of AMDC answers, used only while the network DNS cache switch is on.
     */
    public static ConcurrentHashMap<String, List<String>> sNetworkDomIPMap = new ConcurrentHashMap<String, List<String>>();
    /**
     * Cache of system-resolver answers, used only while the local DNS cache switch is on.
     */
    public static ConcurrentHashMap<String, List<String>> sLocalDomIPMap = new ConcurrentHashMap<String, List<String>>();

    public static void addDomainMap(String host, String ip) {
        stDomainMap.put(host, ip);
    }

    /**
     * Reads and zeroes each counter with getAndSet(0), so each call reports only what happened
     * since the previous call, and an increment racing with the read lands in exactly one report.
     * Totals go under keys prefixed other_, and the per-domain counters go as one JSON string
     * under other_domains, for example {"a.com":{"changeCount":3,"changeSuc":2,...}}. Any
     * throwable yields null, and counters already read by then stay zeroed.
     */
    public static HashMap<String, String> getDnsSucCount() {
        try {
            long changeCount = mChangeCount.getAndSet(0);
            long changeSuc = mChangeSuc.getAndSet(0);

            long hdnsNewCount = mHdnsNewCount.getAndSet(0);
            long hdnsNewSuc = mHdnsNewSuc.getAndSet(0);
            long hdnsNewSdkSuc = mHdnsNewSdkSuc.getAndSet(0);

            long hdnsOldCount = mHdnsOldCount.getAndSet(0);
            long hdnsOldSuc = mHdnsOldSuc.getAndSet(0);

            long amdcCount = mAmdcCount.getAndSet(0);
            long amdcSuc = mAmdcSuc.getAndSet(0);

            HashMap<String, String> counters = new HashMap<>();
            counters.put("other_" + "changeCount", String.valueOf(changeCount));
            counters.put("other_" + "changeSuc", String.valueOf(changeSuc));

            counters.put("other_" + "hdnsNewCount", String.valueOf(hdnsNewCount));
            counters.put("other_" + "hdnsNewSuc", String.valueOf(hdnsNewSuc));
            counters.put("other_" + "hdnsNewSdkSuc", String.valueOf(hdnsNewSdkSuc));

            counters.put("other_" + "hdnsOldCount", String.valueOf(hdnsOldCount));
            counters.put("other_" + "hdnsOldSuc", String.valueOf(hdnsOldSuc));

            counters.put("other_" + "amdcCount", String.valueOf(amdcCount));
            counters.put("other_" + "amdcSuc", String.valueOf(amdcSuc));

            JSONObject jo = new JSONObject();
            Set<Map.Entry<String, IpCounters>> values = mChangeIpSuc.entrySet();
            // Entries stay in the map after being read; their counters simply restart from zero.
            for (Map.Entry<String, IpCounters> value : values) {
                String ip = value.getKey();
                IpCounters ic = value.getValue();
                if (ic == null) {
                    continue;
                }
                long icchangeCount = ic.changeCount.getAndSet(0);
                long icchangeSuc = ic.changeSuc.getAndSet(0);

                long ichdnsNewCount = ic.hdnsNewCount.getAndSet(0);
                long ichdnsNewSuc = ic.hdnsNewSuc.getAndSet(0);
                long ichdnsNewSdkSuc = ic.hdnsNewSdkSuc.getAndSet(0);

                long ichdnsOldCount = ic.hdnsOldCount.getAndSet(0);
                long ichdnsOldSuc = ic.hdnsOldSuc.getAndSet(0);

                long amdccount = ic.amdcCount.getAndSet(0);
                long amdcSucc = ic.amdcSuc.getAndSet(0);

                JSONObject joIc = new JSONObject();
                joIc.put("changeCount", icchangeCount);
                joIc.put("changeSuc", icchangeSuc);

                joIc.put("hdnsNewCount", ichdnsNewCount);
                joIc.put("hdnsNewSuc", ichdnsNewSuc);
                joIc.put("hdnsNewSdkSuc", ichdnsNewSdkSuc);

                joIc.put("hdnsOldCount", ichdnsOldCount);
                joIc.put("hdnsOldSuc", ichdnsOldSuc);

                joIc.put("amdcCount", amdccount);
                joIc.put("amdcSuc", amdcSucc);

                jo.put(ip, joIc);
            }
            counters.put("other_" + "domains", jo.toString());
            return counters;
        } catch (Throwable t) {

        }

        return null;
    }

    /**
     * Passes isNewSdk as true, so with who 1 a success goes to hdnsNewSuc.
     */
    public static void increaseIpCount(String ip, boolean isChange, int who) {
        increaseIpCount(ip, isChange, who, true);
    }

    /**
     * who picks the counter group (0 change, 1 hdnsNew, 2 hdnsOld, 3 amdc), and isChange picks
     * attempt (true) or success (false); any other who touches nothing. For who 1, isNewSdk
     * matters only on success, where false sends it to hdnsNewSdkSuc. For example, (d, false, 1,
     * false) increments mHdnsNewSdkSuc and d's hdnsNewSdkSuc.
     */
    public static void increaseIpCount(String ip, boolean isChange, int who, boolean isNewSdk) {
        if ( who == 0 ) {
            if ( isChange ) {
                mChangeCount.incrementAndGet();
            } else {
                mChangeSuc.incrementAndGet();
            }
        } else if ( who == 1 ) {
            if ( isChange || isNewSdk ) {
                if (isChange) {
                    mHdnsNewCount.incrementAndGet();
                } else {
                    mHdnsNewSuc.incrementAndGet();
                }
            } else {
                mHdnsNewSdkSuc.incrementAndGet();
            }
        } else if ( who == 2 ) {
            if ( isChange ) {
                mHdnsOldCount.incrementAndGet();
            } else {
                mHdnsOldSuc.incrementAndGet();
            }
        } else if ( who == 3 ) {
            if ( isChange ) {
                mAmdcCount.incrementAndGet();
            } else {
                mAmdcSuc.incrementAndGet();
            }
        }

        // The static totals are already bumped at this point, so an empty key still counts in the
        // totals.
        if (TextUtils.isEmpty(ip)) {
            return;
        }

        // Creates the per-key counters the first time a key is seen.
        IpCounters ic = mChangeIpSuc.get(ip);
        if ( ic == null ) {
            ic = new IpCounters();
            mChangeIpSuc.put(ip, ic);
        }

        if ( who == 0 ) {
            if ( isChange ) {
                ic.changeCount.incrementAndGet();
            } else {
                ic.changeSuc.incrementAndGet();
            }
        } else if ( who == 1 ) {
            if ( isChange || isNewSdk) {
                if (isChange) {
                    ic.hdnsNewCount.incrementAndGet();
                } else {
                    ic.hdnsNewSuc.incrementAndGet();
                }
            } else {
                ic.hdnsNewSdkSuc.incrementAndGet();
            }
        } else if ( who == 2 ) {
            if ( isChange ) {
                ic.hdnsOldCount.incrementAndGet();
            } else {
                ic.hdnsOldSuc.incrementAndGet();
            }
        } else if ( who == 3 ) {
            if ( isChange ) {
                ic.amdcCount.incrementAndGet();
            } else {
                ic.amdcSuc.incrementAndGet();
            }
        }

    }

    /**
     * Builds the shared instance once under the class lock, with logging taken from
     * DebugConfig.isDebug(). Later calls return that same instance whatever context they pass.
     */
    public static DnsLookupHelper getInstance(Context context) {
        if (stInstance == null) {
            synchronized (DnsLookupHelper.class) {
                if (stInstance == null) {
                    stInstance = new DnsLookupHelper(context, DebugConfig.isDebug());
                }
            }
        }
        return stInstance;
    }

    /**
     * Asks OkHttp's system resolver and returns distinct, non-empty address strings in resolver
     * order. An empty domain gives null, and an UnknownHostException from the resolver passes
     * through.
     */
    public final List<String> getIpByLocalDns(String domain) throws UnknownHostException {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }

        List<String> localDnsIPs = new ArrayList<>();
        List<InetAddress> addressList = SYSTEM.lookup(domain);

        final int size = (addressList != null) ? addressList.size() : 0;
        for(int i = 0; i < size; i++) {
            InetAddress address = addressList.get(i);
            String ip = (address != null) ? address.getHostAddress() : null;

            if (TextUtils.isEmpty(ip) ||
                    localDnsIPs.contains(ip)) {
                continue;
            }

            localDnsIPs.add(ip);
        }
        return localDnsIPs;
    }

    /**
     * 根据域名获取IP。
     * @param domain
     * @return
     */
    public final List<String> getIpsByAMDC(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }

        // Keeps distinct, non-empty IPs from the HttpDnsAdapter origins whose origin cannot use
        // SPDY. An empty domain gives null, and an empty list comes back when no origin qualifies.
        List<String> nonSpdyIps = new ArrayList<>();
        ArrayList<HttpDnsAdapter.HttpDnsOrigin> originsByHttpDns = HttpDnsAdapter.getOriginsByHttpDns(domain, false);
        final int size = (originsByHttpDns != null) ? originsByHttpDns.size() : 0;
        for (int i=0; i<size; i++) {
            HttpDnsAdapter.HttpDnsOrigin orig = originsByHttpDns.get(i);
            String ip = orig != null ? orig.getOriginIP() : null;

            // The canWithSPDY call is reached only with a non-null orig, because a null orig gives
            // a null ip, which the first test already skips.
            if (TextUtils.isEmpty(ip)
                    || nonSpdyIps.contains(ip)
                    || orig.canWithSPDY()) {
                continue;
            }

            nonSpdyIps.add(ip);
        }
        return nonSpdyIps;
    }

    /**
     * True for a dotted IPv4 literal or an IPv6 literal, using the same checks as isIPV4 followed
     * by isIPV6.
     */
    private boolean isIP(String str) {

        if (TextUtils.isEmpty(str)) {
            return false;
        }

        if (Pattern.matches("((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){4}", str + ".")) {
            return true;
        }

        if ("::".equals(str)) {
            return true;
        }

        // Full form: appending a colon makes each of eight hex groups of 1 to 4 digits end in a
        // colon, as in 2001:db8:0:0:0:0:0:1.
        if (Pattern.matches("(([\\da-fA-F]{1,4}):){8}", str + ":")) {
            return true;
        }

        // Compressed form: the two halves around a single :: are joined and must give 1 to 7
        // groups. For example, fe80::1 becomes fe80:1: (two groups) and ::1 becomes 1: (one
        // group); a second :: gives more than two parts and fails.
        String[] split = str.split("::");

        if (split.length == 2 && Pattern.matches("(([\\da-fA-F]{1,4}):){1,7}"
                , (split[0] != null && split[0].length() > 0 ? (split[0]+":") : "")+split[1] + ":")) {
            return true;
        }

        return false;
    }
    public static boolean isIPV4(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        if (Pattern.matches("((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){4}", str + ".")) {
            return true;
        }

        return false;
    }

    /**
     * Accepts the bare ::, the full eight-group form, or one :: compression, by the same rules as
     * isIP.
     */
    public static boolean isIPV6(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        if ("::".equals(str)) {
            return true;
        }

        if (Pattern.matches("(([\\da-fA-F]{1,4}):){8}", str + ":")) {
            return true;
        }

        String[] split = str.split("::");

        if (split.length == 2 && Pattern.matches("(([\\da-fA-F]{1,4}):){1,7}"
                , (split[0] != null && split[0].length() > 0 ? (split[0]+":") : "")+split[1] + ":")) {
            return true;
        }

        return false;
    }

    /**
     * 取一个IP地址
     */
    public String getIpByDns(String domain) {

        if (YLog.isEnable()) {
            YLog.d(TAG, "getIpByDns() called with: hostname = [" + domain + "]");
        }
        // Returns one address string: the literal itself, a debug override, or the first entry
        // from the first source that answers. Null comes back when every source fails.
        if (TextUtils.isEmpty(domain)) {
            return null;
        }

        // With the only-IPv6 switch on, literals are not returned directly and instead go through
        // the resolver chain like names.
        boolean isOnlyIPV6 = DnsSwitch.getInstance().isOnlyIpv6();

        if (isIP(domain) && (!isOnlyIPV6)) {
            if (YLog.isEnable()) {
                YLog.i(TAG, "IP DNS Success:  " + domain + " -> " + domain);
            }
            return domain;
        }

        // The override value is returned as it is, without checking that it is an IP.
        if (isDebug && (!TextUtils.isEmpty(domain))) {
            String host = null;
            if (stDomainMap.containsKey(domain)){
                host = stDomainMap.get(domain);
            } else {
                host = SystemUtil.get(domain);
            }
            if (!TextUtils.isEmpty(host)) {
                Log.i(TAG, domain + " host=" + host);
                return host;
            }
        }

        List<String> ips = null;
        // The attempt is counted before any source is tried, and a success is counted only once a
        // non-empty first IP is found.
        increaseIpCount(domain, true, 0);
        if (DnsSwitch.getInstance().useAmdcOnly()) {
            ips = getIpFromDomainNameByAMDC(domain);
            if (YLog.isEnable()) {
                YLog.i(TAG, "AMDC DNS Success:  " + domain + " -> " + ips);
            }
        } else {
            // HttpDNS is tried first when it is enabled; AMDC is tried only if HttpDNS gave
            // nothing and the fallback switch is on.
            if (DnsSwitch.getInstance().isHttpDnsEnabled()) {
                ips = getIpFromDomainNameByHttpdns(domain);

                if (YLog.isEnable()) {
                    YLog.i(TAG, "HTTP DNS Success:  " + domain + " -> " + ips);
                }
            }
            if (ips == null || ips.size() == 0) {
                if (DnsSwitch.getInstance().isAmdcFallbackEnabled()) {
                    ips = getIpFromDomainNameByAMDC(domain);
                    if (YLog.isEnable()) {
                        YLog.i(TAG, "AMDC DNS Success:  " + domain + " -> " + ips);
                    }
                }
            }
        }
        if (ips != null && ips.size() > 0) {
            if (!TextUtils.isEmpty(ips.get(0))) {
                increaseIpCount(domain, false, 0);
            }
            // Only the first IP is used, in the order the source gave, because mDnsComparator is
            // not applied on this path.
            return ips.get(0);
        }

        // As a last resort the system resolver is used; getIpFromDomainNameByLocalDns catches its
        // own exceptions, so a failure there shows up as null and this method returns null.
        try {
            ips = getIpFromDomainNameByLocalDns(domain);
            YLog.e(TAG, "HTTP DNS failed: fallback to local DNS: " + domain + " -> " + ips);
            if (ips != null && ips.size() > 0) {
                if (!TextUtils.isEmpty(ips.get(0))) {
                    increaseIpCount(domain, false, 0);
                }
                return ips.get(0);
            }
        } catch (Throwable t) {
            YLog.e(TAG, "SYSTEM DNS failed: fallback to local DNS: " + domain, t);
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 根据Domain域名获取IP
     * @param Domain
     * @return
     */
    public List<String> getIpFromDomainNameByAMDC(String Domain) {
        // On a cache hit nothing is counted; attempts and successes are counted under who 3 only
        // when AMDC itself is queried.
        List<String> hdnsIps = null;
        try {
            if (TextUtils.isEmpty(Domain)) {
                YLog.e(TAG, "getIpFromDomainNameByHttpdns Domain is null.");
                return hdnsIps;
            }

            if (DnsSwitch.getInstance().isNetworkDnsCacheEnabled()) {
                hdnsIps = sNetworkDomIPMap.get(Domain);
                if (isDebugLog && YLog.isEnable()) {
                    YLog.d(TAG, "getIpFromDomainNameByNetWork 1 cache Domain:" + Domain + " ,IP : " + hdnsIps);
                }
                // On a cache miss AMDC is queried synchronously; a non-empty answer is stored and
                // an empty one removes the entry.
                if ((hdnsIps == null) || (hdnsIps.size() == 0)) {
                    hdnsIps = getIpsByAMDC(Domain);
                    increaseIpCount(Domain, true, 3);
                    if (hdnsIps != null && hdnsIps.size() > 0) {
                        increaseIpCount(Domain, false, 3);
                        sNetworkDomIPMap.put(Domain, hdnsIps);
                    } else {
                        sNetworkDomIPMap.remove(Domain);
                    }
                    if (isDebugLog && YLog.isEnable()) {
                        YLog.d(TAG, "getIpFromDomainNameByNetWork 2 cache Domain:" + Domain + " ,IP : " + hdnsIps);
                    }
                } else {
                    // On a cache hit the cached list is returned now and NetworkDomainRefreshTask
                    // runs on ThreadPool, so a changed answer can show up on a later call.
                    ThreadPool.execute(new NetworkDomainRefreshTask(this, Domain));
                }
                if (isDebugLog && YLog.isEnable()) {
                    YLog.d(TAG, "getIpFromDomainNameByNetWork 2 cache Domain:" + Domain + " ,IP : " + hdnsIps);
                }
            } else {
                hdnsIps = getIpsByAMDC(Domain);
                increaseIpCount(Domain, true, 3);
                if (hdnsIps != null && hdnsIps.size() > 0) {
                    increaseIpCount(Domain, false, 3);
                }
            }

            if (isDebugLog && YLog.isEnable()) {
                YLog.d(TAG, "getIpFromDomainNameByNetWork Domain:" + Domain + " ,IP : " + hdnsIps);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, "getIpFromDomainNameByNetWork Exception:" + e.getMessage());
            // Exceptions give null instead of reaching the fallback chain.
            return null;
        }
        return hdnsIps;
    }

    /**
     * 根据Domain域名获取IP
     *
     * @param domain
     * @return
     */
    public List<String> getIpFromDomainNameByHttpdns(String domain) {

        List<String> hdnsIps = null;
        try {
            // When the switch asks for a client check, a missing client gives null; otherwise the
            // query below runs, and any exception is caught and logged and null is returned.
            if (DnsSwitch.getInstance().shouldCheckHttpDnsClient() && (hdns_client == null)) {
                YLog.e(TAG, "getIpFromDomainNameByHttpdns no client");
                return hdnsIps;
            }

            if (TextUtils.isEmpty(domain)) {
                YLog.e(TAG, "getIpFromDomainNameByHttpdns Domain is null.");
                return hdnsIps;
            }

            {
                String[] ipsByHostAsync = hdns_client.getIpsByHostAsync(domain);
                if (ipsByHostAsync != null && ipsByHostAsync.length != 0) {
                    // A fresh non-empty answer is saved and counted under hdnsNewSdkSuc.
                    sHttpDnsIpForNewSdk.put(domain, ipsByHostAsync);
                    increaseIpCount(domain, false, 1, false);
                } else {
                    ipsByHostAsync = sHttpDnsIpForNewSdk.get(domain);
                }
                // The attempt is counted after the query, and the success below is counted whether
                // the IPs came fresh or from the saved map. A fresh answer adds one each to
                // hdnsNewSdkSuc, hdnsNewCount and hdnsNewSuc; a saved answer adds only the last
                // two.
                increaseIpCount(domain, true, 1);

                if (isDebugLog && YLog.isEnable()) {
                    YLog.d(TAG, "getIpFromDomainNameByHttpdns Domain:" + domain + " ,IP : " + Arrays.toString(ipsByHostAsync));
                }

                if (ipsByHostAsync != null && ipsByHostAsync.length > 0) {
                    increaseIpCount(domain, false, 1);
                    // Arrays.asList gives a fixed-size list backed by the same array that is kept
                    // in sHttpDnsIpForNewSdk.
                    hdnsIps = Arrays.asList(ipsByHostAsync);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, "getIpFromDomainNameByHttpdns Exception:" + e.getMessage());
        }

        return hdnsIps;
    }

    /**
     * 根据Domain域名获取IP
     *
     * @param Domain
     * @return
     */
    public List<String> getIpFromDomainNameByLocalDns(String Domain) {
        // Uses the same cache-then-refresh pattern as getIpFromDomainNameByAMDC, with
        // sLocalDomIPMap and LocalDomainRefreshTask, and updates no counters.
        List<String> hdnsIps = null;
        try {

            if (TextUtils.isEmpty(Domain)) {
                YLog.e(TAG, "getIpFromDomainNameByLocalDns Domain is null.");
                return hdnsIps;
            }

            if (DnsSwitch.getInstance().isLocalDnsCacheEnabled()) {
                hdnsIps = sLocalDomIPMap.get(Domain);
                if (isDebugLog && YLog.isEnable()) {
                    YLog.d(TAG, "getIpFromDomainNameByLocalDns 1 cache Domain:" + Domain + " ,IP : " + hdnsIps);
                }
                if ((hdnsIps == null) || (hdnsIps.size() == 0)) {
                    hdnsIps = getIpByLocalDns(Domain);
                    if (hdnsIps != null && hdnsIps.size() > 0) {
                        sLocalDomIPMap.put(Domain, hdnsIps);
                    } else {
                        sLocalDomIPMap.remove(Domain);
                    }
                    if (isDebugLog && YLog.isEnable()) {
                        YLog.d(TAG, "getIpFromDomainNameByLocalDns 2 cache Domain:" + Domain + " ,IP : " + hdnsIps);
                    }
                } else {
                    ThreadPool.execute(new LocalDomainRefreshTask(this, Domain));
                }
                if (isDebugLog && YLog.isEnable()) {
                    YLog.d(TAG, "getIpFromDomainNameByLocalDns 2 cache Domain:" + Domain + " ,IP : " + hdnsIps);
                }
            } else {
                hdnsIps = getIpByLocalDns(Domain);
            }

            if (isDebugLog && YLog.isEnable()) {
                YLog.d(TAG, "getIpFromDomainNameByLocalDns Domain:" + Domain + " ,IP : " + hdnsIps);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, "getIpFromDomainNameByLocalDns Exception:" + e.getMessage());
            // UnknownHostException from the system resolver is also an Exception, so a failed
            // resolve returns null here.
            return null;
        }
        return hdnsIps;
    }

    /**
     * This is the OkHttp entry point. Unlike getIpByDns, it returns every address as an
     * InetAddress, sorted by mDnsComparator except on the debug override path.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (YLog.isEnable()) {
            YLog.d(TAG, "lookup() called with: hostname = [" + hostname + "]");
        }

        if (TextUtils.isEmpty(hostname)) {
            return null;
        }
        // Local-DNS-first mode needs both the switch and the remote config flag, and it skips the
        // literal, override and HTTP paths entirely. An UnknownHostException from the system
        // resolver propagates, and a SecurityException is turned into one.
        if (DnsSwitch.getInstance().isLocalDnsPriority() && OrangeConfig.getInstance().isEnableString("okhttp_local_dns_domain", "true")) {
            try {
                List<InetAddress> list = SYSTEM.lookup(hostname);
                YLog.e(TAG, "HTTP DNS local Dns priority: local DNS: " + hostname + " -> " + list);
                Collections.sort(list, mDnsComparator);
                return list;
            } catch (SecurityException t) {
                YLog.e(TAG, "SYSTEM DNS failed: fallback to local DNS: " + hostname, t);
                throw new UnknownHostException(hostname);
            }
        }

        boolean isOnlyIPV6 = DnsSwitch.getInstance().isOnlyIpv6();

        // InetAddress.getByName parses a literal without doing a lookup.
        if (isIP(hostname) && (!isOnlyIPV6)) {
            if (YLog.isEnable()) {
                YLog.i(TAG, "IP DNS Success:  " + hostname + " -> " + hostname);
            }
            List<InetAddress> list = new ArrayList<>();
            InetAddress address = InetAddress.getByName(hostname);
            list.add(address);
            Collections.sort(list, mDnsComparator);
            return list;
        }

        if (isDebug && (!TextUtils.isEmpty(hostname))) {
            String host = null;
            if (stDomainMap.containsKey(hostname)) {
                host = stDomainMap.get(hostname);
            } else {
                host = SystemUtil.get(hostname);
            }
            if (!TextUtils.isEmpty(host)) {
                Log.i(TAG, hostname + " host=" + host);
                // Only the single override address is returned, and it is not sorted.
                List<InetAddress> list = new ArrayList<>();
                InetAddress address = InetAddress.getByName(host);
                list.add(address);
                return list;
            }
        }

        List<String> ips = null;
        increaseIpCount(hostname, true, 0);

        if (DnsSwitch.getInstance().useAmdcOnly()) {
            ips = getIpFromDomainNameByAMDC(hostname);
            if (YLog.isEnable()) {
                YLog.i(TAG, "AMDC DNS Success:  " + hostname + " -> " + ips);
            }
        } else {
            if (DnsSwitch.getInstance().isHttpDnsEnabled()) {
                ips = getIpFromDomainNameByHttpdns(hostname);

                if (YLog.isEnable()) {
                    YLog.i(TAG, "HTTP DNS Success:  " + hostname + " -> " + ips);
                }
            }

            if (ips == null || ips.size() == 0) {
                if (DnsSwitch.getInstance().isAmdcFallbackEnabled()) {
                    ips = getIpFromDomainNameByAMDC(hostname);
                    if (YLog.isEnable()) {
                        YLog.i(TAG, "AMDC DNS Success:  " + hostname + " -> " + ips);
                    }
                }
            }
        }

        if (ips != null && ips.size() > 0) {
            // getByName parses IP literals directly, but it does a lookup for any entry that is
            // not a literal, and an UnknownHostException from it propagates.
            List<InetAddress> list = new ArrayList<>();
            for (String host : ips) {
                InetAddress address = InetAddress.getByName(host);
                list.add(address);
            }
            increaseIpCount(hostname, false, 0);
            Collections.sort(list, mDnsComparator);
            return list;
        }

        // If the system resolver also yields nothing, an empty list is returned instead of an
        // exception, because getIpFromDomainNameByLocalDns turns its failures into null.
        try {
            List<InetAddress> list = new ArrayList<>();
            ips = getIpFromDomainNameByLocalDns(hostname);
            if (ips != null && ips.size() > 0) {
                increaseIpCount(hostname, false, 0);
                for (String host : ips) {
                    InetAddress address = InetAddress.getByName(host);
                    list.add(address);
                }
            }

            Collections.sort(list, mDnsComparator);

            YLog.e(TAG, "HTTP DNS failed: fallback to local DNS: " + hostname + " -> " + list);
            return list;
        } catch (SecurityException t) {
            YLog.e(TAG, "SYSTEM DNS failed: fallback to local DNS: " + hostname, t);
            throw new UnknownHostException(hostname);
        }
    }

    /**
     * 初始化HDNS客户端
     */
    private void initHDNService(Context context, boolean enableLog) {

        // Nothing is created in AMDC-only mode. Otherwise the service comes from DnsUtils, gets
        // the pre-resolve list if one was set, and has re-resolve after network change and cached
        // IPs turned on.
        if (YLog.isEnable()) {
            YLog.d(TAG, "initHDNService");
        }
        if (!DnsSwitch.getInstance().useAmdcOnly()) {
            HttpDnsService service = DnsUtils.getService(context);
            if (service != null) {
                service.setLogEnabled(enableLog);
                hdns_client = service;

                if (mPreResolveList != null) {
                    hdns_client.setPreResolveHosts(mPreResolveList);
                }
                hdns_client.setPreResolveAfterNetworkChanged(true);
                hdns_client.setCachedIPEnabled(true);

                // This call sets the final log setting and replaces the enableLog value set above:
                // verbose logging for TAG turns it on, and anything else turns it off.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    hdns_client.setLogEnabled(true);
                } else {
                    hdns_client.setLogEnabled(false);
                }

            }
        }
    }
}
