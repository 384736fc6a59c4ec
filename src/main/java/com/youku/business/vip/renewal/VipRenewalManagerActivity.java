/*
 * Runs the VIP renewal management page. onCreate inflates the layout, binds a RenewalPresenter,
 * starts the QR presenter and starts the loader if setLoader has already supplied one. Loaded data
 * arrives through showRenewal. That method fills the title, two images, up to two buttons and an
 * optional QR code, or hides the content and schedules a retry. A button click either opens the
 * button's URI or starts a renewal. startRenewal takes at most two pay channels and pays at once
 * or lets the user pick in a dialog. The static helpers at the end forward to instance methods.
 */
package com.youku.business.vip.renewal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback2.Startable;
import app.drawable.StringRes2;
import app.drawable.ViewIds;
import app.drawable.LayoutRes2;
import app.module.business.vip.renewal.AccountListener;
import app.module.business.vip.renewal.NegativeClickListener;
import app.module.business.vip.renewal.PayCallback;
import app.module.business.vip.renewal.PositiveClickListener;
import app.module.business.vip.renewal.QrChangedListener;
import app.module.business.vip.renewal.RenewalLoader;
import app.module.business.vip.renewal.RenewalView;
import app.module.business.vip.renewal.RetryTask;
import app.module.business.vip.renewal.ToastTask;
import app.module.business.vip.renewal.pay.PayHelper;
import app.module.business.vip.renewal.presenter.RenewalPresenter;
import app.resource.ids2.BasePresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;
import vip.report.VipUtSender;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.business.vip.entity.EVipBtn;
import com.youku.business.vip.entity.EVipQr;
import com.youku.business.vip.entity.EVipReport;
import com.youku.business.vip.renewal.entity.ERenewal;
import com.youku.business.vip.widget.VipCommonBtn;
import com.youku.business.vip.widget.VipQrView;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.dialog.YKDialog;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VipRenewalManagerActivity extends BaseActivity implements RenewalView, View.OnClickListener,
    QrCodeView {
    public FocusRootLayout focusRootLayout;// 用于控制整个页面的UI元素的焦点动画

    public View contentLayout;
    public TextView titleView;
    public ImageView rightTopImage;
    /**
     * Handle of the image load into rightTopImage, kept so onDestroy can cancel it.
     */
    public Ticket rightTopTicket;
    public ImageView descImage;
    /**
     * Handle of the image load into descImage, cancelled in onDestroy like rightTopTicket.
     */
    public Ticket descTicket;
    public VipCommonBtn firstBtn;
    public VipCommonBtn secondBtn;
    public VipQrView qrView;

    /**
     * Last value passed to showRenewal, which may be null or invalid; startRenewal reads the pay
     * channels from it.
     */
    public ERenewal renewal;

    /**
     * Created as a QrCodePresenterImpl in onCreate and ended in onDestroy; bindQrCode hands it the
     * short URL to show as a QR code.
     */
    public CashierDataParser qrPresenter;
    /**
     * Stays null until setLoader receives a RenewalLoader; refresh calls start on it without a
     * null check, so it must be set before refresh runs.
     */
    public RenewalLoader loader = null;

    /**
     * 监听账号登录态变更
     */
    public Account.OnAccountStateChangedListener accountListener = new AccountListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.activity_renewal_manager);

        this.focusRootLayout = (FocusRootLayout) findViewById(ViewIds.rootView);
        this.contentLayout = findViewById(ViewIds.renewal_content_lay);
        this.titleView = (TextView) findViewById(ViewIds.title);
        this.rightTopImage = (ImageView) findViewById(ViewIds.renewal_right_top_iv);
        this.descImage = (ImageView) findViewById(ViewIds.renewal_desc_iv);
        this.firstBtn = (VipCommonBtn) findViewById(ViewIds.renewal_bottom_first_btn);
        this.firstBtn.setOnClickListener(this);
        this.secondBtn = (VipCommonBtn) findViewById(ViewIds.renewal_bottom_second_btn);
        this.secondBtn.setOnClickListener(this);
        this.qrView = (VipQrView) findViewById(ViewIds.vip_qr_layout);
        this.qrView.setNeedRefreshBtn(true);
        // QR changes reported by the view go to a QrChangedListener bound to this activity.
        this.qrView.setOnQrChangedListener(new QrChangedListener(this));

        // 挂载presenter
        new RenewalPresenter().bindView(this);
        qrPresenter = new QrCodePresenterImpl(this, Raptor.getAppCxt());
        qrPresenter.start();
        // 启动loader
        if (null != loader) {
            loader.start();
        }

        // Page exposure is sent once per activity creation, not on each restart.
        reportExposure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != qrPresenter) {
            qrPresenter.end();
        }

        // Stops pending image loads so they no longer target views of the destroyed activity.
        cancelTicket(rightTopTicket);
        cancelTicket(descTicket);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the data whenever the user comes back to this page, for example after a URI
        // button opened another page.
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.focusRootLayout != null) {
            // The focus render is started here and stopped in onStop, so focus animation runs only
            // while the page is visible.
            this.focusRootLayout.getFocusRender().start();
        }

        // Registered in onStart and unregistered in onStop, so login changes are handled only
        // while the page is visible.
        AccountProxy.getProxy().registerLoginChangedListener(accountListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.focusRootLayout != null) {
            this.focusRootLayout.getFocusRender().stop();
        }

        if (qrView != null) {
            qrView.unbindData();
        }

        AccountProxy.getProxy().unregisterLoginChangedListener(accountListener);
    }

    @Override
    public void setLoader(Startable startable) {
        // Any other Startable type is ignored and leaves loader unchanged.
        if (startable instanceof RenewalLoader) {
            this.loader = (RenewalLoader) startable;
        }
    }

    @Override
    public void showRenewal(ERenewal renewal) {
        this.renewal = renewal;
        // With null or invalid data the content is hidden, an error view is shown and a reload is
        // posted about 1.5 s later.
        if (this.renewal == null || !this.renewal.isValid()) {
            Log.w("VipRenewalManagerActivity", "showFamilyInfo: is error due to invalid.");

            contentLayout.setVisibility(View.GONE);

            // 显示错误界面
            showErrorView();
            // 延迟重试
            postDelayedRetry();
        } else {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.i("VipRenewalManagerActivity", "showRenewal: " + this.renewal.toString());
            }

            contentLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(this.renewal.getTitle())) {
                titleView.setText(this.renewal.getTitle());
            }

            rightTopTicket = ImageLoader.create().load(this.renewal.getRightLogo()).into(rightTopImage).start();
            descTicket = ImageLoader.create().load(this.renewal.getImg()).into(descImage).start();

            // Holds only the report of the button that gets focus, so the exposure covers at most
            // one button.
            List<EVipReport> reports = new ArrayList<>(4);

            EVipBtn leftBtn = this.renewal.getLeftButton();
            firstBtn.setFamilyBtn(leftBtn);

            EVipBtn rightButton = this.renewal.getRightButton();
            secondBtn.setFamilyBtn(rightButton);

            // Focus goes to the left button when it exists, otherwise to the right one; with
            // neither, no button report is sent.
            if (leftBtn != null) {
                reports.add(leftBtn.getReport());
                firstBtn.requestFocus();
            } else if (rightButton != null) {
                reports.add(rightButton.getReport());
                secondBtn.requestFocus();
            }

            EVipQr qrCodeInfo = this.renewal.getQrCodeInfo();

            View leftLay = findViewById(ViewIds.renewal_left_lay);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftLay.getLayoutParams();

            // Without a valid QR code the QR view is hidden and the left panel is centred; with
            // one, the panel moves to the start side to make room.
            if (qrCodeInfo == null || !qrCodeInfo.isValid()) {
                qrView.setVisibility(View.GONE);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                qrView.setVisibility(View.VISIBLE);
                layoutParams.gravity = Gravity.START;
                bindQrCode(qrCodeInfo);
            }

            // The gravity was changed on the params object, so it must be set back on the view to
            // take effect.
            leftLay.setLayoutParams(layoutParams);

            // 上报曝光
            ConcurrentHashMap<String, String> props = VipUtSender.attachItemProperties(getPageProperties(), reports);
            // The renewal type is added to the item properties, for example "type" -> "2" when
            // getType returns 2.
            props.put("type", "" + this.renewal.getType());
            VipUtSender.sendExposure("exp_vip_sign_manage_button", getPageName(), props);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        // Only a VipCommonBtn that has button data bound reacts; any other view returns without a
        // report.
        EVipBtn btn = null;

        if (v instanceof VipCommonBtn) {
            btn = ((VipCommonBtn) v).getFamilyBtn();
        }

        if (btn == null) {
            return;
        }

        // "URI" turns the button action into an intent and starts it; "FUNCTION_RENEWAL" starts
        // payment; any other biz type does nothing here but is still reported.
        if ("URI".equals(btn.getBizType())) {
            // URI协议
            Starter.startActivity(this, UriUtil.getIntentFromUri(btn.getAction()), getTBSInfo(), "");
        } else if ("FUNCTION_RENEWAL".equals(btn.getBizType())) {
            startRenewal();
        }

        // UT上报点击
        ConcurrentHashMap<String, String> props = getPageProperties();
        if (btn.getReport() != null) {
            btn.getReport().attachParam(props);
        }
        VipUtSender.sendClick("clk_vip_sign_manage_button", getPageName(), props);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showQrCode(Bitmap bmp) {
        if (qrView != null) {
            qrView.showQrCode(bmp);
        }
    }

    /**
     * Sends the short URL to the QR presenter and binds the QR data to the view; each part is
     * skipped if its object is null.
     */
    public final void bindQrCode(@NonNull EVipQr qr) {
        if (qrPresenter != null) {
            qrPresenter.showLink(qr.getShortUrl(), null);
        }

        if (qrView != null) {
            qrView.bindData(qr);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event is swallowed (true) while finishing, for a null event, or when there is no
        // window or its decor view is not a ViewGroup.
        if (isFinishing()) {
            return true;
        }
        if (event == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;

        Window window = getWindow();
        if (window == null) {
            return true;
        }
        View rootView = window.getDecorView();
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return true;
        }

        // Only the first down press of back or escape counts. handleBackYingshiHome may consume
        // it; otherwise the activity finishes and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (keyDown && event.getRepeatCount() == 0) {
                if (handleBackYingshiHome()) {
                    return true;
                } else {
                    finish();
                }
            }
        }

        /**
         * 调用此方法主要是为了使按键的动作生效。
         * @return true 如果这个事件被处理了就返回true，否则返回false
         */
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getSpm() {
        // Fixed page spm, set as the self spm of the TBS info in reportExposure.
        return "a2o4r.vip_sign_manage.0.0";
    }

    @Override
    public String getPageName() {
        return "vip_sign_manage";
    }

    /**
     * 开始续费
     */
    public final void startRenewal() {
        // Nothing happens without valid renewal data or at least one pay channel.
        if (renewal == null || !renewal.isValid()) {
            return;
        }

        Map<Long, String> payChannels = renewal.getPayChannels();
        if (payChannels == null || payChannels.isEmpty()) {
            return;
        }

        List<Pair<Long, String>> list = new ArrayList<>(4);

        // Stops after two entries: with channels A, B, C, A is added (i goes 0 to 1), then B is
        // added and i was 1, so the loop breaks. The order follows the map's key iteration.
        int i = 0;
        for (Long id : payChannels.keySet()) {
            list.add(new Pair<Long, String>(id, payChannels.get(id)));

            if (i++ == 1) {
                break;
            }
        }

        // One channel pays at once; two make the user choose in a dialog.
        if (list.size() == 1) {
            payByChannel(list.get(0).first);
        } else {
            showPayDialog(list);
        }
    }

    public final void payByChannel(Long channelId) {
        // A new PayCallback bound to this activity receives the result for this channel id.
        PayHelper.pay(channelId, new PayCallback(this));
    }

    public final void showPayDialog(final List<Pair<Long, String>> payChannels) {
        // The dialog needs two channels, one for each button; a shorter list shows nothing.
        if (payChannels.size() < 2) {
            return;
        }

        // The positive button shows the first channel's name and the negative button the second's;
        // both listeners get the whole list.
        YKDialog dialog = new YKDialog.Builder(this)
                .setDialogType(
                        0)
                .setDialogStyle(
                        1)
                .setTitle(
                        ResUtils.getString(StringRes2.vip_renewal_model))
                .setPositiveButton(payChannels.get(0).second, new PositiveClickListener(this, payChannels))
                .setNegativeButton(payChannels.get(1).second, new NegativeClickListener(this, payChannels))
                .build();

        dialog.show();
    }

    public final void refresh() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("VipRenewalManagerActivity", "refresh");
        }

        loader.start();
    }

    public final void showRenewalResult(boolean success) {
        // On success the page data is reloaded first; a failure only shows the toast.
        if (success) {
            refresh();
        }

        final int msgId = success ? StringRes2.vip_renewal_success :
                StringRes2.vip_renewal_fail;

        // The toast is shown directly on the main thread; from any other thread it is posted
        // through runOnUiThread with a ToastTask.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(VipRenewalManagerActivity.this, msgId, Toast.LENGTH_LONG).show();
        } else {
            runOnUiThread(new ToastTask(this, msgId));
        }
    }

    public final void cancelTicket(Ticket ticket) {
        // A null ticket means no load was started and is skipped.
        if (ticket != null) {
            ticket.cancel();
        }
    }

    public final void postDelayedRetry() {
        // The retry is posted only when the main handler exists and the page is not finishing;
        // RetryTask runs 1500 ms later.
        if (mMainHandler != null && !isFinishing()) {
            mMainHandler.postDelayed(new RetryTask(this), 1_500);
        }
    }

    public final void reportExposure() {
        ((TBSInfo) getTBSInfo()).setSelfSpm(getSpm());
        VipUtSender.sendExposure("exp_vip_sign_manage", getPageName(), getPageProperties());
    }

    /**
     * inner use only
     */
    public static void refreshActivity(VipRenewalManagerActivity activity) {
        // Forwards to refresh. Like the two helpers below, it does no null check on activity.
        activity.refresh();
    }

    /**
     * inner use only
     */
    public static void payFrom(VipRenewalManagerActivity activity, Long channelId) {
        activity.payByChannel(channelId);
    }

    /**
     * inner use only
     */
    public static void showResultFrom(VipRenewalManagerActivity activity, boolean success) {
        activity.showRenewalResult(success);
    }

}
