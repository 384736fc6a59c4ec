/*
 * A VIP cashier dialog for the message column. It picks layout A or B from the business entity's
 * hitBucket, binds its views, and on create starts a QR-code presenter and a pay presenter that
 * loads the product. showLoadResult either dismisses with a callback code or fills in the price,
 * titles and commodity id, turns the buy link into a QR code and reports an exposure event. The
 * commodityId, payPrice, sessionId, hitBucket and isPhoneVip values set along the way feed
 * buildPageProperties for every tracking report. show sets a shared "detail_buy_pop_show" flag,
 * which dismiss and owner-activity pause clear while also ending both presenters.
 */
package app.vip.cashier.message;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.data.MessageType;
import com.youku.message.ui.vip.view.MessageViewContainer;
import com.youku.message.ui.vip.view.VipScanView;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.uikit.utils.SystemUtil;
import com.youku.vip.ottsdk.pay.BasePayPresenterImpl;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.pay.external.SmallCashierPayScene;
import com.youku.vip.ottsdk.pay.external.SmallCashierPaySceneFactory;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.R;
import app.message.config.OtherFatigueManager;
import message.popup.time.MessageTimeUtils;
import app.vip.cashier.VipCashierHelper;
import vip.component.ComponentCallback;
import app.vip.detail.entity.VipBusinessEntity;
import app.vip.detail.entity.VipValidityInfo;
import app.vip.util.VipUtils;
import app.message.util.MessageUtils;
import app.tv.home.FlyPigeonManager;
import app.resource.ids2.BasePresenter;
import paysdk.core.link.BuyLinkBuilder;
import paysdk.core.product.PayPresenter;
import paysdk.core.product.PayView;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;

/**
 * 消息栏目中的收银台。
 */
public class VipMessageCashierDialog extends VipBaseDialog implements PayView, QrCodeView {

    private final static String TAG = "VipMessageCashierDialog";

    /**
     * Both presenters are created in onCreate and stay null before it, which is why every teardown
     * path checks them for null.
     */
    public PayPresenter<Map<String,String>> payPresenter;
    public CashierDataParser qrPresenter;//二维码的生成
    /**
     * Both start empty, so buildPageProperties leaves out commodity_id and pay_price until
     * showLoadResult fills them from a loaded product.
     */
    public String commodityId = "";
    public String payPrice = "";
    /**
     * Taken from the scene's "sessionID" info and reported only when the entity carries program
     * metadata.
     */
    public String sessionId;
    /**
     * Assigned only in getLayoutId. "B" selects layout B, and every other value, including null,
     * counts as layout A in the later checks.
     */
    public String hitBucket;
    /**
     * Set to true only for buyType "5" products in showLoadResult and reported as is_phonevip.
     */
    public boolean isPhoneVip;
    public View bottomExtraBackLayout;
    public MessageViewContainer messageContainer;
    public PayScene payScene;
    public TextView titleView;
    public TextView subtitleView;
    public TextView vipBottomSubtitleView;
    public TextView priceView;
    public TextView qrCodeTextView;
    public ImageView qrCodeImageView;
    public VipScanView vipScanView;

    public VipBusinessEntity mVipBusinessEntity;

    /**
     * The entity may be null; every use below checks it, and its validity, before reading
     * outerEntity.
     */
    public VipMessageCashierDialog(VipBusinessEntity data, @NonNull Context context, int themeResId) {
        super(context, themeResId);
        mVipBusinessEntity = data;
    }

    public static VipScanView getScanView(VipMessageCashierDialog dialog) {
        return dialog.vipScanView;
    }

    /**
     * Picks the layout from the entity's buy-pop bucket and stores that bucket in hitBucket, which
     * initViews, applyTitleAndClip and showLoadResult read later. "B" gives layout B, while "A",
     * any other value, an empty bucket or an invalid entity all fall back to layout A.
     */
    @Override
    public int getLayoutId() {
        Log.d(TAG, "mVipBusinessEntity:" + mVipBusinessEntity);

        if (mVipBusinessEntity != null) {
            if (mVipBusinessEntity.isOuterEntityValid()) {
                hitBucket = mVipBusinessEntity.outerEntity.buyPopInfo.hitBucket;
                Log.d(TAG, "hitBucket:" + hitBucket);
                if (!TextUtils.isEmpty(hitBucket)) {
                    if (hitBucket.equals("A")) {
                        return R.layout.dialog_vip_cashier_message_a;
                    } else if (hitBucket.equals("B")) {
                        return R.layout.dialog_vip_cashier_message_b;
                    }
                }
            }
        }
        return R.layout.dialog_vip_cashier_message_a;
    }

    /**
     * Finds the views inside contentView. The message container and bottom subtitle are looked up
     * only for layout A, so they stay null in layout B and are null-checked later.
     * applyTitleAndClip runs last because it uses the views found here.
     */
    @Override
    public void initViews() {
        Log.d(TAG, "initViews");

        // 消息views
        if (TextUtils.isEmpty(hitBucket) || !hitBucket.equals("B")) {
            messageContainer = (MessageViewContainer) contentView.findViewById(R.id.message_view_controller);
        }

        titleView = (TextView) contentView.findViewById(R.id.title_textview);
        subtitleView = (TextView) contentView.findViewById(R.id.subtitle_textview);
        // Wrapped so that a failed lookup only logs a stack trace and does not stop the remaining
        // views from binding.
        try {
            if (TextUtils.isEmpty(hitBucket) || !hitBucket.equals("B")) {
                vipBottomSubtitleView = (TextView) contentView.findViewById(R.id.vip_bottom_subtitle_textview);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        priceView = (TextView) contentView.findViewById(R.id.price_textview);
        qrCodeTextView = (TextView) contentView.findViewById(R.id.qrcode_textview);

        qrCodeImageView = (ImageView) contentView.findViewById(R.id.qrcode_imageview);
        vipScanView = (VipScanView) contentView.findViewById(R.id.vip_scan_view);
        bottomExtraBackLayout = contentView.findViewById(R.id.bottom_extra_back_layout);

        applyTitleAndClip();
    }

    /**
     * Sets the highlighted default title. For layout A only, it also clips the message container
     * to a rectangle built from the bubble provider's data. It returns early when the bucket is B,
     * when the provider or its data is missing, or when the limits are invalid.
     */
    public final void applyTitleAndClip() {
        bottomExtraBackLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder spannableStringBuilder = VipUtils.highlightText(getContext().getString(R.string.vip_cashier_message_title),
                "#F9C385",
                getContext().getString(R.string.vip_cashier_message_title_prefix));
        titleView.setText(spannableStringBuilder);
        // A typeface failure is logged and skipped so the clip setup below still runs.
        try {
            priceView.setTypeface(Typeface.SANS_SERIF);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (mVipBusinessEntity != null && mVipBusinessEntity.isOuterEntityValid()) {
            if (!TextUtils.isEmpty(hitBucket) && hitBucket.equals("B")) {
                return;
            }
            FlyPigeonManager.BubbleProvider bubbleProvider = FlyPigeonManager.getInstance().getProvider();
            if (bubbleProvider == null) {
                return;
            }
            JSONObject bubbleData = bubbleProvider.getBubbleData();
            if (bubbleData == null) {
                return;
            }
            // The bubble values are stored on the entity as limits before validation, so the
            // entity keeps them even when isValid rejects them.
            VipValidityInfo vipValidityInfo = new VipValidityInfo();
            vipValidityInfo.price = bubbleData.optInt("startX");
            vipValidityInfo.duration = bubbleData.optInt("startY");
            vipValidityInfo.periodCount = bubbleData.optInt("video_width");
            vipValidityInfo.quota = bubbleData.optInt("video_height");
            mVipBusinessEntity.outerEntity.limits = vipValidityInfo;
            if (!vipValidityInfo.isValid()) {
                return;
            }
            // Price and duration become the top-left corner, and periodCount and quota become the
            // width and height. For example, startX 100, startY 50, video_width 640 and
            // video_height 360 give left 100, top 50, right 740 and bottom 410.
            Rect rect = new Rect();
            rect.left = vipValidityInfo.price;
            rect.top = vipValidityInfo.duration;
            rect.right = rect.left + vipValidityInfo.periodCount;
            rect.bottom = rect.top + vipValidityInfo.quota;
            Log.d(TAG, "rect:" + rect);
            // 只有 A 布局查找了消息容器
            if (messageContainer != null) {
                messageContainer.setClipRect(rect);
            }
        }
    }

    /***********************************************************
     * view interface 指定调用
     ***********************************************************/
    @Override
    public void onAccountChanged() {
        // Asks the pay presenter to refresh only once a small-cashier scene has been loaded;
        // before the first load payScene is null and an account change does nothing.
        if (payScene != null && payScene instanceof SmallCashierPayScene) {
            PayScene scene = payScene;
            payPresenter.refresh(scene);
        }
    }

    @Override
    public void onOwnerActivityPaused() {
        // Ends both presenters and clears the shared pop-shown flag, the same teardown dismiss
        // performs.
        if (qrPresenter != null)
            qrPresenter.end();
        if (payPresenter != null)
            payPresenter.end();
        KeyValueCache.putValue("detail_buy_pop_show", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pay presenter gets this dialog as its view, plus a small-cashier scene factory. The
        // QR presenter is created and started before the product load, so it exists when
        // showLoadResult passes it the buy link.
        payPresenter = new BasePayPresenterImpl<>(getContext(), this, new SmallCashierPaySceneFactory());

        qrPresenter = new QrCodePresenterImpl(this, getContext());
        qrPresenter.start();

        payPresenter.start();
        // Loads with an empty parameter map; this class receives the outcome through its PayView
        // overrides, such as showLoadResult and showError.
        payPresenter.loadProductInfo(new HashMap<String, String>());
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Starts the countdown one second after showing, but only when a positive countdown length
        // is set and a handler exists.
        if (totalSeconds > 0 && rightCountDownHandler != null) {
            Log.d(TAG, "onShow+++++++");
            rightCountDownHandler.postDelayed(rightCountDownRunnable, 1000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the presenter teardown but leaves the pop-shown flag unchanged.
        if (qrPresenter != null)
            qrPresenter.end();
        if (payPresenter != null)
            payPresenter.end();
    }

    /**
     * Returns null unless the owner activity is a BaseActivity, and getPageName4 follows the same
     * rule; both feed the report tasks.
     */
    public TBSInfo getTbsInfo3() {
        if (getOwnerActivity() != null && (getOwnerActivity() instanceof BaseActivity)) {
            BaseActivity activity = (BaseActivity) getOwnerActivity();
            return activity.getTbsInfo();
        }
        return null;
    }

    public String getPageName4() {
        if (getOwnerActivity() != null && (getOwnerActivity() instanceof BaseActivity)) {
            BaseActivity activity = (BaseActivity) getOwnerActivity();
            return activity.getPageName();
        }
        return null;
    }

    /**
     * Adds tracking keys to the owner activity's page properties, or returns null when the owner
     * is not a BaseActivity. Optional keys are added only when non-empty, so commodity_id and
     * pay_price are missing until a product loads, and recommend_type appears only once a bucket
     * is known.
     */
    public ConcurrentHashMap<String, String> buildPageProperties() {
        if (getOwnerActivity() != null && (getOwnerActivity() instanceof BaseActivity)) {
            BaseActivity activity = (BaseActivity) getOwnerActivity();
            ConcurrentHashMap<String, String> properties = activity.getPageProperties();
            properties.put("device_model", SystemUtil.getDeviceName());
            properties.put("uuid", SystemUtil.getUUID());
            boolean isLogin = AccountProxy.getProxy().isLogin();
            properties.put("is_login", String.valueOf(isLogin));
            properties.put("is_phonevip", String.valueOf(isPhoneVip));
            String ytId = MessageUtils.getAccountId();
            properties.put("yt_id", TextUtils.isEmpty(ytId)?"":ytId);

            if (mVipBusinessEntity != null && mVipBusinessEntity.isOuterEntityValid()) {
                if (!TextUtils.isEmpty(mVipBusinessEntity.outerEntity.programIdStr)) {
                    properties.put("show_id", mVipBusinessEntity.outerEntity.programIdStr);
                }

                if (mVipBusinessEntity.outerEntity.programMeta != null) {
                    // An empty icon is replaced through resolveEnVid with the bubble data's en_vid
                    // and written back into the entity, so once a non-empty value is found, later
                    // calls reuse it.
                    if (TextUtils.isEmpty(mVipBusinessEntity.outerEntity.programMeta.icon)) {
                        mVipBusinessEntity.outerEntity.programMeta.icon = resolveEnVid(mVipBusinessEntity.outerEntity.programMeta.icon);
                    }

                    Log.d(TAG, "en_vid:" + mVipBusinessEntity.outerEntity.programMeta.icon);
                    properties.put("en_vid", mVipBusinessEntity.outerEntity.programMeta.icon);
                    if (!TextUtils.isEmpty(mVipBusinessEntity.outerEntity.programMeta.subtitle)) {
                        properties.put("en_sid", mVipBusinessEntity.outerEntity.programMeta.subtitle);
                    }
                    // These puts also assign the spm and scm fields as a side effect.
                    properties.put("en_spm", spm = "detailpop.vip");
                    properties.put("en_scm", scm = "0");

                    if (!TextUtils.isEmpty(sessionId)) {
                        properties.put("session_id", sessionId);
                    }
                }
            }

            if (!TextUtils.isEmpty(hitBucket)) {
                properties.put("recommend_type", hitBucket);
            }

            if (!TextUtils.isEmpty(payPrice)) {
                properties.put("pay_price", payPrice);
            }

            if (!TextUtils.isEmpty(commodityId)) {
                properties.put("commodity_id", commodityId);
            }

            return properties;
        }

        return null;
    }

    /**
     * Returns vid unchanged when it is non-empty. Otherwise it falls back to the bubble data's
     * en_vid, or to an empty string when the provider, its data or that key is missing.
     */
    public String resolveEnVid(String vid) {
        String en_vid = "";
        if (!TextUtils.isEmpty(vid)) return vid;
        FlyPigeonManager.BubbleProvider bubbleProvider = FlyPigeonManager.getInstance().getProvider();
        if (bubbleProvider != null) {
            JSONObject bubbleData = bubbleProvider.getBubbleData();
            if (bubbleData != null) {
                en_vid = bubbleData.optString("en_vid");
            }
        }
        return en_vid;
    }

    @Override
    public void dismiss() {
        // Runs the base dismissal first, then clears the pop-shown flag and ends both presenters.
        // showLoadResult, showError, showPaid and setDisplaySeconds all finish through here.
        super.dismiss();
        KeyValueCache.putValue("detail_buy_pop_show", false);
        if (qrPresenter != null) {
            qrPresenter.end();
        }
        if (payPresenter != null) {
            payPresenter.end();
        }
    }

    @Override
    public void show() {
        // After showing, records the pop for fatigue control under the checkout-counter message
        // type, sets the flag that dismiss and activity pause clear, and saves the current time as
        // the show time.
        super.show();
        OtherFatigueManager.getInstance().saveShowPop(MessageType.MESSAGE_DETAIL_CHECKOUT_COUNTER.getName());
        KeyValueCache.putValue("detail_buy_pop_show", true);
        MessageTimeUtils.saveDialogShowTime(MessageTimeUtils.getCurrentTime());
    }

    @Override
    public void onFinish() {
        // Sends the click report on the UT reporter's thread, so buildPageProperties runs at send
        // time.
        UTReporter.getGlobalInstance().runOnUTThread(new ClickReportTask());
    }

    @Override
    public int getCountDownSeconds() {
        // Reads the configured duration in seconds, so "120" gives 120, and falls back to 180 when
        // it is empty; a non-numeric value makes parseInt throw NumberFormatException.
        String duration = VipCashierHelper.getDetailPushDuration();
        if (!TextUtils.isEmpty(duration)) {
            return Integer.parseInt(duration);
        } else {
            return 180;
        }
    }

    @Override
    public void setDisplaySeconds(int seconds) {
        // Any value at or below zero dismisses the dialog; positive values change nothing here.
        if (seconds <= 0) dismiss();
    }

    /**
     * Builds its properties when it runs on the UT thread, so they reflect the commodity and price
     * set by then.
     */
    private class ClickReportTask implements Runnable {

        @Override
        public void run() {
            UTReporter.getGlobalInstance().reportClickEvent(VipCashierUtil.UT_EVENT_ID_CLICK_PAY_OTHERWAYS, buildPageProperties(), getPageName4(), getTbsInfo3());
        }
    }

    public void setCallback(ComponentCallback callback) {
        this.callback = callback;
    }

    /**
     * Handles the product load result. A failure, a null scene or a product that is not an
     * IProduct sends callback code 2 with "detailpop.vip" and "0", then dismisses. A scene whose
     * user is already VIP sends code 3 and dismisses. Otherwise the method fills in the price,
     * title and subtitles, sets commodityId and isPhoneVip, shows the buy link as a QR code,
     * passes the scene to the pay presenter and queues an exposure report.
     */
    @Override
    public void showLoadResult(boolean success, @Nullable PayScene scene) {

        if (success) {
            if (scene == null) {
                if (callback != null)
                    callback.onCallback(2, "detailpop.vip", "0");
                dismiss();
                return;
            }

            // The scene is stored before the VIP check so onAccountChanged can refresh it. The
            // cast requires the scene to be a SmallCashierPayScene.
            payScene = scene;
            boolean isVip = ((SmallCashierPayScene) payScene).isVip();
            Log.d(TAG, "onLogedRefresh--->isVip:" + isVip);
            if (isVip) {
                if (callback != null)
                    callback.onCallback(3);
                dismiss();
                return;
            }

            IProductInfo data = scene.getProduct();
            if (data != null && (data instanceof IProduct)) {
                if (VipUtils.isDebugMode()) {
                    Log.d(TAG, "data:" + data.toString());
                }
                IProduct productInfo = (IProduct) data;
                sessionId = scene.getInfo("sessionID");

                // Without a valid entity there is no pay channel, so formatPrice receives an empty
                // string.
                String nopricePlaceholder = "";
                if (mVipBusinessEntity != null && mVipBusinessEntity.isOuterEntityValid()) {
                    nopricePlaceholder = productInfo.getPayPrice(mVipBusinessEntity.outerEntity.payChannel);
                }
                String priceStr = VipUtils.formatPrice(nopricePlaceholder);
                // The formatted string is kept for tracking and reported as pay_price.
                payPrice = priceStr;
                SpannableStringBuilder spannableStringBuilder = VipUtils.buildPriceSpan(getContext(), priceStr, "#FF6F3D");
                priceView.setText(spannableStringBuilder);

                String qrBottomTips = productInfo.getInfo("qrBottomTips");
                if (!TextUtils.isEmpty(qrBottomTips)) {
                    qrCodeTextView.setText(qrBottomTips);
                }

                String buyType = productInfo.getInfo("buyType");
                Log.d(TAG, "buyType:" + buyType);
                // Only buyType "5" switches to the upgrade title and marks the user as phone-VIP
                // with the fixed commodity id "999". Any other buy type keeps the default title
                // and reads the commodity id from the buy link.
                if (!TextUtils.isEmpty(buyType) && buyType.equals("5")) {
                    SpannableStringBuilder upgradeTitle = VipUtils.highlightText(getContext().getString(R.string.vip_cashier_title_upgrade),
                            "#F9C385",
                            getContext().getString(R.string.vip_cashier_title_upgrade_prefix));
                    titleView.setText(upgradeTitle);

                    // B 布局把prompt追加到副标题之后
                    if (!TextUtils.isEmpty(hitBucket) && hitBucket.equals("B")) {
                        subtitleView.setText(productInfo.getTitle() + "  " + productInfo.getPrompt());
                    } else {
                        subtitleView.setText(productInfo.getTitle());
                        // This view is null in layout B and whenever the lookup found nothing, in
                        // which case the prompt is not shown.
                        if (vipBottomSubtitleView != null) {
                            vipBottomSubtitleView.setText(productInfo.getPrompt());
                        }
                    }

                    isPhoneVip = true;
                    commodityId = "999";
                } else {
                    // B 布局把prompt追加到副标题之后
                    if (!TextUtils.isEmpty(hitBucket) && hitBucket.equals("B")) {
                        subtitleView.setText(productInfo.getTitle() + "  " + productInfo.getPrompt());
                    } else {
                        subtitleView.setText(productInfo.getTitle());
                        if (vipBottomSubtitleView != null) {
                            vipBottomSubtitleView.setText(productInfo.getPrompt());
                        }
                    }
                    isPhoneVip = false;
                    // The commodity id is the productId query parameter of the built buy link, or
                    // null when the link has none; for example, a link ending in ?productId=123
                    // gives "123".
                    Uri uri = Uri.parse(BuyLinkBuilder.buildBuyLink(productInfo.getBuyLink(), "smallCashier", null));
                    commodityId = uri.getQueryParameter("productId");
                    if (VipUtils.isDebugMode()) {
                        Log.d(TAG, "mCommodityId:" + commodityId);
                    }
                }
                // The QR code is built from the same buy link as the commodity id, so the scanned
                // code and the reported id match.
                qrPresenter.showLink(BuyLinkBuilder.buildBuyLink(productInfo.getBuyLink(), "smallCashier", null), null);
                payPresenter.showProduct(scene);
                // The exposure report is queued only after a product is shown, so loads that fail
                // report nothing.
                UTReporter.getGlobalInstance().runOnUTThread(new ExposureReportTask());
            } else {
                if (callback != null)
                    callback.onCallback(2, "detailpop.vip", "0");
                dismiss();
            }

        } else {
            Log.d(TAG, "if notify business or need dismiss?");
            if (callback != null)
                callback.onCallback(2, "detailpop.vip", "0");
            dismiss();
        }
    }

    private class ExposureReportTask implements Runnable {

        @Override
        public void run() {
            UTReporter.getGlobalInstance().reportExposureEvent(VipCashierUtil.UT_EVENT_ID_EXPOSURE_PAY_OTHERWAYS, buildPageProperties(), getPageName4(), getTbsInfo3());
        }
    }

    /**
     * A parsed scene is only logged in debug mode; the views are filled in showLoadResult instead.
     */
    @Override
    public void showScene(PayScene scene) {
        if (VipUtils.isDebugMode()) {
            Log.d(TAG, "onProductParse:商品解析成功");
        }
    }

    @Override
    public void setTimeText(String hour, boolean isOneChar) {

    }

    /**
     * Any product error is handled like a failed load: callback code 2, then dismiss.
     */
    @Override
    public void showError(String errorMessage) {
        if (VipUtils.isDebugMode()) {
            Log.d(TAG, "showProductInfoError:" + "errorMessage:" + errorMessage);
        }
        if (callback != null)
            callback.onCallback(2, "detailpop.vip", "0");
        dismiss();
    }

    /**
     * This and the next three overrides are empty, so those presenter callbacks have no effect on
     * this dialog.
     */
    @Override
    public void onBackKeyPressed() {

    }

    public void onPayPrepared() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setPresenter(BasePresenter scene) {

    }

    /**
     * Shows a success toast, sends callback code 4 and then dismisses.
     */
    @Override
    public void showPaid(boolean isPurchased) {
        if (VipUtils.isDebugMode()) {
            Log.d(TAG, "onProductIsPurchased:" + "isPurchased:" + isPurchased);
        }
        Toast.makeText(getContext(), "支付成功！即刻尊享会员权益", Toast.LENGTH_SHORT).show();
        if (callback != null)
            callback.onCallback(4);

        dismiss();
    }

    /**
     * Sets the QR bitmap. When the device performance level is above 1 and scan animation is
     * enabled, it also shows the scan view 250 ms later. Nothing happens when the image view was
     * not found.
     */
    @Override
    public void showQrCode(Bitmap bmp) {
        Log.d(TAG, "showQrCode:" + qrCodeImageView);
        if (qrCodeImageView != null) {
            qrCodeImageView.setImageBitmap(bmp);
            int level = PerformanceEnvProxy.getProxy().getDeviceLevel();
            if (level > 0 && level > 1 && VipCashierHelper.isScanAnimEnabled()) {
                if (vipScanView != null)
                    vipScanView.postDelayed(new ScanAnimationTask(), 250);
            }
        }
    }

    /**
     * Does the same work as ScanViewShowTask, but for this dialog's scan view; any error from the
     * view is swallowed.
     */
    private class ScanAnimationTask implements Runnable {

        @Override
        public void run() {
            try {
                vipScanView.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                // ignored
            }
        }
    }

}
