/*
 * Forwards launcher mode changes to the warm tips monitor as child mode in or out.
 */
package app.tips;

import com.youku.child.tv.base.monitor.WarmTipsMonitor;
import com.youku.child.tv.base.receiver.LauncherModeReceiver;

public class ChildModeListener implements LauncherModeReceiver.ModeListener {
    public final WarmTipsMonitor monitor;

    public ChildModeListener(WarmTipsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onModeChanged(String mode) {
        // Case is ignored, so "CHILD" enters child mode; any other string leaves it, and a null
        // mode throws.
        if (mode.equalsIgnoreCase("Child")) {
            monitor.onChildModeChange(WarmTipsMonitor.ChildModeState.CHILD_MODE_IN);
        } else {
            monitor.onChildModeChange(WarmTipsMonitor.ChildModeState.CHILD_MODE_OUT);
        }
    }
}
