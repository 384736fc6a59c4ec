/*
 * Click handler for the non-VIP button in MovieVipStatusListener's empty view; it opens the
 * fragment's VIP purchase URL.
 */
package vip.kqb;

import android.view.View;

public class RenewVipClickListener implements View.OnClickListener {

    public final MovieVipStatusListener listener;

    public RenewVipClickListener(MovieVipStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.openVipPurchaseUrl();
    }
}
