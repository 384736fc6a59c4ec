/*
 * Reacts to the login outcome from the code image: a result of 0 on a live page refreshes the
 * shown user name, then restarts the auth code task.
 */
package app.plugin.feature.vip.member.page.exchange;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

/**
 * Told the result of a login through the code: once logged in (0) the page fetches its auth code
 * again and shows the exchange link.
 */
public class QrcodeCallback implements YoukuQrcodeImage.Callbacks {
    public final VipExchangeActivity activity;

    public QrcodeCallback(VipExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int resultCode) {
        YLog.i("VipExchangeActivity", "login result: " + resultCode);
        // Nonzero results are only logged, and a finishing page is skipped so that no task starts
        // for a closed screen.
        if (resultCode == 0 && !activity.isFinishing()) {
            VipExchangeActivity.updateUsernameFor(activity);
            VipExchangeActivity.startCodeTaskFor(activity);
        }
    }
}
