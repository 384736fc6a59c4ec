/*
 * Performs one background benefit sync for a ChildBenefitInfoManager. When the account is logged
 * in it requests the benefit API, parses the JSON reply and compares the result with the manager's
 * current data. On a change it writes the new data to the file cache, swaps it into the manager
 * and notifies listeners. It reaches the manager only through package-private accessors, and every
 * return clears the syncing flag that requestSync set before scheduling it.
 */
package child.benefit.sync;

import static child.benefit.sync.ChildBenefitInfoManager.REQUEST_BENEFIT_INFO_API;
import static child.benefit.sync.ChildBenefitInfoManager.TAG;

import android.util.Log;

import app.registry.ServiceRegistry;
import app.registry.json.JsonRequester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.child.tv.member.ChildBenefitInfo;
import com.youku.tv.uiutils.DebugConfig;

import java.util.concurrent.Callable;

public class BenefitSyncCallable implements Callable {
    public final ChildBenefitInfoManager owner;

    public BenefitSyncCallable(ChildBenefitInfoManager api) {
        owner = api;
    }

    @Override
    public Object call() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "syncBenefitInfo start");
        }
        // Stays null when logged out or when a successful reply has no data object. Null counts as
        // having no benefits, so a logged-out sync against a local copy that has benefits reports
        // an update and clears them.
        ChildBenefitInfo fetched = null;
        if (AccountProxy.getProxy().isLogin()) {
            try {
                String response = ServiceRegistry.resolve(JsonRequester.class).request(REQUEST_BENEFIT_INFO_API, "1.0", null);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "syncBenefitInfo response=" + response);
                }
                JSONObject responseObj = JSON.parseObject(response);
                JSONObject dataObj = null;
                boolean isRequestSuccess = false;
                if (null != responseObj) {
                    dataObj = responseObj.getJSONObject("data");
                    JSONArray retArray = responseObj.getJSONArray("ret");
                    if (retArray != null && retArray.size() > 0) {
                        String retStr = retArray.getString(0);
                        // Success means the first ret entry contains SUCCESS::. A missing or empty
                        // ret array leaves the flag false.
                        isRequestSuccess = retStr.contains("SUCCESS::");
                    }
                }
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "syncBenefitInfo isRequestSuccess=" + isRequestSuccess);
                }
                if (!isRequestSuccess) {
                    owner.syncingFlag().set(false);
                    return null;
                }

                if (dataObj != null) {
                    fetched = dataObj.getObject("result", ChildBenefitInfo.class);
                }
            } catch (Throwable e) {
                Log.e(TAG, "syncBenefitInfo fail:" + e);
                owner.syncingFlag().set(false);
                return null;
            }
        }

        ChildBenefitInfo local;
        // If the manager's own init has not run yet, this loads the file here and marks the
        // manager initialized. A later init() then fails its compareAndSet and cannot overwrite
        // what this sync stores.
        if (owner.initializedFlag().get()) {
            local = owner.benefitInfoOf();
        } else {
            Log.d(TAG, "force init");
            local = owner.loadLocalBenefitInfo();
            owner.setBenefitInfo(local);
            owner.initializedFlag().set(true);
        }

        boolean isUpdate = owner.checkUpdate(fetched, local);
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "syncBenefitInfo isUpdate=" + isUpdate);
        }
        if (isUpdate) {
            owner.persistBenefitInfo(fetched);
            owner.setBenefitInfo(fetched);
            owner.notifyBenefitChanged();
        }

        owner.syncingFlag().set(false);
        return null;
    }
}
