/*
 * Counts down before the cashier page closes. Each tick rewrites the QR code fragment's title with
 * the seconds left, and the finish callback ends the hosting activity. The fragment's paySceneInfo
 * chooses between two title texts, and ticks show nothing unless qrcodeFragment already exists.
 */
package app.cashier.fastpay.listener;

import android.os.CountDownTimer;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.QrcodeFragmentInfo;
import com.yunos.tv.config.BusinessConfig;

import app.tv.common.vip.member.utils.DimensionUtils;
import app.cashier.util.PriceFormatter;

public class ExitCountdownTimer extends CountDownTimer {
    public final VipCashierDeskFragment paymentFragment;

    public ExitCountdownTimer(VipCashierDeskFragment paymentFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onFinish() {
        // Skipped when the fragment is no longer attached to an activity.
        if (Fragment.getActivity(paymentFragment) != null) Fragment.getActivity(paymentFragment).finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        QrcodeFragmentInfo info = new QrcodeFragmentInfo();
        // Only the title is shown, built as a span with the seconds in its middle.
        info.isOnlyShowTitle = true;
        boolean isFefeibao = paymentFragment.paySceneInfo != null && paymentFragment.paySceneInfo.mIsFufeibao;
        // One second is subtracted and the result is floored at zero. With 5400 ms left, 5400/1000
        // = 5 is shown as 4秒; with 800 ms left, 0 is shown.
        String timeText = Math.max((millisUntilFinished / 1000) - 1, 0) + "秒";
        info.payTitleSpan = isFefeibao ? PriceFormatter.buildTitleSpan("您已购买特权包 ", timeText, " 后关闭页面",
                DimensionUtils.convertDpToPixel(BusinessConfig.getApplicationContext(), 20f),
                DimensionUtils.convertDpToPixel(BusinessConfig.getApplicationContext(), 28f)
                ) : PriceFormatter.buildTitleSpan("您已有会员权益 ", timeText, " 后关闭页面",
                DimensionUtils.convertDpToPixel(BusinessConfig.getApplicationContext(), 20f),
                DimensionUtils.convertDpToPixel(BusinessConfig.getApplicationContext(), 28f)
                );

        info.payTitle = null;

        if (paymentFragment.qrcodeFragment != null) {
            ((QrcodeFragment)paymentFragment.qrcodeFragment).bindInfo(info);
        }
    }
}
