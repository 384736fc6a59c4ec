/*
 * Runnable that HardwareSignFragment posts to the UI thread when an auto-charge result arrives. It
 * reads the repository's current data again and applies the button layout only when it is a
 * Boolean.
 */
package app.vip.littlesend;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class AutoChargeUpdateRunnable implements Runnable {

    public final HardwareSignFragment fragment;

    public AutoChargeUpdateRunnable(HardwareSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("HardwareSignFragment", "onResultChangeListener auto Charge is " + this.fragment.autoCharge.getData());
        }
        // A null button would make handleAutoChargeUI throw, so the update is skipped and only an
        // error is logged.
        if (this.fragment.rightButton == null || this.fragment.leftButton == null || this.fragment.middleButton == null) {
            Log.e("HardwareSignFragment", "onResultChangeListener is null.");
        } else if (this.fragment.autoCharge.getData() instanceof Boolean) {
            HardwareSignFragment.applyAutoCharge(this.fragment, ((Boolean) this.fragment.autoCharge.getData()).booleanValue());
        }
    }
}
