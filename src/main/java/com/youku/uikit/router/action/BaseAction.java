/*
 * Holds the action and raptor context that every concrete action works from; subclasses put their
 * behaviour in doAction and read these public fields directly.
 */
package com.youku.uikit.router.action;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.router.Action;

public abstract class BaseAction implements IAction {

    public Action mAction;
    public RaptorContext mRaptorContext;

    public BaseAction(RaptorContext raptorContext, Action action) {
        mAction = action;
        mRaptorContext = raptorContext;
    }

    /**
     * 执行Action
     */
    public abstract void doAction();

}
