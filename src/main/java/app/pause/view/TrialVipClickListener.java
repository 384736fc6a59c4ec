/*
 * Tags the clicked VIP button with click_trial_vip, then has the plugin pass it to every click
 * callback. The tag is what separates this click from the buy button's, which carries
 * click_trial_text.
 */
package app.pause.view;

import android.view.View;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.player.ad.video.ClickTag;

public class TrialVipClickListener implements View.OnClickListener {
    public final PauseActionPlugin owner;
    public TrialVipClickListener(PauseActionPlugin p) { owner = p; }

    @Override
    public void onClick(View v) {
        v.setTag(ClickTag.click_trial_vip);
        PauseActionPlugin.dispatchViewClick(owner, v);
        if (DebugConfig.isDebug()) {
            Log.d(owner.TAG, "view clicked id = R.id.view_button1");
        }
    }
}
