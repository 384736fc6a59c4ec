/*
 * Lazy singleton that answers partner binding lookups for a ytid and site. It serves from an
 * in-memory map when it can and otherwise asks AccountProxy; PartnerBindCallback then filters the
 * reply, caches the match and forwards it to the listener.
 */
package c.o.m.f.account;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.uiutils.DebugConfig;

import java.util.HashMap;

/**
 * Account binding information request entity class
 */
@Deprecated
public class PartnerDataFetcher {


    public static volatile PartnerDataFetcher instance = null;

    /**
     * Keyed by ytid and filled only by PartnerBindCallback, which stores entries whose tlsite
     * matched the requested site.
     */
    public HashMap<String, Account.PartnerData> partnerCache = new HashMap<>();

    public static PartnerDataFetcher getInstance() {
        if (instance == null) {
            synchronized (PartnerDataFetcher.class) {
                if (instance == null) {
                    instance = new PartnerDataFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Gets the user's partner binding information
     *
     * @param ytid The ytid of the user to query
     * @param site What kind of authentication information is queried
     */
    public void fetchPartnerData(String ytid, String site, boolean isRefresh, PartnerBindListener listener) {
        if (TextUtils.isEmpty(ytid) || TextUtils.isEmpty(site)) {
            if (DebugConfig.DEBUG) {
                Log.i("AccountBindFetcher", "ytid or tlSite is null");
            }
            if (null != listener) {
                listener.bindedPartnerData(null);
            }
            return;
        }
        // A cached entry is used only when isRefresh is false and its tlsite equals site; a cached
        // entry for another site falls through to a new query.
        if (!isRefresh) {
            if (null != partnerCache) {
                Account.PartnerData data = partnerCache.get(ytid);
                if (null != data && data.tlsite.equals(site)) {
                    if (DebugConfig.DEBUG) {
                        Log.i("AccountBindFetcher", "return cache tuid");
                    }
                    if (null != listener) {
                        listener.bindedPartnerData(data);
                    }
                    return;
                }
            }
        }
        if (null != partnerCache) {
            // The whole map is cleared, not just this ytid, so any miss or refresh drops the
            // cached entries for every user.
            partnerCache.clear();
        }

        AccountProxy.getProxy().queryPartnerInfo(ytid, new PartnerBindCallback(this, site, ytid, listener));
    }

    /**
     * Static accessor that PartnerBindCallback uses to reach the map; it returns the raw type, so
     * puts into it are unchecked.
     */
    public static HashMap getPartnerCache(PartnerDataFetcher instance) {
        return instance.partnerCache;
    }

    public interface PartnerBindListener {
        void bindedPartnerData(Account.PartnerData data);
    }
}
