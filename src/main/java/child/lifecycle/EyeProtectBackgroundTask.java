/*
 * Acts through EyeProtectionManager alone, reading the parents' switch before changing the screen
 * setting.
 */
package child.lifecycle;

import app.core.context.EyeProtectionManager;

/**
 * In the background the screen's eye protection, which the parents switched on for the
 * children's app, is turned off again.
 */
public class EyeProtectBackgroundTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public EyeProtectBackgroundTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing changes unless the switch is on, so a setting that was never turned on is left
        // untouched.
        if (EyeProtectionManager.getEyeSwitch() == EyeProtectionManager.SWITCH_ON) {
            EyeProtectionManager.setEyeProtectEnabled(false);
        }
    }
}
