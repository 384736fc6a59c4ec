// Stand-in for the HTTPDNS SDK's entry: hands out one resolver service per account; see
// HttpDnsService for what the stand-in does.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDns {

    private static final Map<String, HttpDnsService> sServices = new HashMap<>();

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = sServices.get(accountId);
        if (service == null) {
            service = new SystemResolverService();
            sServices.put(accountId, service);
        }
        return service;
    }

    private static final class SystemResolverService implements HttpDnsService {
        private final Map<String, String[]> mCache = new ConcurrentHashMap<>();
        private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
        private volatile boolean mLogEnabled;
        private volatile boolean mCachedIPEnabled;
        private volatile boolean mPreResolveAfterNetworkChanged;

        private void resolveInBackground(final String host) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InetAddress[] addresses = InetAddress.getAllByName(host);
                        String[] ips = new String[addresses.length];
                        for (int i = 0; i < addresses.length; i++) {
                            ips[i] = addresses[i].getHostAddress();
                        }
                        mCache.put(host, ips);
                    } catch (Exception e) {
                        if (mLogEnabled) {
                            Log.w("HttpDns", "can't resolve " + host, e);
                        }
                    }
                }
            });
        }

        @Override
        public String getIpByHostAsync(String host) {
            String[] ips = getIpsByHostAsync(host);
            return ips.length > 0 ? ips[0] : null;
        }

        @Override
        public String[] getIpsByHostAsync(String host) {
            if (host == null) {
                return new String[0];
            }
            String[] ips = mCache.get(host);
            if (ips == null || !mCachedIPEnabled) {
                resolveInBackground(host);
            }
            return ips != null ? ips : new String[0];
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            mLogEnabled = enabled;
        }

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            if (hosts != null) {
                for (String host : hosts) {
                    resolveInBackground(host);
                }
            }
        }

        @Override
        public void setPreResolveAfterNetworkChanged(boolean enabled) {
            // This stub only stores the flag and never watches the network, so no host is resolved
            // again after a network change, unlike the SDK, which re-resolves hosts when this is
            // on.
            mPreResolveAfterNetworkChanged = enabled;
        }

        @Override
        public void setCachedIPEnabled(boolean enabled) {
            mCachedIPEnabled = enabled;
        }
    }
}
