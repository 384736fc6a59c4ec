/*
 * Action for the none type: doAction only writes a debug log, so routing to it has no visible
 * effect and reports neither success nor failure.
 */
package com.youku.uikit.router.action;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.Action;

/**
 * 空的操作执行类
 */
public class NoneAction extends BaseAction {

    public String logTag = NoneAction.class.getSimpleName();

    public NoneAction(RaptorContext raptorContext, Action action) {
        super(raptorContext, action);
    }

    @Override
    public void doAction() {
        if (DebugConfig.isDebug()) {
            Log.d(logTag, "doaction type is none");
        }
    }
}
