/*
 * Maps an item node's bizType to an Action: "TOAST", "API" and "DIALOG" give types 1, 3 and 2,
 * matching Action's TYPE_ constants. A null context, or a node that is not an item with
 * EItemBaseData, yields null and is only logged. ClickRouter treats null as a signal to build an
 * intent instead.
 */
package com.youku.uikit.router;

import android.content.Context;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.item.EItemBaseData;

public class ActionBuilder {
    public String logTag = "ActionBuilder";

    public Action build(Context context, ENode node) {
        Action action = null;
        if (context == null) {
            Log.w(this.logTag, "build, with context is null.");
        } else if (node == null || !node.isItemNode() || node.data == null || !(node.data.s_data instanceof EItemBaseData)) {
            Log.w(this.logTag, "build, with invalid node: " + node);
        } else {
            EItemBaseData eItem = (EItemBaseData) node.data.s_data;
            String bizType = eItem.bizType;
            if ("TOAST".equals(bizType)) {
                action = new Action();
                action.actionType = 1;
                action.mEAction = eItem.action;
            } else if ("API".equals(bizType)) {
                action = new Action();
                action.actionType = 3;
                action.mEAction = eItem.action;
            } else if ("DIALOG".equals(bizType)) {
                action = new Action();
                action.actionType = 2;
                action.mEAction = eItem.action;
            }
            // Also covers a bizType that matched none of the three, where action is still null,
            // and an item with no EAction.
            if (action == null || action.mEAction == null) {
                return null;
            }
        }
        return action;
    }
}
