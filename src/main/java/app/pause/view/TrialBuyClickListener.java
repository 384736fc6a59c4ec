/*
 * Tags the clicked buy button with click_trial_text, then has the plugin pass it to every click
 * callback. The tag is what separates this click from the VIP button's, which carries
 * click_trial_vip.
 */
package app.pause.view;

import android.view.View;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.player.ad.video.ClickTag;

public class TrialBuyClickListener implements View.OnClickListener {
    public final PauseActionPlugin owner;
    public TrialBuyClickListener(PauseActionPlugin p) { owner = p; }

    @Override
    public void onClick(View v) {
        v.setTag(ClickTag.click_trial_text);
        PauseActionPlugin.dispatchViewClick(owner, v);
        if (DebugConfig.isDebug()) {
            Log.d(owner.TAG, "view clicked id = R.id.view_button2");
        }
    }
}
