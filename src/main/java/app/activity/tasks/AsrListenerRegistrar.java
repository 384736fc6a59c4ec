package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

/**
 * Registers the ASR command listener, only when a manager exists and state is 4.
 */
public class AsrListenerRegistrar implements Runnable {

    public final BaseActivity activity;

    public AsrListenerRegistrar(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips registration if the activity is no longer resumed when this runs.
        if (activity.mYingshiASRManager != null && activity.getState() == BaseActivity.STATE_RESUMED) {
            activity.mYingshiASRManager.registerAsrCommandListener();
        }
    }
}
