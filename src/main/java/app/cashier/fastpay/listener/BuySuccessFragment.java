/*
 * Shows the dialog that confirms a finished payment. onViewCreated looks up the views into fields.
 * onActivityCreated then reads a BasePayScene from the "content" argument, takes a result
 * background image from the first tab's skin, and passes the scene's order to bindPurchase.
 * bindPurchase wires the commit buttons, sends exposure tracking that carries order and account
 * identifiers, and then fills the product, tip, account, goods, gift and banner views. Android
 * calls onViewCreated before onActivityCreated, so the view fields are set before binding uses
 * them. onDestroyView cancels any auto-close timer and image load that is still pending.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.report.ErrorReporter;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.res4.StyleRes;
import vip.cashier.ui.VipDialogFragment;
import app.vip.utils.AppInstallChecker;
import app.settings.UniversalConfigHelper;

import com.alibaba.fastjson.JSON;
import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.passport.PassportManager;
import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.model.BasePayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 支付成功Fragment
 */
public class BuySuccessFragment extends VipDialogFragment {
    /**
     * Report type for the user behaviour log that bindPurchase sends, keyed by productKey.
     */
    public static final String OTT_VIP_CASHIER_USER_BEHAVIOR = "OTT-VIP-CASHIER-USER-BEHAVIOR";

    /**
     * 会员权益文案
     */
    public TextView vipExtText;
    /**
     * VIP权益 tip描述
     */
    public TextView vipExtTipText;
    /**
     * 用户账号
     */
    public TextView userNameText;
    /**
     * 商品名称
     */
    public TextView goodsNameText;
    /**
     * 赠送的内容信息布局
     */
    public View giftInfoLayout;
    /**
     * 赠送的内容信息
     */
    public TextView giftNameText;
    /**
     * 广告
     */
    public ImageView bannerImage;
    /**
     * 广告布局
     */
    public RelativeLayout bannerLayout;
    /**
     * 自动关闭
     */
    public TextView autoCloseTip;
    /**
     * 支付成功-提示-文案
     */
    public TextView bottomTip;
    /**
     * 用户信息布局
     */
    public View infoLayout;
    /**
     * VIP标识图标
     */
    public ImageView vipLogoImage;
    /**
     * 确定按钮
     */
    public Button confirmButton;
    /**
     * 额外的点击按钮
     */
    public Button extraClickButton;
    /***
     * 用来保存订单信息
     */
    public BasePayScene payScene;
    /**
     * 是否使用配置的绑定广告图
     */
    public boolean useYoukeAd = false;
    /**
     * 是否已显示广告
     */
    public boolean adShown = false;

    /**
     * Set by bindCommitButtons: true when the order supplies at least one commit button, false
     * otherwise; read together with adShown at the end of bindPurchase.
     */
    public boolean hasCommitButtons = false;
    /**
     * 倒计时关闭
     */
    public CountDownTimer autoCloseTimer;
    /**
     * Tracking key in the form productId_skuId, for example product 100 with sku 7 gives "100_7".
     * It is empty when the order has no product, and it is sent with the exposures in bindPurchase
     * and bindButton.
     */
    public String productKey;
    /**
     * Pending image load; onDestroyView cancels it when it is non-null.
     */
    public Ticket loadTicket;
    /**
     * Stays null unless the scene is a CashierPaySceneInfo whose first tab has a skin.
     */
    public String resultBackgroundImage;


    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the plugin's LayoutInflater redirect with attachToRoot false, so the
        // fragment framework attaches the returned view itself.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_cashier_desk_pay_success_lay_f, container, false);
    }

    @Override
    public int getTheme() {
        // Dialog style applied to this fragment.
        return StyleRes.vip_xuanji_style;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Callers must put a non-null BasePayScene under "content": the cast fails on any other
        // type, and payScene.orderPurchase is read below.
        payScene = (BasePayScene) getArguments().get("content");
        // Only the first tab's skin supplies the result background image; the check skips a null
        // or empty tab list.
        if (payScene instanceof CashierPaySceneInfo && ((CashierPaySceneInfo) payScene).cashierTabInfo != null && ((CashierPaySceneInfo) payScene).cashierTabInfo.tabs != null && !((CashierPaySceneInfo) payScene).cashierTabInfo.tabs.isEmpty() && ((CashierPaySceneInfo) payScene).cashierTabInfo.tabs.get(0).skin != null) {
            resultBackgroundImage = ((CashierPaySceneInfo) payScene) .cashierTabInfo.tabs.get(0).skin.resultPageBackgroundImage;
        }
        // 绑定订单信息
        bindPurchase(payScene.orderPurchase);

        // The host activity comes through the plugin DialogFragment helper; only a
        // VipBPlanCashierDeskActivity host gets its quitConfirmed flag set, and other hosts are
        // left untouched.
        Activity activity = DialogFragment.getActivity(this);
        if (activity instanceof VipBPlanCashierDeskActivity) {
            ((VipBPlanCashierDeskActivity) activity).quitConfirmed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields may be null when nothing was started; cancelling stops timer ticks and image
        // callbacks once the views are gone.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }

        if (loadTicket != null) {
            loadTicket.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups run before onActivityCreated, so bindPurchase can write to every field
        // found here.
        vipExtText = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv);//title
        vipExtTipText = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tip_tv);//sub title
        userNameText = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_user_name_tv);//用户账号
        goodsNameText = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_goods_name_tv);//商品名称
        giftInfoLayout = view.findViewById(ResourceIds.vip_cashier_desk_buy_success_gift_info_rl);//赠送的内容信息布局
        giftNameText = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_gift_name_tv);//赠送的内容信息
        bannerImage = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_banner_iv);//广告
        bannerLayout = (RelativeLayout) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_banner_iv_fl);//广告布局
        autoCloseTip = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_auto_close_tip);//自动关闭
        // 支付成功-提示-文案
        bottomTip = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_bottom_tip);
        infoLayout = view.findViewById(ResourceIds.vip_cashier_desk_buy_success_info_rl);
        vipLogoImage = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_vip_logo_mv);
        confirmButton = (Button) view.findViewById(ResourceIds.vip_default_confirm);
        extraClickButton = (Button) view.findViewById(ResourceIds.vip_default_extra_click);
    }

    /**
     * 绑定订单信息
     *
     * @param orderPurchase 购买返回信息
     */
    public final void bindPurchase(OrderPurchase orderPurchase) {
        // The subclass hook runs first on every call, even for a null order, in which case nothing
        // else is bound.
        resetState();
        if (orderPurchase != null) {
            // 初始化并绑定底部操作按钮
            bindCommitButtons(orderPurchase);
            // When no user is logged in, the order serialized with fastjson and the system info
            // are reported under code "3010". Any exception is swallowed, so reporting never stops
            // the binding.
            if (!PassportManager.getInstance().isLogin()) {
                // 未登录时上报订单与系统信息
                JSONObject systemInfoJson = null;
                try {
                    systemInfoJson = BusinessConfig.getSystemInfo(true);
                    ErrorReporter.report("vip_tv_pay_error", "3010", JSON.toJSONString(orderPurchase) + "\n ####### \n SystemInfo:" + systemInfoJson.toString());
                } catch (Exception e) {
                }
            }
            // Recomputed on each bind. Example: productId "100" and skuId "7" give "100_7"; a
            // missing order detail or product leaves "".
            productKey = "";
            if (orderPurchase != null && orderPurchase.orderDetail != null && orderPurchase.orderDetail.getProduct() != null) {
                productKey = orderPurchase.orderDetail.getProduct().getProductId() + "_" + orderPurchase.orderDetail.getProduct().getSkuId();
            }
            try {
                // totalPrice and orderSeq start as empty strings and are only replaced below for a
                // paid order; the focus pairs fall back to "" without a scene.
                Pair sessionId = new Pair("session_id", orderPurchase.qrcodeSession);
                Pair totalPrice = new Pair("totalPrice", "");
                Pair orderSeq = new Pair("orderSeq", "");
                Pair focusId = new Pair("focus_id", payScene == null ? "" : payScene. focus_id);
                Pair focusSpm = new Pair("focus_spm", payScene == null ? "" : payScene. focus_spm);;

                // These defaults are what gets reported when a lookup throws. One try covers the
                // whole chain, so values read before a failure are kept: if getOrderId throws,
                // both ytids are sent and orderId stays "get error".
                String currentYtid = "get error_currentId";
                String orderYtid = "get error_orderID";
                String accountEqual = "false";
                String orderId = "get error";
                try {
                    currentYtid = PassportManager.getInstance().getUserInfo().ytid;
                    orderYtid = orderPurchase.orderDetail.oneId;
                    // The string "true" only when the logged-in ytid is non-null and equals the
                    // order's oneId; for example "u1" and "u1" give "true", while null and "u1"
                    // keep "false".
                    if (currentYtid != null && currentYtid.equals(orderYtid)) {
                        accountEqual = String.valueOf(true);
                    }
                    orderId = orderPurchase.orderDetail.getOrderId();
                }catch(Exception e){
                }
                Pair currentYtidPair = new Pair("currentYtid", currentYtid);
                Pair orderYtidPair = new Pair("orderYtid", orderYtid);

                Pair eqalsPair = new Pair("account_equal", accountEqual);
                Pair orderIdPair = new Pair("orderId", orderId);
                // Price and order sequence are filled only when the pay state string is exactly
                // "3"; the order sequence also needs a pay URL bean.
                if (orderPurchase.orderDetail != null && orderPurchase.orderDetail.getPayOrder() != null && "3".equals(orderPurchase.orderDetail.getPayOrder().getPayState())) {
                    totalPrice = new Pair("totalPrice", orderPurchase.orderDetail.getPayOrder().getTotalPrice());
                    if(orderPurchase.orderDetail.getPayOrder().getPayUrlBean() != null){
                        orderSeq = new Pair("orderSeq", orderPurchase.orderDetail.getPayOrder().getPayUrlBean().getOrderSeq());
                    }
                }
                // One buysuccess.view exposure carrying ten pairs: product key, session, order id,
                // price, order sequence, focus id and spm, both ytids and the account match flag.
                utSendPairs("exposure_buysuccess", "buysuccess.view", new Pair("productkeys", productKey), sessionId,orderIdPair, totalPrice,orderSeq,focusId,focusSpm,currentYtidPair,orderYtidPair,eqalsPair);

                // 上报用户行为日志
                ErrorReporter.report(OTT_VIP_CASHIER_USER_BEHAVIOR, "pay_result", productKey);
            } catch (Exception e) {
                // Any failure in building or sending the tracking is only logged, so the view
                // binding below still runs.
                Log.w("SuccessFragment", e);
            }

            // 设置购买商品信息
            if (!TextUtils.isEmpty(orderPurchase.productName)) {
                // A product name becomes the title and shows the extra title view. Without one,
                // the title shows the expiry date, or, when that is empty too, durationDesc goes
                // to the tip text, which the next block may overwrite.
                vipExtText.setText(orderPurchase.productName);
                getView().findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv_extra).setVisibility(View.VISIBLE);

            } else {
                if (!TextUtils.isEmpty(orderPurchase.gmtEnd)) {
                    vipExtText.setText("酷喵VIP会员到期时间：" + orderPurchase.gmtEnd);
                } else {
                    vipExtTipText.setText(orderPurchase.durationDesc);
                }
                getView().findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv_extra).setVisibility(View.GONE);
            }

            // duration takes precedence over upgradePrompt. With neither, the tip goes INVISIBLE
            // and keeps its layout space. The duration branch leaves the tip's visibility as it
            // was.
            if (!TextUtils.isEmpty(orderPurchase.duration)) {
                vipExtTipText.setText(String.format("%s%s", ResUtils.getString(StringResources.order_buy_success_pkg_time), orderPurchase.duration));
            } else if (!TextUtils.isEmpty(orderPurchase.upgradePrompt)) {
                vipExtTipText.setText(orderPurchase.upgradePrompt);
                vipExtTipText.setVisibility(View.VISIBLE);
            } else {
                vipExtTipText.setVisibility(View.INVISIBLE);
            }

            // 针对 com.youku.bluray.tv 隐藏描述
            if (AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
                vipExtTipText.setVisibility(View.INVISIBLE);
            }

            //设置页面底部提示文案
            if (!TextUtils.isEmpty(orderPurchase.bottomText)) {
                // Unlike the tip, an empty bottom text collapses the view with GONE.
                bottomTip.setText(orderPurchase.bottomText);
                bottomTip.setVisibility(View.VISIBLE);
            } else {
                bottomTip.setVisibility(View.GONE);
            }

            // "- -" is the placeholder whenever the account name or goods title is missing.
            if (orderPurchase.orderDetail != null && !TextUtils.isEmpty(orderPurchase.orderDetail.getUname())) {
                userNameText.setText(orderPurchase.orderDetail.getUname());
            } else {
                userNameText.setText("- -");
            }

            if (orderPurchase.orderDetail != null && orderPurchase.orderDetail.getProduct() != null && !TextUtils.isEmpty(orderPurchase.orderDetail.getProduct().getTitle())) {
                goodsNameText.setText(orderPurchase.orderDetail.getProduct().getTitle());
            } else {
                goodsNameText.setText("- -");
            }

            // Receivings are split by isPriceRelated into two lists joined with "、", and only the
            // non-price list is shown as the gift. Example: A (price related), B, C gives gift
            // text "B、C"; "A" is built but not displayed.
            if (orderPurchase.orderDetail != null && orderPurchase.orderDetail.getPromotions() != null && orderPurchase.orderDetail.getPromotions().getReceivings() != null && orderPurchase.orderDetail.getPromotions().getReceivings().size() > 0) {
                List<BlocksBean.PromotionsBean.GainsListBean> list = orderPurchase.orderDetail.getPromotions().getReceivings();
                StringBuilder priceRelateBuilder = new StringBuilder();
                StringBuilder priceNotRelateBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    BlocksBean.PromotionsBean.GainsListBean bean = list.get(i);
                    if (bean.isPriceRelated()) {
                        if (priceRelateBuilder.length() > 0) {
                            priceRelateBuilder.append("、");
                            priceRelateBuilder.append(bean.getDesc());
                        } else {
                            priceRelateBuilder.append(bean.getDesc());
                        }
                    } else {
                        if (priceNotRelateBuilder.length() > 0) {
                            priceNotRelateBuilder.append("、");
                            priceNotRelateBuilder.append(bean.getDesc());
                        } else {
                            priceNotRelateBuilder.append(bean.getDesc());
                        }
                    }
                }

                if (priceNotRelateBuilder.length() > 0) {
                    String contentStr = priceNotRelateBuilder.toString();
                    // A trailing "、" can only come from a description that ends with one; it is
                    // cut at its last occurrence, so "B、C、" becomes "B、C".
                    if (contentStr.length() > 0 && contentStr.endsWith("、")) {// 以"、"结尾
                        int endIndex = contentStr.lastIndexOf("、");
                        contentStr = contentStr.substring(0, endIndex);
                        giftNameText.setText(contentStr);
                    } else {
                        giftNameText.setText(priceNotRelateBuilder.toString());
                    }
                    giftInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    // Receivings that are all price related leave the gift row INVISIBLE with the
                    // placeholder text.
                    giftNameText.setText("- -");
                    giftInfoLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                giftInfoLayout.setVisibility(View.INVISIBLE);
            }

            // setUseYoukeAd must be called before onActivityCreated to take effect. The banner
            // image comes from the remote config value with a built-in default, the auto-close tip
            // is hidden, and clicks go to ApplicationContextClickListener.
            if (useYoukeAd) {
                adShown = true;
                String image_url = UniversalConfigHelper.getInstance().getConfigValueOrDefault("yingshi_vip_orange_group", "bind_youke_ad_img", "https://images.example/vip/bind_ad_banner.png");
                ImageLoader.create(DialogFragment.getActivity(this)).load(image_url).into(bannerImage).start();
                autoCloseTip.setVisibility(View.INVISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setOnClickListener(new ApplicationContextClickListener(this));
            } else if (orderPurchase.presentList != null && orderPurchase.presentList.size() > 0) {
                adShown = true;
                productKey = "";
                if (orderPurchase != null && orderPurchase.orderDetail != null && orderPurchase.orderDetail.getProduct() != null) {
                    productKey = orderPurchase.orderDetail.getProduct().getProductId() + "_" + orderPurchase.orderDetail.getProduct().getSkuId();
                }
                utSendPairs("exposure_buysuccess", "buysuccess.activity", new Pair("productkeys", productKey));

                OrderPurchase.AdvertVO bean = orderPurchase.presentList.get(0);
                // 支付结果页面,广告信息展示第一条广告
                if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
                    if (bannerImage != null && !TextUtils.isEmpty(bean.getImage())) {
                        ImageLoader.create(DialogFragment.getActivity(this)).load(bean.getImage()).into(bannerImage).start();
                    }
                    autoCloseTip.setVisibility(View.INVISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setOnClickListener(new BuySuccessClickListener(this, bean, orderPurchase));
                } else {
                    // A null first entry or one without an image clears adShown and leaves the
                    // banner layout as it was, although the activity exposure above has already
                    // been sent.
                    adShown = false;
                }
            }

            if (!hasCommitButtons && !adShown) {
            }
        }
    }

    /**
     * Has to run before onActivityCreated, since bindPurchase reads the flag only once.
     */
    public void setUseYoukeAd(boolean useYoukeAd) {
        this.useYoukeAd = useYoukeAd;
    }

    /**
     * 绑定提交按钮
     *
     * @param orderPurchase 订单信息结构
     */
    public void bindCommitButtons(OrderPurchase orderPurchase) {
        // One button: it is bound to extraClickButton and takes focus, while confirmButton stays
        // visible as a FinishTrackClickListener. Two or more: the first two go to confirm and
        // extra, later entries are ignored, and confirm takes focus. None: confirmButton closes
        // the dialog and its visibility is left unchanged.
        List<OrderPurchase.ButtonInfo> buttonInfos = orderPurchase.commitButtons;
        if (buttonInfos != null && !buttonInfos.isEmpty()) {// 如果有按钮
            hasCommitButtons = true;
            confirmButton.setVisibility(View.VISIBLE);
            if (buttonInfos.size() == 1) {// 单个按钮
                OrderPurchase.ButtonInfo buttonInfo = buttonInfos.get(0);
                bindButton(buttonInfo, extraClickButton);
                confirmButton.setOnClickListener(new FinishTrackClickListener(this));
                extraClickButton.requestFocus();
            } else if (buttonInfos.size() > 1) {// 多个按钮
                bindButton(buttonInfos.get(0), confirmButton);
                bindButton(buttonInfos.get(1), extraClickButton);
                confirmButton.requestFocus();
            }
        } else {// 默认的关闭按钮
            hasCommitButtons = false;
            confirmButton.setOnClickListener(new CloseDialogClickListener(this));
        }
    }

    /**
     * 绑定提交按钮
     *
     * @param buttonInfo 按钮信息
     * @param v          要绑定的按钮
     */
    public final void bindButton(@NonNull final OrderPurchase.ButtonInfo buttonInfo, Button v) {
        // Sets the server-given title, shows the button and routes clicks to TrackClickListener
        // with this button's info.
        v.setText(buttonInfo.title);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new TrackClickListener(this, buttonInfo));
        try {
            // Uses the first four entries from splitSpm. For parts p0 to p3, the event is
            // exposure_p2_p3 with arguments p0.p1 and p2.p3, plus the product key and the scene's
            // en_spm and en_scm. A shorter array or a null payScene throws, and the exception is
            // caught below.
            if (buttonInfo != null && buttonInfo.getTrack() != null && !TextUtils.isEmpty(buttonInfo.getTrack().getSpm())) {
                String[] sp = splitSpm(buttonInfo.getTrack().getSpm());
                if (sp != null) {
                    utSendSpmPairs("exposure_" + sp[ 2] + "_" + sp[ 3],  sp[ 0] + "." + sp[ 1],  sp[ 2] + "." + sp[ 3], new Pair("productkeys", productKey),new Pair("en_spm",payScene.en_spm),new Pair("en_scm",payScene.en_scm));
                }
            }
        } catch (Exception e) {
            // A failed exposure is printed and ignored, so the button stays bound.
            e.printStackTrace();
        }
    }

    /**
     * 绑定订单信息前的状态重置，默认无操作
     */
    public void resetState() {
    }

}
