package app.vip.littlesend;

import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

/**
 * Defers showModel so the model is applied whenever this runnable is posted, for example to the
 * UI thread.
 */
public class HardwareModelRunnable implements Runnable {
    public final HardwareFragment fragment;
    public final HardwareFragment.Model model;
    public HardwareModelRunnable(HardwareFragment fragment, HardwareFragment.Model model) {
        this.fragment = fragment;
        this.model = model;
    }
    @Override
    public void run() {
        fragment.showModel(model);
    }
}
