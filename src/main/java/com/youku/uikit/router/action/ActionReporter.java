/*
 * Records how an action ended for a node. Success goes straight to the app monitor under
 * "TabRate"/"Action", keyed by the node id. Failure is handed to ClickRouter with the
 * "fail_action" code. Both paths log when the node is null.
 */
package com.youku.uikit.router.action;

import com.youku.android.mws.provider.ut.AppMonitorProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.ClickRouter;

public class ActionReporter {
    public static String logTag = ActionReporter.class.getSimpleName();

    public static void reportSuccess(ENode node) {
        if (node != null) {
            AppMonitorProxy.getProxy().commitSuccess("TabRate", "Action", node.id);
        } else {
            Log.d(logTag, "reportSuccess error with node is null");
        }
    }

    public static void reportFailure(RaptorContext raptorContext, ENode node) {
        // The failure is sent before the null check, so ClickRouter is called even with a null
        // node.
        ClickRouter.reportFailure(raptorContext, node, "TabRate", "Action", "fail_action");
        if (node == null) {
            Log.d(logTag, "reportFailure  with node is null");
        }
    }
}
