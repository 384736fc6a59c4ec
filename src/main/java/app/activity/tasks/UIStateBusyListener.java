/*
 * Forwards UI busy and idle state changes to the activity, calling handleUIStateBusy on entering
 * busy and handleUIStateIdle on leaving it.
 */
package app.activity.tasks;

import com.youku.raptor.framework.handler.UIStateHandler;
import com.youku.tv.common.activity.BaseActivity;

public class UIStateBusyListener implements UIStateHandler.UIStateChangeListener {

    public final BaseActivity activity;

    public UIStateBusyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUIStateEnterBusy() {
        activity.handleUIStateBusy();
    }

    @Override
    public void onUIStateExitBusy() {
        activity.handleUIStateIdle();
    }
}
