/*
 * A small cashier dialog that shows one paid product with its price, discount countdown and a
 * payment QR code, and reports each way it closes through the inherited callback. onCreate starts
 * a pay presenter and a QR presenter and asks for product info. The pay presenter answers through
 * showLoadResult, which either fills the price views and hands the buy link to the QR presenter,
 * or reports a code and dismisses. Payment success, load errors, the back key and the auto-dismiss
 * countdown each send their own callback code. Both presenters are ended again on pause, stop and
 * dismiss.
 */
package app.vip.cashier.message;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.ui.vip.view.VipScanView;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;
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

import app.res.drawable2.LayoutRes2;
import app.res.drawable2.StringIds;
import app.res.drawable2.ViewIds;
import app.message.util.MessageUtils;
import app.vip.cashier.VipCashierHelper;
import app.vip.util.VipUtils;
import app.vip.detail.entity.VipBusinessEntity;
import vip.component.ComponentCallback;
import app.resource.ids2.BasePresenter;
import paysdk.core.product.PayPresenter;
import paysdk.core.product.PayView;
import login.qrcode.QrcodePresenter;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;
import paysdk.core.link.BuyLinkBuilder;
import c.o.m.f.common.EventDef2;

import mtopsdk.mtop.global.SDKUtils;

/**
 * One instance serves as the view for both presenters: payPresenter delivers load, paid and error
 * results, and payPresenterHost delivers the QR bitmap. The view fields stay null until initViews
 * assigns them.
 */
public class VipNormalCashierDialog extends VipBaseDialog implements PayView, QrCodeView {
    public TextView titleView;
    public ImageView qrCodeView;
    public LinearLayout topContainer;
    public TextView originPriceView;
    public TextView currentPriceView;
    public TextView bottomTitleView;
    public TextView bottomSubtitleView;
    public PayPresenter<Map<String, String>> payPresenter;
    public TextView priceTextView;
    public TextView restoreOriginPriceView;
    public TextView priceCountdownView;
    public TextView timeTipsView;
    public TextView qrcodeTextView;
    /**
     * Set only after a successful load of a non-VIP scene; setTimeText returns early while it is
     * still null.
     */
    public IProduct product;
    /**
     * The QR presenter; showLoadResult passes it the built buy link and showQrCode puts the
     * resulting bitmap on screen.
     */
    public QrcodePresenter payPresenterHost;
    /**
     * The last successfully loaded scene, kept so onAccountChanged can ask payPresenter to refresh
     * it.
     */
    public PayScene payScene;
    /**
     * Read from the scene's "sessionID" info and added to tracking properties as session_id when
     * non-empty.
     */
    public String sessionId;
    public VipScanView vipScanView;
    public View normalRightBackLayout;
    public View normalRightCountdownLayout;
    public TextView countdownTimeView;
    /**
     * Set to true by showCountdownLayout, so setDisplaySeconds swaps the right-hand layouts only
     * on its first call.
     */
    public boolean countdownHidden;

    public VipNormalCashierDialog(VipBusinessEntity data, @NonNull Context context, int themeResId){
        super(context,themeResId);
        this.data = data;
    }

    @Override
    public int getCountDownSeconds() {
        // A configured duration string wins; empty or null falls back to 180 seconds. For example
        // "60" gives 60, while a non-numeric string makes parseInt throw NumberFormatException.
        String lunboDuration = VipCashierHelper.getLunboDuration();
        if (!TextUtils.isEmpty(lunboDuration)){
            return Integer.parseInt(lunboDuration);
        }
        return 180;
    }

    @Override
    public void onFinish() {
        // The click tracking task is posted to the reporter's thread instead of running on the
        // caller's thread.
        UTReporter.getGlobalInstance().runOnUTThread(new MorePackagesClickTask(this));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.dialog_vip_cashier_normal;
    }

    @Override
    public void initViews() {
        Log.d("VipNormalCashierDialog","initViews");
        // Every lookup must find its view, because initTitle, called last, dereferences titleView,
        // priceTextView and originPriceView straight away.
        titleView = contentView.findViewById(ViewIds.title_textview);
        qrCodeView = contentView.findViewById(ViewIds.qrcode_imageview);
        topContainer = contentView.findViewById(ViewIds.topview_container);
        originPriceView = contentView.findViewById(ViewIds.origin_price_textview);
        currentPriceView = contentView.findViewById(ViewIds.current_price_textview);
        bottomTitleView = contentView.findViewById(ViewIds.vip_bottom_title_textview);
        bottomSubtitleView = contentView.findViewById(ViewIds.vip_bottom_subtitle_textview);
        priceTextView = contentView.findViewById(ViewIds.price_textview);
        restoreOriginPriceView = contentView.findViewById(ViewIds.restore_origin_price_textview);
        priceCountdownView = contentView.findViewById(ViewIds.price_countdown_textview);
        timeTipsView = contentView.findViewById(ViewIds.time_tips_textview);
        qrcodeTextView = contentView.findViewById(ViewIds.qrcode_textview);
        vipScanView = contentView.findViewById(ViewIds.vip_scan_view);
        normalRightBackLayout = contentView.findViewById(ViewIds.normal_right_back_layout);
        normalRightCountdownLayout = contentView.findViewById(ViewIds.normal_right_countdown_layout);
        countdownTimeView = contentView.findViewById(ViewIds.normal_coutdown_time_view);
        initTitle();
    }

    @Override
    public void onOwnerActivityPaused() {
        // The same teardown appears in onStop and dismiss; the null checks cover calls made before
        // onCreate has created the presenters.
        if (payPresenterHost!=null){
            payPresenterHost.end();
        }
        if (payPresenter!=null){
            payPresenter.end();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("VipNormalCashierDialog","mVipBusinessEntity:" + data);
        // The outer entity's top view is inserted to fill topContainer, but only when data is
        // non-null and its outer entity is valid.
        if (data!=null && data.isOuterEntityValid()){
            Log.d("VipNormalCashierDialog","onStart++++++");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            topContainer.addView(data.outerEntity.topView, layoutParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The QR presenter and the pay presenter are both started before loadProductInfo, so both
        // are running when the result comes back. The empty map means the load carries no extra
        // parameters.
        payPresenter = new BasePayPresenterImpl<>(getContext(),this,new SmallCashierPaySceneFactory());
        payPresenterHost = new QrCodePresenterImpl(this,getContext());
        payPresenterHost.start();
        payPresenter.start();
        payPresenter.loadProductInfo(new HashMap<String, String>());
    }


    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The per-second countdown is only started for a logged-out user, and only when
        // totalSeconds is positive and the handler exists; its first tick runs after 1000 ms.
        if(!AccountProxy.getProxy().isLogin()){
            if(totalSeconds > 0 && rightCountDownHandler != null){
                Log.d("VipNormalCashierDialog","onShow+++++++");
                rightCountDownHandler.postDelayed(rightCountDownRunnable, 1000);
            }
        }else{
            Log.d("VipNormalCashierDialog","onShow not need countdown");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (payPresenterHost!=null){
            payPresenterHost.end();
        }
        if (payPresenter!=null){
            payPresenter.end();
        }
    }

    @Override
    public void showLoading() {

    }

    public void onLoadingEnd() {

    }

    @Override
    public void setPresenter(BasePresenter presenter) { }

    @Override
    public void showQrCode(Bitmap bitmap) {
        Log.d("VipNormalCashierDialog","showQrCode:" + qrCodeView);
        // The bitmap is always applied when the image view exists. The scan animation is scheduled
        // 250 ms later only when the device level is above 1 and the scan animation switch is on.
        if (qrCodeView != null) {
            qrCodeView.setImageBitmap(bitmap);
            int deviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();
            if(deviceLevel > 0 && deviceLevel > 1 && VipCashierHelper.isScanAnimEnabled()){
                if(vipScanView != null){
                    vipScanView.postDelayed(new ScanViewShowTask(this),250);
                }
            }
        }
    }

    @Override
    public void onAccountChanged() {
        // Nothing happens until a SmallCashierPayScene has loaded, because payScene is only
        // assigned in showLoadResult.
        if (payScene!=null && payScene instanceof SmallCashierPayScene){
            payPresenter.refresh(payScene);
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and the presenters are ended afterwards, with the same
        // null checks as in onStop.
        super.dismiss();
        if (payPresenterHost!=null){
            payPresenterHost.end();
        }
        if (payPresenter!=null){
            payPresenter.end();
        }
    }

    @Override
    public void onBackKeyPressed() {
        // Reports code 1 only; this method does not dismiss the dialog itself.
        if(callback != null){
            callback.onCallback(1);
        }
    }

    public String getPageName5() {
        // Returns "lunbo_pay" when the valid outer entity's type matches the event, otherwise the
        // owner activity's page name, and null when the owner is not a BaseActivity.
        if (data!=null && data.isOuterEntityValid() && data.outerEntity.type.equals(EventDef2.lunboSendBuyEvent)){
            return "lunbo_pay";
        }
        if (getOwnerActivity() != null && getOwnerActivity() instanceof BaseActivity){
            return ((BaseActivity)getOwnerActivity()).getPageName();
        }
        return null;
    }

    public ConcurrentHashMap<String, String> buildTrackProperties() {
        if (getOwnerActivity() != null && getOwnerActivity() instanceof BaseActivity){
            // Writes device, account and spm keys into the map returned by getPageProperties and
            // returns that same map. Returns null when there is no BaseActivity owner.
            ConcurrentHashMap<String, String> pageProperties = ((BaseActivity) getOwnerActivity()).getPageProperties();
            pageProperties.put("device_model", SystemUtil.getDeviceName());
            pageProperties.put("uuid", SystemUtil.getUUID());
            String accountId = MessageUtils.getAccountId();
            // A missing account id is stored as "" because ConcurrentHashMap rejects null values.
            pageProperties.put("yt_id",TextUtils.isEmpty(accountId)?"":accountId);
            pageProperties.put("spm-cnt","a2o4r.b53537497.0.0");
            if (data!=null && data.isOuterEntityValid()){
                if (data.outerEntity.programMeta!=null && !TextUtils.isEmpty(data.outerEntity.programMeta.title)){
                    // channel_id comes from the program title, en_vid from its icon and en_sid
                    // from its subtitle, each only when non-empty.
                    pageProperties.put("channel_id",data.outerEntity.programMeta.title);
                }
                if (data.outerEntity.programMeta!=null){
                    if (!TextUtils.isEmpty(data.outerEntity.programMeta.icon)){
                        pageProperties.put("en_vid",data.outerEntity.programMeta.icon);
                    }
                    if (!TextUtils.isEmpty(data.outerEntity.programMeta.subtitle)){
                        pageProperties.put("en_sid",data.outerEntity.programMeta.subtitle);
                    }
                    // These assignments also set the inherited spm and scm fields, so building the
                    // properties changes them whenever programMeta is present.
                    pageProperties.put("en_spm",spm = "lunbo.vip");
                    pageProperties.put("en_scm",scm = "0");
                    if (!TextUtils.isEmpty(sessionId)){
                        pageProperties.put("session_id",sessionId);
                    }
                }
            }
            return pageProperties;
        }
        return null;
    }

    /**
     * Null unless the owner activity is a BaseActivity.
     */
    public TBSInfo getTbsInfo4() {
        if (getOwnerActivity() != null && getOwnerActivity() instanceof BaseActivity){
            return ((BaseActivity)getOwnerActivity()).getTbsInfo();
        }
        return null;
    }

    public final void initTitle() {
        String prefix = getContext().getString(StringIds.vip_cashier_title);
        String suffix = getContext().getString(StringIds.vip_cashier_title_prefix);
        // The title is built by highlightText in #F9C385. showLoadResult replaces it with the
        // upgrade strings, in the same colour, when buyType is "5".
        SpannableStringBuilder spannableStringBuilder = VipUtils.highlightText(prefix, "#F9C385", suffix);
        titleView.setText(spannableStringBuilder);
        // A failure here only prints a stack trace, so the strike-through setup below still runs.
        try {
            priceTextView.setTypeface(Typeface.SANS_SERIF);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // setFlags replaces every existing paint flag with just strike-through and anti-alias,
        // which crosses out the origin price.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setTimeText(String time,boolean isSessionInvalid) {
        // The time text is always updated. Only when the session is invalid and a product with a
        // non-empty price has loaded does the current price fall back to the formatted product
        // price, with all four discount views hidden.
        priceCountdownView.setText(time);
        if(isSessionInvalid){
            if(product == null){
                return;
            }
            String productPrice = product.getProductPrice();
            if(!TextUtils.isEmpty(productPrice)){
                productPrice = VipUtils.formatCentsString(productPrice);
                currentPriceView.setText(productPrice);
                originPriceView.setVisibility(View.GONE);
                timeTipsView.setVisibility(View.GONE);
                restoreOriginPriceView.setVisibility(View.GONE);
                priceCountdownView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDisplaySeconds(int displaySeconds) {
        // On the first call the back layout is swapped for the countdown layout.
        if(!countdownHidden){
            showCountdownLayout();
        }
        // Zero is still shown before dismissing, while negative values skip the text. For example
        // 3 shows "3秒", and 0 shows "0秒", then sends code 5 and dismisses.
        if(displaySeconds >= 0){
            countdownTimeView.setText(displaySeconds + "秒");
        }
        if(displaySeconds <= 0){
            if(callback != null){
                callback.onCallback(5);
            }
            dismiss();
        }
    }

    public final void showCountdownLayout(){
        normalRightBackLayout.setVisibility(View.GONE);
        normalRightCountdownLayout.setVisibility(View.VISIBLE);
        countdownHidden = true;
    }

    public void setCallback(ComponentCallback componentCallback){
        this.callback = componentCallback;
    }

    @Override
    public void showLoadResult(boolean success, PayScene data) {
        if(VipUtils.isDebugMode()) {
            Log.d("VipNormalCashierDialog", "onGetProductInfo--->success:" + success + ";productModel:" + data);
        }
        if (success){
            if(data == null){
                Log.d("VipNormalCashierDialog","productModel is null");
                if(callback != null){
                    callback.onCallback(2,"lunbo.vip","0");
                }
                dismiss();
                return;
            }
            payScene = data;
            // The scene must be a SmallCashierPayScene; any other type makes this cast throw
            // ClassCastException.
            boolean isVip = ((SmallCashierPayScene)payScene).isVip();
            Log.d("VipNormalCashierDialog","onLogedRefresh--->isVip:" + isVip);
            if(isVip){
                if(callback != null){
                    callback.onCallback(3);
                }
                dismiss();
                return;
            }
            IProductInfo productModel = data.getProduct();
            if(productModel == null || !(productModel instanceof IProduct)){
                if(callback != null){
                    callback.onCallback(2,"lunbo.vip","0");
                }
                dismiss();
                return;
            }
            if(VipUtils.isDebugMode()) {
                Log.d("VipNormalCashierDialog", "data:" + productModel.toString());
            }
            product = (IProduct)productModel;
            sessionId = data.getInfo("sessionID");
            Log.d("VipNormalCashierDialog","mSessionId:"+sessionId);
            String payPrice = "";
            // payPrice stays "" unless the outer entity is valid, since the pay channel comes from
            // it.
            if(this.data!=null&& this.data.isOuterEntityValid()){
                payPrice = product.getPayPrice(this.data.outerEntity.payChannel);
            }
            String formattedPayPrice = VipUtils.formatCentsString(payPrice);
            currentPriceView.setText(formattedPayPrice);
            String productPrice = product.getProductPrice();
            // The crossed-out origin price is only filled when isDifferentSpm accepts the pay and
            // product prices; otherwise originPriceView is left unchanged.
            boolean isShowPrice = isDifferentSpm(payPrice, productPrice);
            if(isShowPrice){
                String originPriceText = VipUtils.formatPrice(productPrice);
                originPriceView.setText(String.format(getContext().getString(StringIds.vip_product_price_prefix),originPriceText));
            }
            String topTip = product.getTopTip();
            if(!TextUtils.isEmpty(topTip)){
                timeTipsView.setVisibility(View.VISIBLE);
                timeTipsView.setText(topTip);
            }
            bottomTitleView.setText(product.getTitle());
            bottomSubtitleView.setText(product.getPrompt());
            SpannableStringBuilder spannableStringBuilder = VipUtils.buildPriceSpan(getContext(), formattedPayPrice, "#FF6F3D");
            priceTextView.setText(spannableStringBuilder);
            // The product's own QR caption replaces the layout text only when it is non-empty.
            String qrBottomTips = product.getInfo("qrBottomTips");
            if (!TextUtils.isEmpty(qrBottomTips)){
                qrcodeTextView.setText(qrBottomTips);
            }
            long validTime = product.getValidTime();
            Log.d("VipNormalCashierDialog","validTime:" + validTime);
            // debug switch forces a fixed expiry time
            if(VipUtils.isMockTimeEnabled()){
                validTime = 1578298140000L;
            }
            // The discount countdown runs only for a positive validTime that is still ahead of the
            // server-corrected clock, with both values in milliseconds. For example, a validTime
            // 90000 ms past the server time shows the restore and countdown views and calls
            // startCountDown(90000).
            if(validTime > 0){
                long serverTime  = SDKUtils.getCorrectionTimeMillis();
                Log.d("VipNormalCashierDialog","mtop time:" + serverTime);
                if(validTime > serverTime){
                    restoreOriginPriceView.setVisibility(View.VISIBLE);
                    priceCountdownView.setVisibility(View.VISIBLE);
                    long diffTime = validTime - serverTime;
                    if(diffTime > 0){
                        startCountDown(diffTime);
                    }
                }
            }
            String extras = product.getInfo("buyType");
            Log.d("VipNormalCashierDialog","buyType:"+extras);
            // buyType "5" switches the title to the upgrade strings; any other or empty value
            // keeps the title set by initTitle.
            if (!TextUtils.isEmpty(extras) && extras.equals("5")){
                String prefix = getContext().getString(StringIds.vip_cashier_title_upgrade_lunbo);
                String suffix = getContext().getString(StringIds.vip_cashier_title_upgrade_prefix_lunbo);
                spannableStringBuilder = VipUtils.highlightText(prefix, "#F9C385", suffix);
                titleView.setText(spannableStringBuilder);
            }
            // The buy link, tagged "smallCashier", goes to the QR presenter. The scene is then
            // shown through payPresenter, and exposure tracking is posted to the reporter thread.
            payPresenterHost.showLink(BuyLinkBuilder.build(product.getBuyLink(), "smallCashier", null), null);
            payPresenter.showProduct(data);
            UTReporter.getGlobalInstance().runOnUTThread(new PayExposureTask(this));
        }else{
            Log.d("VipNormalCashierDialog","if notify business or need dismiss?");
            if(callback != null){
                callback.onCallback(2,"lunbo.vip","0");
            }
            dismiss();
        }
    }

    @Override
    public void showPaid(boolean isPurchased) {
        if(VipUtils.isDebugMode()) {
            Log.d("VipNormalCashierDialog", "onProductIsPurchased:isPurchased" + isPurchased);
        }
        Toast.makeText(getContext(),"支付成功！即将进入会员轮播频道",Toast.LENGTH_SHORT).show();
        if(callback != null){
            callback.onCallback(4);
        }
        dismiss();
        UTReporter.getGlobalInstance().runOnUTThread(new PaySuccessExposureTask(this));
    }

    @Override
    public void showScene(PayScene data) {
        if(VipUtils.isDebugMode()) {
            Log.d("VipNormalCashierDialog", "onProductParse");
        }
    }

    @Override
    public void showError(String errorMessage) {
        if(VipUtils.isDebugMode()) {
            Log.d("VipNormalCashierDialog", "showProductInfoError:errorMessage" + errorMessage);
        }
        if(callback != null){
            callback.onCallback(2,"lunbo.vip","0");
        }
        dismiss();
    }
}
