/*
 * Performs one background refresh of a node from the CDN uri in its refresh settings, using the
 * same requesting flag and timestamp steps as ApiRefreshTask. Level 1 results are parsed as a page
 * node and level 3 results are parsed with fastjson into EItemClassicData. The result is then
 * passed to NodeRefreshHelper.dispatchRefreshResult.
 */
package app.uikit.refresh;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.log.LongLog;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.dao.CdnDao;

public class CdnRefreshTask implements Runnable {
    public final NodeRefreshHelper helper;
    public final NodeRefreshHelper.RefreshTask task;

    public CdnRefreshTask(NodeRefreshHelper host, NodeRefreshHelper.RefreshTask task) {
        this.helper = host;
        this.task = task;
    }

    @Override
    public void run() {
        // Returns without setting the flag or the stamp, so the task stays due for the next tick.
        if (!NetworkProxy.getProxy().isNetworkConnected()) return;

        if (task.requesting) {
            Log.w(NodeRefreshHelper.getTag(helper), "asyncUpdateRefreshStatus: is requesting now");
            return;
        }
        task.requesting = true;
        // Stamped before the download, so the next due time counts from the start of this fetch.
        task.node.refresh.refreshTimeStamp = SystemClock.uptimeMillis();

        String resultJsonStr = CdnDao.syncPullDataFromCdn(task.node.refresh.uri);
        if (UIKitConfig.isDebugMode()) {
            LongLog.d(NodeRefreshHelper.getTag(helper), "executeRefreshTask: uri = " + task.node.refresh.uri + ", result = " + resultJsonStr);
        }

        if (!TextUtils.isEmpty(resultJsonStr)) {
            Object result = null;
            try {
                if (task.getNodeLevel() == 1) {
                    result = NodeRefreshHelper.getPageParser(helper).parseFromResultJson(resultJsonStr);
                } else if (task.getNodeLevel() == 3) {
                    // The type token is used only for getType(), the Type handed to fastjson.
                    result = JSON.parseObject(resultJsonStr, new ItemClassicTypeToken(this).getType());
                }
            } catch (Exception e) {
                // On a parse failure result stays null and dispatch still runs; applyRefreshResult
                // returns at once on null.
                Log.w(NodeRefreshHelper.getTag(helper), "executeRefreshTask: parse data failed: " + Log.getSimpleMsgOfThrowable(e));
            }
            NodeRefreshHelper.dispatchRefreshResult(helper, task, result);
        }

        // Clears the flag so that executeDueTasks can select the task again once its duration has
        // passed.
        task.requesting = false;
    }
}
