/*
 * Turns a LAN scan's key-value result into a JSON object string and uploads it through
 * FinalReplaceInitJob. A null or empty map only logs a warning, and any error while building or
 * uploading the JSON is swallowed.
 */
package app.boot.init;

import android.util.Log;

import com.calbetra.boottask.FinalReplaceInitJob;
import com.youku.android.mws.provider.log.LogProviderProxy;

import java.util.HashMap;

import org.json.JSONObject;

import app.lan.LanScanner;

public final class RouterInfoCallback implements LanScanner.ResultCallback {
    @Override
    public void onResult(HashMap<String, String> res) {
        if (res == null || res.isEmpty()) {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w("init.final", "ScanLANInfos no data");
            }
        } else {
            try {
                String info = new JSONObject(res).toString();
                FinalReplaceInitJob.uploadRouterInfosToUT(info);
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
