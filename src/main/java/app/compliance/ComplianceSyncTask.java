/*
 * Loads compliance data for one manager through the task's hooks. onPre only logs. doProgress
 * fetches, parses and applies the data, then broadcasts. onPost and onCancel clear the manager's
 * loading flag under its lock. If a listener is set, it hears 1 after onPost and 0 after a cancel
 * or an error.
 */
package app.compliance;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.compliance.TVComplianceManager;
import com.yunos.tv.config.BusinessConfig;

import org.json.JSONObject;

public class ComplianceSyncTask extends WorkAsyncTask<JSONObject> {

    public final TVComplianceManager manager;

    public ComplianceSyncTask(TVComplianceManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onCancel(boolean success) {
        super.onCancel(success);
        // The flag is written while holding the manager's lock object, the same lock onPost uses.
        synchronized (TVComplianceManager.getLock(manager)) {
            TVComplianceManager.setLoading(manager, false);
        }

        if (TVComplianceManager.getListener(manager) != null) {
            TVComplianceManager.getListener(manager).onResult(0);
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (TVComplianceManager.getListener(manager) != null) {
            TVComplianceManager.getListener(manager).onResult(0);
        }
    }

    @Override
    public void onPre() throws Exception {
        super.onPre();
        if (LogProviderProxy.isLoggable(Log.WARN)) {
            LogProviderProxy.getProxy().w("WorkAsyncTask", "hit, loadComplianceData, onPre");
        }
    }

    @Override
    public JSONObject doProgress() throws Exception {
        if (LogProviderProxy.isLoggable(Log.WARN)) {
            LogProviderProxy.getProxy().w("WorkAsyncTask", "hit, loadComplianceData, doProgress");
        }
        // A null result skips parsing, and a parse exception is only logged, so updated stays
        // false in both cases.
        JSONObject object = TVComplianceManager.fetchComplianceData(manager);
        boolean updated = false;
        if (object != null) {
            try {
                updated = TVComplianceManager.parseComplianceData(manager, object);
            } catch (Exception e) {
                if (YLog.isEnable()) {
                    YLog.w("WorkAsyncTask", "loadComplianceData onPost: ", e);
                }
            }
        }
        // Ability and extra configs are refreshed, and the update broadcast is sent, even when
        // nothing was fetched or parsed.
        manager.updateAbilityConfig();
        manager.updateExtraConfig();
        TVComplianceManager.setUpdated(manager, updated);
        Intent intent = new Intent();
        // Receivers registered for this action on the app's LocalBroadcastManager learn that
        // compliance data changed. The broadcast stays inside the process.
        intent.setAction("com.cibn.tv.action.tv_compliance_update");
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(intent);
        return object;
    }

    @Override
    public void onPost(boolean isSuccess, JSONObject result) throws Exception {
        super.onPost(isSuccess, result);
        if (LogProviderProxy.isLoggable(Log.WARN)) {
            LogProviderProxy.getProxy().w("WorkAsyncTask", "hit, loadComplianceData, onPost");
        }
        synchronized (TVComplianceManager.getLock(manager)) {
            TVComplianceManager.setLoading(manager, false);
        }
        TVComplianceManager.onLoadFinished(manager);
        if (TVComplianceManager.getListener(manager) != null) {
            // Reports 1 whatever isSuccess holds.
            TVComplianceManager.getListener(manager).onResult(1);
        }
    }

}
