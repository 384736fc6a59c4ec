/*
 * Task that NetLiveReserveManager.loadData hands to ThreadProviderProxy after setting its loading
 * flag. When logged out, it clears the manager's data. When logged in, it requests page 1 of up to
 * 100 LIVE reservations with the device UUID, replaces the manager's list with the parsed items,
 * notifies listeners and calls refreshList to save them. Every path resets loading, so the next
 * loadData can run.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.netsdk.mtop.MTop;
import com.yunos.tv.entity.LiveReservations;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetLiveReserveLoadTask implements Runnable {

    public NetLiveReserveLoadTask(NetLiveReserveManager manager){
        this.manager = manager;
    }

    private final NetLiveReserveManager manager;

    @Override
    public void run() {
        try {
            if (!AccountProxy.getProxy().isLogin()) {
                if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d(TAG, "updateNetUserData no Login");
                // Reset here because this branch returns before the synchronized reset at the end.
                manager.setLoading(false);
                
                manager.clearData();//在此次启动未登陆的情况下删除本地保存的预约
                
                return;
            }
            JSONObject contextParams = new JSONObject();

            contextParams.put("contentType", "LIVE");
            contextParams.put("pageSize", 100);
            contextParams.put("pageNum", 1);
            String systemInfo = DeviceEnvProxy.getProxy().getUUID();
            JSONObject objectJson = MTop.requestDataJson(manager.getReservationListApi(),
                    "1.0", contextParams, null, "systemInfo", systemInfo);

            // A null, empty or result-less response leaves the list, the loaded flag and the
            // database untouched.
            if (objectJson != null && objectJson.length() > 0 && objectJson.has("result")) {
                if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i(TAG, "=getReservationInfoList=objectJson==" + objectJson.toString());
                
                manager.setLoaded(true);
                
                JSONArray itemsJson = objectJson.optJSONArray("result");
                // If result is not a JSON array, optJSONArray gives null: the old list stays and
                // no listener is notified, but refreshList still runs.
                if (itemsJson != null) {
                    int length = itemsJson.length();

                    //NOTES:加载网络最新数据后，清除所有本地保存的记录
                    manager.getReservations().clear();

                    // The list was cleared just above, so the server response replaces local
                    // entries instead of merging; an empty array leaves the manager with no
                    // reservations.
                    for (int i = 0; i < length; i++) {
                        JSONObject json = itemsJson.optJSONObject(i);
                        // Entries that are not JSON objects are skipped.
                        if (json == null) {
                            continue;
                        }
                        LiveReservations result = LiveReservations.parseFromJson(json);
                        manager.getReservations().add(result);
                    }

                    manager.notifyUserDataChanged();
                }

                manager.refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken under the same lock loadData uses, so its check-and-set sees this reset.
        synchronized (manager.getLock()) {
            manager.setLoading(false);
        }
    }

    private static final String TAG = "NetLiveReserveManager";
}
