/*
 * Forwards a click on the pause ad view to each registered pause callback that also implements
 * IPauseClickCallback, passing the clicked view. It then writes an error-level log entry on every
 * click.
 */
package app.pause.view;

import android.view.View;

import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.player.ad.paused.IPauseCallback;
import com.yunos.tv.player.ad.paused.IPauseClickCallback;

public class AdClickListener implements View.OnClickListener {
    public final AdPausePlugin owner;
    public AdClickListener(AdPausePlugin p) { owner = p; }

    @Override
    public void onClick(View v) {
        if (AdPausePlugin.getCallbacks(owner) != null) {
            // The count comes from getClickCallbacks and the items from getTouchCallbacks, but
            // both return the plugin's single mCallbacks list, so the count and the indices refer
            // to the same list.
            int n = AdPausePlugin.getClickCallbacks(owner).size();
            for (int i = 0; i < n; i++) {
                IPauseCallback cb = (IPauseCallback) AdPausePlugin.getTouchCallbacks(owner).get(i);
                if (cb instanceof IPauseClickCallback) {
                    ((IPauseClickCallback) cb).onClicked(v);
                }
            }
        }
        Log.e(owner.TAG, "view clicked id = R.id.view_pause_icon");
    }
}
