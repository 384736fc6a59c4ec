/*
 * Listens for clicks on the profile's bind button, keeping the profile item it reports through.
 */
package app.vip.module.core.profile.listener;

import android.view.View;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.business.vip.profile.item.ItemVipProfile;

/**
 * The tourist's bind button: reports the click and opens the login, which binds the account.
 */
public class BindClickListener implements View.OnClickListener {
    public final ItemVipProfile item;

    public BindClickListener(ItemVipProfile item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The click is reported first. The login is then started from the clicked view's context,
        // with the fixed source string "membership_page".
        item.clkVipProfileBind();
        AccountProxy.getProxy().login(v.getContext(), "membership_page");
    }
}
