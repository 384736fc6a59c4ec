/*
 * Receives the partner list from AccountProxy.queryPartnerInfo on behalf of PartnerDataFetcher. It
 * picks the entry whose tlsite equals the requested site, caches it in the fetcher's partnerCache
 * under the queried ytid, and hands it to the listener.
 */
package c.o.m.f.account;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.tv.uiutils.DebugConfig;

import java.util.List;

public class PartnerBindCallback implements Account.AccountBindCallBack {
    public final PartnerDataFetcher fetcher;
    public final String tlSite;
    public final String ytid;
    public final PartnerDataFetcher.PartnerBindListener listener;

    public PartnerBindCallback(PartnerDataFetcher fetcher, String tlSite, String ytid, PartnerDataFetcher.PartnerBindListener listener) {
        this.fetcher = fetcher;
        this.tlSite = tlSite;
        this.ytid = ytid;
        this.listener = listener;
    }
    @Override
    public void onAccountBind(List<Account.PartnerData> partnerDataList) {
        if (DebugConfig.DEBUG) {
            Log.i("AccountBindFetcher", "checkBindSuccess");
        }
        boolean isBindTaoBao = false;
        Account.PartnerData data = null;
        // A null or empty list, and a list with no entry for the site, both reach the listener as
        // null; a non-null listener is called exactly once either way.
        if (partnerDataList != null && partnerDataList.size() > 0) {
            // The loop stops at the first match, so when several entries share the site, only the
            // earliest is cached and returned.
            for (Account.PartnerData partnerData : partnerDataList) {
                if (!TextUtils.isEmpty(partnerData.tlsite) && partnerData.tlsite.equals(tlSite)) {
                    data = partnerData;
                    isBindTaoBao = true;
                    if (DebugConfig.DEBUG) {
                        Log.i("AccountBindFetcher", "ytid:" + partnerData.ytid + ";\ntuid:" + partnerData.tuid + ";\ntlsite:" + partnerData.tlsite + ";\nthirdpartyNickname:" + partnerData.thirdpartyNickname);
                    }
                    if (PartnerDataFetcher.getPartnerCache(fetcher) != null) {
                        // The entry is stored under the ytid passed to fetchPartnerData rather
                        // than partnerData.ytid, so it matches the key that fetchPartnerData later
                        // looks up.
                        PartnerDataFetcher.getPartnerCache(fetcher).put(ytid, partnerData);
                    }
                    break;
                }
            }
            if (DebugConfig.DEBUG) {
                Log.i("AccountBindFetcher", "checkBindSuccess:isBindTaoBao=====:" + isBindTaoBao);
            }
            if (listener != null) {
                listener.bindedPartnerData(data);
            }
        } else {
            if (DebugConfig.DEBUG) {
                Log.i("AccountBindFetcher", "checkBindSuccess:isBindTaoBao++++" + isBindTaoBao);
            }
            if (listener != null) {
                listener.bindedPartnerData(null);
            }
        }
    }
}
