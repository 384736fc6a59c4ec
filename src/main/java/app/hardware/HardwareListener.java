/*
 * Implements HardwareMonitor.Listener while holding a TBHardwareLauncher; each hardware change
 * builds a HardwareInfo from the reported device level and score.
 */
package app.hardware;

import app.device.HardwareMonitor;

import com.taobao.tbdeviceevaluator.TBHardwareLauncher;

public class HardwareListener
implements HardwareMonitor.Listener {
    public final TBHardwareLauncher launcher;

    public HardwareListener(TBHardwareLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onHardwareChange(int level, float score) {
        HardwareInfo info = new HardwareInfo();
        info.setDeviceLevel(level);
        info.setDeviceScore(score);
    }
}
