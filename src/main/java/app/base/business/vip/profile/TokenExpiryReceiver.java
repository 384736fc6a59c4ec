/*
 * A broadcast receiver that reloads the VIP profile page through the presenter of the activity it
 * was built with. If no presenter is attached yet, it does nothing.
 */
package app.base.business.vip.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.business.vip.profile.VipProfileActivity;

/**
 * Once the login token was refreshed, the profile page loads its data again with it.
 */
public class TokenExpiryReceiver extends BroadcastReceiver {
    public final VipProfileActivity activity;

    public TokenExpiryReceiver(VipProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VipProfilePresenter presenter = VipProfileActivity.getPresenter(activity);
        // getPresenter can give null, for example before the page has bound its presenter; the
        // broadcast is then dropped rather than queued.
        if (presenter != null) {
            // start() drops the call while a load is already running, so a burst of broadcasts
            // causes at most one reload at a time.
            presenter.start();
        }
    }
}
