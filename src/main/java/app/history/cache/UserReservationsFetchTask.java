/*
 * Network fetch that NetReservationData.loadData starts after setting its loading flag.
 * doInBackground requests page 1 with MAX_LIMIT_SIZE items, sending the device UUID as property.
 * On a response holding result it marks the data loaded, replaces the list with the parsed items,
 * notifies listeners and calls refreshList. onPostExecute and onCancel both clear the loading flag
 * under the data's lock.
 */
package app.history.cache;

import android.content.Context;
import android.util.Log;

import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.AsyncTaskNet;
import com.youku.tv.netsdk.mtop.MTop;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.UserReservations;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserReservationsFetchTask extends AsyncTaskNet<Void>{

    public UserReservationsFetchTask(NetReservationData data, Context context){
        super(context);
        this.data = data;
    }

    private final NetReservationData data;

    /**
     * Without this reset, and the one in onCancel, loading would stay true and every later
     * loadData call would return early.
     */
    @Override
    public void onPostExecute(Void aVoid){
        synchronized (data.getLock()) {
            data.setLoading(false);
        }
    }

    @Override
    public void onCancel(boolean b) {
        synchronized (data.getLock()) {
            data.setLoading(false);
        }
    }

    @Override
    public Void doInBackground(){
        try {
            if(LogProviderProxy.isLoggable(Log.DEBUG))LogProviderProxy.d(TAG, "getReservationInfoList =");
            JSONObject params = new JSONObject();
            params.put("pageSize", NetReservationData.MAX_LIMIT_SIZE);
            params.put("pageNum", 1);
            String systemInfo = DeviceEnvProxy.getProxy().getUUID();
            JSONObject objectJson = MTop.requestDataJson(data.getReservationListApi(),
                    "1.0", params, null, "property", systemInfo);

            // A null, empty or result-less response changes nothing, and loaded stays as it was.
            if (objectJson != null && objectJson.length() > 0 && objectJson.has("result")) {
                if (LogProviderProxy.isLoggable(Log.INFO)) LogProviderProxy.i(TAG, "=getReservationInfoList=objectJson==" + objectJson.toString());
                data.setLoaded(true);
                JSONArray itemsJson = objectJson.optJSONArray("result");
                // If result is not an array, the list is kept and no one is notified, yet
                // refreshList still runs.
                if (itemsJson != null) {
                    int length = itemsJson.length();
                    //NOTES:加载网络数据之后，清除所有本地记录的预约
                    data.getReservations().clear();
                    // The list was emptied just above, so the response replaces earlier entries;
                    // an empty array leaves none.
                    for (int i = 0; i < length; i++) {
                        JSONObject json = itemsJson.optJSONObject(i);
                        // optJSONObject gives null for non-object entries and that null is passed
                        // to parseFromJson; only non-null results are kept.
                        UserReservations result = UserReservations.parseFromJson(json);

                        if (result != null) {
                            data.getReservations().add(result);
                        }
                    }

                    data.notifyUserDataChanged();
                }

                data.refreshList();
            }

            if (DebugConfig.DEBUG) Log.d(TAG, "idList==" + data.getReservations().size());
        } catch (Exception e) {
            // Exceptions are only printed; doInBackground still returns null.
            e.printStackTrace();
        }
        return null;
    }

    private static final String TAG = "NetReservationData";
}
