/*
 * Performs one background refresh of a node through a request sent with MTopProxy.
 * NodeRefreshHelper.executeTask runs it on the thread pool. It marks the shared RefreshTask as
 * requesting, stamps the refresh time and builds the request from the node's refresh settings. It
 * then parses the reply as a page node for level 1 or as an EResult for level 3, hands the result
 * to NodeRefreshHelper.dispatchRefreshResult, and finally clears the requesting flag.
 */
package app.uikit.refresh;

import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.log.LongLog;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRefreshTask implements Runnable {
    public final NodeRefreshHelper helper;
    public final NodeRefreshHelper.RefreshTask task;

    public ApiRefreshTask(NodeRefreshHelper host, NodeRefreshHelper.RefreshTask task) {
        this.helper = host;
        this.task = task;
    }

    @Override
    public void run() {
        // Without a network the task returns before touching the flag or the timestamp, so the
        // node stays due and is picked up again on a later timer tick.
        if (!NetworkProxy.getProxy().isNetworkConnected()) return;

        // Guards against a second run of the same RefreshTask while one is in flight;
        // executeDueTasks also skips tasks whose flag is set.
        if (task.requesting) {
            Log.w(NodeRefreshHelper.getTag(helper), "asyncUpdateRefreshStatus: is requesting now");
            return;
        }
        task.requesting = true;
        // Stamping before the request makes the next due time count from when this call began, not
        // from when it ends.
        task.node.refresh.refreshTimeStamp = SystemClock.uptimeMillis();

        // Falls back to the key "property" when the node gives no property key.
        String keyProperty = task.node.refresh.propertyKey;
        if (TextUtils.isEmpty(keyProperty)) {
            keyProperty = "property";
        }
        // If params is not valid JSON, the exception is only printed and jsonParams stays null, so
        // the request is built with null params and useWua stays false.
        JSONObject jsonParams = null;
        try {
            if (TextUtils.isEmpty( task.node.refresh.params)) {
                jsonParams = new JSONObject();
            } else {
                jsonParams = new JSONObject( task.node.refresh.params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean useWua = false;
        // The flag is read from the node's own params, e.g. {"useWua":true} turns it on; the same
        // object is also passed as the request params.
        if (jsonParams != null && jsonParams.optBoolean("useWua", false)) {
            useWua = true;
        }
        MTopRequest request = new MTopRequest.Builder( task.node.refresh.api).version(task.node.refresh.version).propertyKey(keyProperty)
                .params(jsonParams).fillTag(true).post(true).useWua(useWua).domain(MTopProxy.getProxy().getDomain(true)).build();
        if (UIKitConfig.isDebugMode()) {
            Log.d(NodeRefreshHelper.getTag(helper), "executeRefreshTask: api = " +  task.node.refresh.api + ", params = " + (jsonParams != null ? jsonParams.toString() : null));
        }

        try {
            String resultJsonStr = MTopProxy.getProxy().requestMTop(request);
            if (UIKitConfig.isDebugMode()) {
                LongLog.d(NodeRefreshHelper.getTag(helper), "executeRefreshTask: api = " +  task.node.refresh.api + ", result = " + resultJsonStr);
            }

            if (!TextUtils.isEmpty(resultJsonStr)) {
                Object result = null;
                // Only levels 1 and 3 are parsed; any other level leaves result null, and
                // applyRefreshResult returns at once on a null result.
                if (task.getNodeLevel() == 1) {
                    result = NodeRefreshHelper.getPageParser(helper).parseFromResultJson(resultJsonStr);
                } else if (task.getNodeLevel() == 3){
                    result = EResult.deserializeResult(resultJsonStr, new ApiResultTypeGetter(this));
                }
                NodeRefreshHelper.dispatchRefreshResult(helper, task, result);
            }
        } catch (Exception e) {
            Log.w(NodeRefreshHelper.getTag(helper), "executeRefreshTask: parse data failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        // Clearing the flag after success or a caught failure lets executeDueTasks select this
        // task again once its duration has passed.
        task.requesting = false;
    }
}
