/*
 * The foreground counterpart of the background task: it reads the parents' switch and changes the
 * screen setting through EyeProtectionManager.
 */
package child.lifecycle;

import app.core.context.EyeProtectionManager;

/**
 * In the foreground the screen's eye protection is turned on when the parents switched it on.
 */
public class EyeProtectForegroundTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public EyeProtectForegroundTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // With the switch in any state other than SWITCH_ON, the screen setting is left untouched.
        if (EyeProtectionManager.getEyeSwitch() == EyeProtectionManager.SWITCH_ON) {
            EyeProtectionManager.setEyeProtectEnabled(true);
        }
    }
}
