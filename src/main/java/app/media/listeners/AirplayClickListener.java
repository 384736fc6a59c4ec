/*
 * Click handler for the airplay icon that calls the shared MediaController's two airplay actions,
 * in that order.
 */
package app.media.listeners;

import android.view.View;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;

public class AirplayClickListener implements View.OnClickListener {
    public final MediaController controller;

    public AirplayClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (DebugConfig.DEBUG) {
            Log.d(MediaController.TAG, "click mTvAirplayIcon");
        }

        // Any exception is swallowed, so a failure in the first call also skips the second.
        try {
            controller.clickTvAirplay();
            controller.clickTvAirplayTbs();
        } catch (Exception e) {}
    }
}
