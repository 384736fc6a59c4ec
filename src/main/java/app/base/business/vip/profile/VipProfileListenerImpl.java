/*
 * Any event from the profile item makes the page reload its data through the activity's presenter.
 * The action string is not looked at, so every kind of event has the same effect.
 */
package app.base.business.vip.profile;

import com.youku.business.vip.profile.VipProfileActivity;
import com.youku.business.vip.profile.item.ItemVipProfile;

/**
 * What the profile item reports (a bind, a purchase, a login) changes the membership shown, so the
 * page loads its data again.
 */
public class VipProfileListenerImpl implements ItemVipProfile.VipProfileListener {
    public final VipProfileActivity activity;

    public VipProfileListenerImpl(VipProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String action) {
        // With no presenter yet the event is ignored.
        VipProfilePresenter presenter = VipProfileActivity.getPresenter(activity);
        if (presenter != null) {
            presenter.start();
        }
    }
}
