/*
 * On a pool thread, requests baby info from the server, parses data.result and reconciles it with
 * the manager's info by timestamp. Whichever side is newer wins: a newer local copy is pushed
 * back, otherwise the server copy is committed locally. Any SyncCallback is then posted to the
 * main thread with the parsed server info.
 */
package app.babyinfo;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.child.tv.babyinfo.BabyInfo;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.registry.ServiceRegistry;
import app.registry.json.JsonRequester;

/**
 * Task for handle sync
 *
 */
public class ServerSyncTask implements Callable {

    public final BabyInfoManager manager;
    public final BabyInfoManager.SyncCallback callback;

    public ServerSyncTask(BabyInfoManager manager, BabyInfoManager.SyncCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public Object call() {
        Log.d("BabyManager", "start syncBabyInfo from server...");
        JSONObject json = new JSONObject();
        try {
            // needTimeMng=false, 不需要时间管理信息
            json.put("needTimeMng", "false");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        JsonRequester jsonRequester = ServiceRegistry.resolve(JsonRequester.class);
        // mtop请求宝宝接口
        String resultStr = jsonRequester.requestWithOptions(BabyInfoManager.BABY_INFO_GET_API, "1.0", json, false, true);
        BabyInfo newBI = null;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultStr);
        com.alibaba.fastjson.JSONObject data = null;
        if (jsonObject != null) {
            data = jsonObject.getJSONObject("data");
        }
        // A response without data or result skips reconciling but still reaches the callback, with
        // null.
        if (data != null) {
            newBI = data.getObject("result", BabyInfo.class);
            if(newBI != null) {
                // Example: a local timestamp of 2000 against a server timestamp of 1500 uploads
                // the local copy. Equal timestamps, or a local clear stamped 0, apply the server
                // copy.
                if(BabyInfoManager.getBabyInfoOf(manager).timestamp > newBI.timestamp) {
                    // 本地数据比服务端新，上传本地数据
                    BabyInfoManager.uploadBabyInfo(BabyInfoManager.getBabyInfoOf(manager), null);
                } else {
                    manager.updateBabyInfo(newBI, false, null);
                }
                // The local update has already run synchronously, so this marks whichever object
                // is current after reconciling.
                BabyInfoManager.getBabyInfoOf(manager).mSyncedFromServer = true;
            }
        }
        if(callback != null) {
            BabyInfoManager.getHandlerOf(manager).post(new BabyInfoCallbackTask(this, newBI));
        }
        return null;
    }
}
