/*
 * Forwards a click on the pause icon to the plugin, which notifies every click callback with the
 * pause icon, and logs the click in debug builds.
 */
package app.pause.view;

import android.view.View;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

public class PauseIconClickListener implements View.OnClickListener {
    public final PauseActionPlugin owner;
    public PauseIconClickListener(PauseActionPlugin p) { owner = p; }

    @Override
    public void onClick(View v) {
        PauseActionPlugin.notifyClicks(owner);
        if (DebugConfig.isDebug()) {
            Log.d(owner.TAG, "view clicked id = R.id.view_pause_icon");
        }
    }
}
