/*
 * Floating cashier shown over playback, built on BaseCashierView. bindExtraViews looks up the
 * extra widgets; bindCashier validates the DTO, fills the title or video info, products, buttons
 * and a payment countdown, then reports exposure. The countdown runs through
 * CashierCountDownTimer, which calls back setTipVisibility, setCountdownText and finishActivity;
 * releaseViews cancels it. Background play stays allowed while a stored counter is below a
 * configured limit.
 */
package app.cashier.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.sp.SPProxy;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.view.BaseCashierView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.utils.ResUtils;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import cashier.presenter.CashierPresenter;
import cashier.presenter.CashierPresenterContract;
import cashier.holder.VideoInfoHolder;
import cashier.product.adapter.CashierVideoPlayer;
import cashier.product.adapter.CashierVideoPlayerImpl;

/**
 * 播放悬浮收银台视图
 */
public class CashierFloatingView extends BaseCashierView<CashierDTO> {
    protected static final String TAG = "CashierFloatingView";
    public TextView titleView;
    public TextView descView;
    public VideoInfoHolder videoInfoView;
    public View backTip;
    public View countdownTip;
    public TextView countdownText;
    public CountDownTimer countdownTimer;

    @Override
    public void bindExtraViews(View rootView) {
        titleView = rootView.findViewById(ViewIds.cashier_title);
        descView = rootView.findViewById(ViewIds.cashier_desc);
        videoInfoView = new VideoInfoHolder(rootView.findViewById(ViewIds.cashier_video_info));
        backTip = rootView.findViewById(ViewIds.cashier_back_tip);
        countdownTip = rootView.findViewById(ViewIds.cashier_countdown_tip);
        countdownText = rootView.findViewById(ViewIds.countdown_time_tv);
    }

    @Override
    public void bindCashier(CashierDTO dto) {
        // The base binding runs first, even for a null or invalid DTO; the checks below then
        // return before any field of dto is read.
        super.bindCashier(dto);
        if (isActivityUnavailable() || dto == null || !dto.isValid()) {
            Log.e(TAG, "bindCashier, dto is invalid");
            showCashierException();
            return;
        }

        // Starts with the back tip shown and the countdown tip hidden; the timer swaps them in its
        // last ten seconds.
        setTipVisibility(true, false);
        // Remote config flag, on by default: when set, the video info holder is bound instead of
        // the plain title and subtitle.
        if (ConfigProxy.getProxy().getBoolValue("float_cashier_video_info", true)) {
            videoInfoView.bind(dto.videoInfoDTO);
        } else {
            setTextOrHide(dto.title, titleView);
            setTextOrHide(dto.subtitle, descView);
        }
        showProducts(dto, true);
        bindSelectedProduct(dto);
        setBottomButtons(dto.bottomButtons);
        startCountdown(dto.payCountDown);
        reportPageExposure(dto);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        titleView.setText("");
        descView.setText("");
        videoInfoView.clear();
        // Cancelling stops later ticks and onFinish, so a released view no longer closes the
        // activity when time runs out.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public CashierPresenterContract<CashierDTO> createPresenter() {
        return new CashierPresenter();
    }

    @Override
    public CashierVideoPlayer createAdapter() {
        return new CashierVideoPlayerImpl();
    }

    @Override
    public boolean isBackgroundPlayEnabled() {
        // One key names both the configured limit (default 3) and the stored counter (default 0);
        // e.g. a counter of 3 against the default limit returns false.
        int bgPlayLimitCount = ConfigProxy.getProxy().getIntValue("float_cashier_bg_play_count", 3);
        int bgPlayCount = SPProxy.getProxy().getGlobal().getInt("float_cashier_bg_play_count", 0);
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "enableBackgroundPlay, bgPlayCount = " + bgPlayCount + ", allowCount = " + bgPlayLimitCount);
        }
        return bgPlayCount < bgPlayLimitCount;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_floating_cashier;
    }

    @Override
    public String getSpm() {
        return "a2o4r.viewbuy.0.0";
    }

    @Override
    public String getPageName() {
        return "view_buy";
    }

    @Override
    public String getActionName(boolean isClick) {
        // Yields e.g. "click_preview_buy" when param isTeaser is "true", otherwise
        // "exposure_viewend_buy_new" for an exposure.
        return (isClick ? "click_" : "exposure_") + ("true".equals(getParam("isTeaser")) ? "preview_buy" : "viewend_buy_new");
    }

    @Override
    public String getOpenLibSpm() {
        return "a2o4r.viewbuy.product.open_lib";
    }


    public final void startCountdown(long payCountDown) {
        // payCountDown is in seconds, and values up to 60 start no timer. A value of 90 gives a
        // 90000 ms timer that ticks each second but shows text only in its last 10 s.
        if (payCountDown <= 60) {
            return;
        }
        long duration = payCountDown * 1000;
        countdownTimer = new CashierCountDownTimer(this, duration, 1000);
        countdownTimer.start();
    }

    /**
     * 切换返回提示与倒计时提示的显示
     */
    public final void setTipVisibility(final boolean showBackTip, final boolean showCountdownTip) {
        if (backTip != null) {
            int target = showBackTip ? View.VISIBLE : View.GONE;
            // Two visibility constants differ exactly when their XOR is nonzero (VISIBLE 0 ^ GONE
            // 8 = 8), so setVisibility runs only on a real change.
            boolean unequal = (backTip.getVisibility() ^ target) != 0;
            if (unequal) {
                backTip.setVisibility(target);
            }
        }
        if (countdownTip != null) {
            int target = showCountdownTip ? View.VISIBLE : View.GONE;
            boolean unequal = (countdownTip.getVisibility() ^ target) != 0;
            if (unequal) {
                countdownTip.setVisibility(target);
            }
        }
    }

    public final void setCountdownText(final String text) {
        if (countdownText != null) {
            countdownText.setText(text);
        }
    }

    @Override
    public int computeListHeight(final int itemCount) {
        // h1 adds 89.33 dp per extra item, capped by the 1.5 factor: one item adds 0, two or more
        // add half of 89.33 dp, and zero items subtract a full step. The cast truncates the
        // result.
        int h1 = (int) ((Math.min(getScaleFactor(), itemCount) - 1) * ResUtils.getDimensionPixelFromDip(89.33f));
        int h2;
        // Base height is 257 dp for more than two items, otherwise 227 dp.
        if (itemCount > 2) {
            h2 = ResUtils.getDimensionPixelFromDip(257f);
        } else {
            h2 = ResUtils.getDimensionPixelFromDip(227f);
        }
        return h1 + h2;
    }

    public final float getScaleFactor() {
        return 1.5F;
    }

}
