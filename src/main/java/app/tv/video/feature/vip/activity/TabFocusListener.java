/*
 * Reuses the click listener's page switch when a tab title gains focus.
 */
package app.tv.video.feature.vip.activity;

import android.view.View;

import com.yunos.tv.yingshi.vip.activity.VipTabActivity;

/**
 * A tab title that gets the focus shows its page.
 */
public class TabFocusListener implements View.OnFocusChangeListener {

    public final VipTabActivity activity;

    public TabFocusListener(VipTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so the page stays until another title takes focus.
        if (hasFocus) {
            TabClickListener.showPageOf(activity, v);
        }
    }
}
