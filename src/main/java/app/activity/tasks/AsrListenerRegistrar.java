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
        // Skips registration if the activity has moved past state 4 before this runs.
        if (activity.mYingshiASRManager != null && activity.getState() == 4) {
            activity.mYingshiASRManager.registerAsrCommandListener();
        }
    }
}
