/*
 * Switches the code image from login mode to the exchange link and schedules its own refresh
 * through the page's handler. The expiry time is shared page state, read and written through
 * static accessors, so a new window starts only after the old one has passed.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.os.Handler;
import android.view.View;

import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

/**
 * For a logged-in user: the login code stops and the code shows the exchange page's link (with the
 * auth code); a refresh is asked for when the link expires, five minutes on.
 */
public class SetCodeImageRunnable implements Runnable {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long CODE_DURATION = 5 * 60 * 1000;

    public final VipExchangeActivity activity;
    public final YoukuQrcodeImage codeImage;

    public SetCodeImageRunnable(VipExchangeActivity activity, YoukuQrcodeImage codeImage) {
        this.activity = activity;
        this.codeImage = codeImage;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || codeImage == null) {
            return;
        }
        codeImage.onStop();
        if (codeImage.getVisibility() != View.VISIBLE) {
            codeImage.setVisibility(View.VISIBLE);
        }
        String url = VipExchangeActivity.buildExchangeUrlFor(activity, CodeTask.authCodeOf(activity));
        VipExchangeActivity.loadQrcodeFor(activity, url, codeImage);

        long now = System.currentTimeMillis();
        // An unexpired time is kept, so a rerun within the window reuses it; for example, an
        // expiry at now + 120000 schedules the refresh 120000 ms later.
        if (VipExchangeActivity.getExpireTime() <= now) {
            VipExchangeActivity.setExpireTime(now + CODE_DURATION);
        }
        Handler handler = VipExchangeActivity.getHandlerFor(activity);
        if (handler != null) {
            // Removing pending refreshes first keeps at most one queued.
            handler.removeMessages(MessageHandler.MSG_REFRESH_CODE);
            handler.sendEmptyMessageDelayed(MessageHandler.MSG_REFRESH_CODE, VipExchangeActivity.getExpireTime() - now);
        }
    }
}
