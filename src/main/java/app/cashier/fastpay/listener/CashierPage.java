/*
 * Shows the page after a purchase succeeds. It is built from a BasePayScene passed in the fragment
 * arguments under "content", and it sends exposure tracking events along the way. Views are bound
 * in onViewCreated, and then onActivityCreated calls renderPurchase once. renderPurchase fills
 * each section from the OrderPurchase: commit buttons, order tracking, membership text, gifts, the
 * banner advert, the QR code panel and the buttons under the QR code. The page also acts as the
 * QrCodeView for a QrcodePresenter, which turns the order's QR link into a bitmap. The timer, the
 * image ticket and the presenter are released in onDestroyView and onDetach.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.graphics.Bitmap;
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

import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.res4.StyleRes;
import app.vip.utils.AppInstallChecker;
import app.cashier.util.PriceFormatter;
import app.resource.ids2.BasePresenter;
import login.qrcode.QrCodeView;
import login.qrcode.QrcodePresenter;
import app.settings.UniversalConfigHelper;
import app.report.ErrorReporter;
import vip.cashier.ui.VipDialogFragment;

import com.alibaba.fastjson.JSON;
import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.passport.PassportManager;
import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.entity.UnpaidOrderBean;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.model.BasePayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付成功界面，成功相关的按钮事件&样式&UT埋点
 */
public class CashierPage extends VipDialogFragment implements QrCodeView {

    public final HashMap<String, String> trackParams = new HashMap<>();
    /**
     * Event name used when renderPurchase reports "pay_result" together with productKeys.
     */
    public static final String OTT_VIP_CASHIER_USER_BEHAVIOR = "OTT-VIP-CASHIER-USER-BEHAVIOR";

    public TextView vipExtTv;
    public TextView vipExtTipTv;

    // 商品信息
    public TextView goodsNameTv;
    public View giftInfoLayout;//赠送信息
    public View priceInfoLayout;//支付价格信息
    public TextView giftNameTv;
    public TextView priceTv;//支付价格

    // 扫码
    public ImageView rightBgImage;
    public TextView qrcodeTitleTv;
    public TextView qrcodeSubTitleTv;

    public TextView qrcodeTipTv;
    public ImageView payChannelIcon;
    public Button leftButton;
    public Button rightButton;

    public RelativeLayout bannerLayout;
    public ImageView bannerImage;
    /**
     * Holds the first tab skin's result-page background, read in onActivityCreated when the scene
     * is a CashierPaySceneInfo; it stays null for other scenes or when any step of that chain is
     * missing.
     */
    public String resultBackgroundImage;
    public BasePayScene payScene;
    public boolean showBannerAd = false;//是否显示绑定广告
    public TextView autoCloseTipTv;
    public TextView bottomTipTv;
    /**
     * Cancelled in onDestroyView when it is set, so it cannot fire after the view is gone.
     */
    public CountDownTimer autoCloseTimer;
    public View infoLayout;
    /**
     * Image load handle, cancelled in onDestroyView when it is set.
     */
    public Ticket imageTicket;
    /**
     * Set to true when renderPurchase shows a banner (bind ad or first present), and set back to
     * false when the first present has no image.
     */
    public boolean hasAdvert = false;
    /**
     * Created in _onCreate and replaceable through setPresenter. renderPurchase calls showLink on
     * it, so it must exist before rendering; onDetach ends it.
     */
    public QrcodePresenter qrcodePresenter;
    public String qrcodeUrl;
    /**
     * Written as "productId_skuId" in renderPurchase, or "" when the product is missing, and then
     * attached as "productkeys" to the exposure events.
     */
    public String productKeys;
    /**
     * Set by renderCommitButtons to true only when the purchase carries at least one commit
     * button.
     */
    public boolean hasCommitButtons = false;

    public ImageView qrcodeImage;

    /**
     * 确认
     */
    public Button confirmButton;

    /**
     * 额外点击操作选项
     */
    public Button extraClickButton;

    /**
     * The presenter is built here, before any view exists, with this page as its view and the
     * application context. This is why its output methods check qrcodeImage for null.
     */
    @Override
    public void _onCreate(Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        qrcodePresenter = new QrcodePresenter(this, BusinessConfig.getApplicationContext(), false);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the plugin's redirect inflater instead of the given inflater directly,
        // and does not attach to the container.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_cashier_desk_pay_success_lay_f_v2, container, false);
    }

    @Override
    public int getTheme() {
        return StyleRes.vip_xuanji_style;
    }

    /**
     * Reads the scene, renders it, and then marks the host cashier activity's quit as confirmed.
     * renderPurchase writes to view fields, so onViewCreated must already have bound them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        // Precondition: the arguments must exist and "content" must be a BasePayScene; a missing
        // bundle or a null scene throws when payScene.orderPurchase is read below.
        payScene = (BasePayScene) data.get("content");
        if (payScene instanceof CashierPaySceneInfo) {
            // Only the first tab's skin is read.
            if (((CashierPaySceneInfo) payScene).cashierTabInfo != null
                    && ((CashierPaySceneInfo) payScene).cashierTabInfo.tabs != null
                    && !((CashierPaySceneInfo) payScene).cashierTabInfo.tabs.isEmpty()
                    && ((CashierPaySceneInfo) payScene).cashierTabInfo.tabs.get(0).skin != null) {
                resultBackgroundImage = ((CashierPaySceneInfo) payScene).cashierTabInfo.tabs.get(0).skin.resultPageBackgroundImage;
            }
        }
        // 转换数据，刷新界面
        renderPurchase(payScene.orderPurchase);
        Activity activity = DialogFragment.getActivity(this);
        // Applies only when the host is VipBPlanCashierDeskActivity; other hosts are left
        // untouched.
        if (activity instanceof VipBPlanCashierDeskActivity) {
            ((VipBPlanCashierDeskActivity) activity).quitConfirmed = true;
        }
    }

    /**
     * Releases work tied to the view: the auto-close countdown and any pending image ticket.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        if (imageTicket != null) {
            imageTicket.cancel();
        }
    }

    /**
     * The presenter is ended here and not in onDestroyView, which matches its creation in
     * _onCreate instead of with the view.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (qrcodePresenter != null) {
            qrcodePresenter.end();
        }
    }

    /**
     * Binds every view field used by renderPurchase and bindButton; until this runs those fields
     * are null and rendering would throw.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipExtTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv);
        vipExtTipTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tip_tv);

        goodsNameTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_goods_name_tv);
        giftInfoLayout = view.findViewById(ResourceIds.vip_cashier_desk_buy_success_gift_info_rl);
        priceInfoLayout = view.findViewById(ResourceIds.vip_cashier_desk_buy_success_price_info_rl);
        giftNameTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_gift_name_tv);
        priceTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_price_tv);
        rightBgImage = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_right_bg);
        qrcodeTitleTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_qrcode_title);
        qrcodeSubTitleTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_qrcode_sub_title);
        qrcodeImage = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_qrcode);
        qrcodeTipTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_qrcode_tip);
        payChannelIcon = (ImageView) view.findViewById(ResourceIds.pay_channel_icon);
        leftButton = (Button) view.findViewById(ResourceIds.qrcode_button_left);
        rightButton = (Button) view.findViewById(ResourceIds.qrcode_button_right);
        bannerImage = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_banner_iv);
        bannerLayout = (RelativeLayout) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_banner_iv_fl);
        autoCloseTipTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_auto_close_tip);
        bottomTipTv = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_buy_success_bottom_tip);
        infoLayout = view.findViewById(ResourceIds.vip_cashier_desk_buy_success_info_rl);
        confirmButton = (Button) view.findViewById(ResourceIds.vip_default_confirm);
        extraClickButton = (Button) view.findViewById(ResourceIds.vip_default_extra_click);
    }

    /**
     * Called back by the presenter with the generated QR bitmap; it does nothing if the view has
     * not been bound yet.
     */
    @Override
    public void showQrCode(Bitmap bitmap) {
        if (qrcodeImage != null) {
            qrcodeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the loading drawable in the QR slot while the code is produced, with the same null
     * guard as showQrCode.
     */
    @Override
    public void showLoading() {
        if (qrcodeImage != null) {
            qrcodeImage.setImageResource(DrawableIds2.qrcode_loading);
        }
    }

    /**
     * Replaces the presenter made in _onCreate; the cast means only a QrcodePresenter may be
     * passed.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        qrcodePresenter = (QrcodePresenter) presenter;
    }

    /**
     * Only affects the next renderPurchase call, which is the one onActivityCreated makes, so it
     * has to be set before that to change the banner.
     */
    public void setShowBannerAd(boolean result) {
        showBannerAd = result;
    }

    /**
     * Empty here; renderPurchase calls it before anything else, so an override runs ahead of all
     * rendering.
     */
    public void onPurchaseRendered() {
    }

    /**
     * 转换数据，刷新界面
     */
    public final void renderPurchase(OrderPurchase purchase) {
        // A null purchase renders nothing. Otherwise each section below writes its own views, and
        // a later section can override an earlier one's visibility.
        onPurchaseRendered();
        if (purchase != null) {
            // Commit buttons are placed first, so the focus they request is set before the other
            // sections fill in.
            renderCommitButtons(purchase);
            //未登陆
            if (!PassportManager.getInstance().isLogin()) {
                // When no user is logged in, the whole purchase is sent as JSON, along with system
                // info, under error code "3010". Any failure here is swallowed so reporting never
                // stops the page from rendering.
                try {
                    JSONObject systemInfo = BusinessConfig.getSystemInfo(true);
                    ErrorReporter.report("vip_tv_pay_error", "3010", JSON.toJSONString(purchase) + "\n ####### \n SystemInfo:" + systemInfo.toString());
                } catch (Exception ex) {
                }
            }

            // For example, product id 100 and sku id 7 give "100_7"; it stays "" if the order
            // detail or product is missing.
            productKeys = "";
            if (null != purchase && purchase.orderDetail != null && purchase.orderDetail.getProduct() != null) {
                productKeys = purchase.orderDetail.getProduct().getProductId() + "_" + purchase.orderDetail.getProduct().getSkuId();
            }
            //解析二维码数据
            if (null != purchase && purchase.qrcodeVOBean != null && purchase.qrcodeVOBean.getQrcodeDTO() != null && !TextUtils.isEmpty(purchase.qrcodeVOBean.getQrcodeDTO().getUrl())) {
                // Passes the order's QR link to the presenter, which calls back into showLoading
                // and showQrCode.
                qrcodeUrl = purchase.qrcodeVOBean.getQrcodeDTO().getUrl();
                if (!TextUtils.isEmpty(qrcodeUrl)) {
                    qrcodePresenter.showLink(qrcodeUrl, null);
                }
            }

            // Every tracking field starts with a placeholder, so the exposure event is still sent
            // when parts of the order are missing. An exception anywhere in this block skips the
            // event and the behaviour report and is only logged.
            try {
                Pair queryIdPair = new Pair("session_id", purchase.qrcodeSession);
                Pair totalPricePair = new Pair("totalPrice", "");
                Pair orderSeqPair = new Pair("orderSeq", "");
                Pair focus_id = new Pair("focus_id", payScene == null ? "" : payScene.focus_id);
                Pair focus_spm = new Pair("focus_spm", payScene == null ? "" : payScene.focus_spm);
                String currentId = "get error_currentId";
                String orderID = "get error_orderID";
                String account_status = "false";
                String orderId = "get error";
                try {
                    // The lookups run in order. For example, if orderDetail is null, currentId is
                    // already read but orderID stays "get error_orderID", account_equal stays
                    // "false", and orderId stays "get error". account_equal becomes "true" only
                    // when the logged-in ytid equals the order's oneId.
                    currentId = PassportManager.getInstance().getUserInfo().ytid;
                    orderID = purchase.orderDetail.oneId;
                    if (currentId != null && currentId.equals(orderID)) {
                        account_status = String.valueOf(true);
                    }
                    orderId = purchase.orderDetail.getOrderId();

                } catch (Exception e) {
                }
                Pair currentYtid = new Pair("currentYtid", currentId);
                Pair orderYtid = new Pair("orderYtid", orderID);
                Pair account_equal = new Pair("account_equal", account_status);
                Pair paramOrderId = new Pair("orderId", orderId);

                // Total price and order sequence are filled only when the pay order's state is
                // "3". The price row is also changed only in that case; otherwise it keeps the
                // visibility the layout gave it.
                if (null != purchase && null != purchase.orderDetail && null != purchase.orderDetail.getPayOrder() && "3".equals(purchase.orderDetail.getPayOrder().getPayState())) {
                    totalPricePair = new Pair("totalPrice", purchase.orderDetail.getPayOrder().getTotalPrice());
                    if (purchase.orderDetail.getPayOrder().getPayUrlBean() != null) {
                        orderSeqPair = new Pair("orderSeq", purchase.orderDetail.getPayOrder().getPayUrlBean().getOrderSeq());
                    }
                    //显示支付价格
                    if (!TextUtils.isEmpty(purchase.orderDetail.getPayOrder().getPayPrice())) {
                        // The formatted pay price gets the "元" suffix appended; an empty pay price
                        // hides the row but keeps its space.
                        priceTv.setText(String.format("%s元", PriceFormatter.format(purchase.orderDetail.getPayOrder().getPayPrice())));
                        priceInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        priceInfoLayout.setVisibility(View.INVISIBLE);
                    }
                }

                utSendPairs("exposure_buysuccess",
                        "buysuccess.view",
                        new Pair<String, String>("productkeys", productKeys),
                        queryIdPair,
                        paramOrderId,
                        totalPricePair,
                        orderSeqPair,
                        focus_id,
                        focus_spm,
                        currentYtid,
                        orderYtid,
                        account_equal);

                // 直接埋点
                ErrorReporter.report(OTT_VIP_CASHIER_USER_BEHAVIOR, "pay_result", productKeys);
            } catch (Exception e) {
                Log.w("SuccessFragment", e);
            }

            // A product name takes the main line and shows the extra view. Otherwise the main line
            // shows the expiry date from gmtEnd, or the tip line shows durationDesc. The next
            // block decides the tip line's final text and visibility.
            if (!TextUtils.isEmpty(purchase.productName)) {
                vipExtTv.setText(purchase.productName);
                getView().findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv_extra).setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(purchase.gmtEnd)) {
                    vipExtTv.setText("会员到期时间：" + purchase.gmtEnd);
                } else {
                    vipExtTipTv.setText(purchase.durationDesc);
                }
                getView().findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv_extra).setVisibility(View.GONE);

            }

            // 会员时长
            if (!TextUtils.isEmpty(purchase.duration)) {
                // The duration text is the package-time string resource followed by the duration.
                // This branch leaves visibility unchanged; the upgrade prompt is used only when
                // there is no duration, and with neither the tip is hidden.
                vipExtTipTv.setText(String.format("%s%s",
                        ResUtils.getString(StringResources.order_buy_success_pkg_time),
                        purchase.duration));
            } else {
                if (!TextUtils.isEmpty(purchase.upgradePrompt)) {
                    vipExtTipTv.setText(purchase.upgradePrompt);
                    vipExtTipTv.setVisibility(View.VISIBLE);
                } else {
                    vipExtTipTv.setVisibility(View.INVISIBLE);
                }
            }

            // 指定应用下隐藏时长提示
            if (AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
                // Runs after the duration logic, so when that package is installed the tip is
                // hidden whatever was set above.
                vipExtTipTv.setVisibility(View.INVISIBLE);
            }

            // 底部提示
            if (!TextUtils.isEmpty(purchase.bottomText)) {
                // The bottom tip is GONE rather than INVISIBLE when empty, so it gives up its
                // space.
                bottomTipTv.setText(purchase.bottomText);
                bottomTipTv.setVisibility(View.VISIBLE);
            } else {
                bottomTipTv.setVisibility(View.GONE);
            }

            // The product title falls back to the "- -" placeholder when it is missing.
            if (purchase != null && purchase.orderDetail != null && purchase.orderDetail.getProduct() != null && !TextUtils.isEmpty(purchase.orderDetail.getProduct().getTitle())) {
                goodsNameTv.setText(purchase.orderDetail.getProduct().getTitle());
            } else {
                goodsNameTv.setText("- -");
            }

            //赠送信息
            UnpaidOrderBean orderDetailBeans = purchase.orderDetail;
            // Gifts come from the promotions' receivings. The whole gift row is hidden when that
            // list is missing or empty.
            if (orderDetailBeans != null && orderDetailBeans.getPromotions() != null && orderDetailBeans.getPromotions().getReceivings() != null &&
                    orderDetailBeans.getPromotions().getReceivings().size() > 0) {
                List<BlocksBean.PromotionsBean.GainsListBean> gainsListBeans = orderDetailBeans.getPromotions().getReceivings();
                StringBuilder priceBuilder = new StringBuilder();//价格赠送信息
                StringBuilder gainBuilder = new StringBuilder();//非价格赠送信息
                // Descriptions are split by isPriceRelated into two lists joined with "、". For
                // example, A (price-related), B and C give price "A" and gifts "B、C"; only the
                // non-price list is displayed below.
                for (int i = 0; i < gainsListBeans.size(); i++) {
                    BlocksBean.PromotionsBean.GainsListBean gainsListBean = gainsListBeans.get(i);
                    if (gainsListBean.isPriceRelated()) {
                        if (priceBuilder.length() > 0) {
                            priceBuilder.append("、");
                            priceBuilder.append(gainsListBean.getDesc());
                        } else {
                            priceBuilder.append(gainsListBean.getDesc());
                        }
                    } else {
                        if (gainBuilder.length() > 0) {
                            gainBuilder.append("、");
                            gainBuilder.append(gainsListBean.getDesc());
                        } else {
                            gainBuilder.append(gainsListBean.getDesc());
                        }
                    }
                }
                // A trailing "、" can only come from a description that ends with one. The text is
                // cut at the last "、", so "B、C、" becomes "B、C".
                if (gainBuilder.length() > 0) {
                    String gainsStr = gainBuilder.toString();
                    if (gainsStr.length() > 0 && gainsStr.endsWith("、")) {
                        gainsStr = gainsStr.substring(0, gainsStr.lastIndexOf("、"));
                        giftNameTv.setText(gainsStr);
                    } else {
                        giftNameTv.setText(gainBuilder.toString());
                    }

                    giftInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    // When every gift is price-related, the row shows the placeholder but stays
                    // invisible.
                    giftNameTv.setText("- -");
                    giftInfoLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                giftInfoLayout.setVisibility(View.INVISIBLE);
            }

            // 广告
            if (showBannerAd) {
                // The bind banner takes priority: while showBannerAd is set, presentList is
                // ignored.
                hasAdvert = true;
                // The image URL comes from remote config; the third argument is used when no value
                // is configured.
                String bindYoukeQrcodeUrl = UniversalConfigHelper.getInstance().getConfigValueOrDefault(
                        "yingshi_vip_orange_group", "bind_youke_ad_img",
                        "https://img.example/tfs/bind_ad_banner.png");
                ImageLoader.create(DialogFragment.getActivity(this)).load(bindYoukeQrcodeUrl).into(bannerImage).start();
                // The auto-close tip is hidden while a banner is shown; the advert branch below
                // does the same.
                autoCloseTipTv.setVisibility(View.INVISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setOnClickListener(new ContextClickListener(this));
            } else {
                // Only the first present is used. Its exposure is sent before its image is
                // checked, so it is reported even when no banner ends up showing.
                if (purchase.presentList != null && purchase.presentList.size() > 0) {
                    hasAdvert = true;
                    //上报运营活动广告
                    productKeys = "";
                    if (purchase != null && purchase.orderDetail != null && purchase.orderDetail.getProduct() != null) {
                        productKeys = purchase.orderDetail.getProduct().getProductId() + "_" + purchase.orderDetail.getProduct().getSkuId();
                    }
                    utSendPairs("exposure_buysuccess", "buysuccess.activity", new Pair<String, String>("productkeys", productKeys));
                    OrderPurchase.AdvertVO presentInfo = purchase.presentList.get(0);
                    if (presentInfo != null && !TextUtils.isEmpty(presentInfo.getImage())) {
                        // The single-pass loop lets break skip the load; the load also needs
                        // bannerImage to be bound.
                        do {
                            if (bannerImage != null) {
                                if (TextUtils.isEmpty(presentInfo.getImage())) {
                                    break;
                                }
                                ImageLoader.create(DialogFragment.getActivity(this)).load(presentInfo.getImage()).into(bannerImage).start();
                            }
                        } while (false);
                        autoCloseTipTv.setVisibility(View.INVISIBLE);
                        bannerLayout.setVisibility(View.VISIBLE);
                        bannerLayout.setOnClickListener(new AdvertClickListener(this, presentInfo, purchase));
                    } else {
                        // A first present without an image leaves the banner layout untouched and
                        // clears hasAdvert again.
                        hasAdvert = false;
                    }
                }
            }

            // 二维码
            if (purchase != null && purchase.qrcodeVOBean != null && !TextUtils.isEmpty(purchase.qrcodeVOBean.getBgPic())) {
                // The QR background loads only when a URL is given, using the application context
                // instead of the activity's.
                ImageLoader.create(BusinessConfig.getApplicationContext()).load(purchase.qrcodeVOBean.getBgPic()).into(rightBgImage).start();
            }
            if (purchase != null && purchase.qrcodeVOBean != null && purchase.qrcodeVOBean.getQrcodeDTO() != null) {
                // The title, subtitle and guide text are each shown only when non-empty; otherwise
                // they are made INVISIBLE so the layout keeps its positions.
                OrderPurchase.QrcodeVOBean.QrcodeDTOBean qrcodeDTO = purchase.qrcodeVOBean.getQrcodeDTO();
                if (!TextUtils.isEmpty(qrcodeDTO.getTitle())) {
                    qrcodeTitleTv.setText(qrcodeDTO.getTitle());
                    qrcodeTitleTv.setVisibility(View.VISIBLE);
                } else {
                    qrcodeTitleTv.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(qrcodeDTO.getSubtitle())) {
                    qrcodeSubTitleTv.setText(qrcodeDTO.getSubtitle());
                    qrcodeSubTitleTv.setVisibility(View.VISIBLE);
                } else {
                    qrcodeSubTitleTv.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(qrcodeDTO.getGuideText())) {
                    qrcodeTipTv.setText(qrcodeDTO.getGuideText());
                    qrcodeTipTv.setVisibility(View.VISIBLE);
                } else {
                    qrcodeTipTv.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(qrcodeDTO.getCenterIcon())) {
                    // The centre icon is loaded into the pay channel icon view; without a URL that
                    // view keeps whatever the layout shows.
                    ImageLoader.create(BusinessConfig.getApplicationContext()).load(qrcodeDTO.getCenterIcon()).into(payChannelIcon).start();
                }
            }

            //二维码下方按钮
            if (purchase != null && purchase.qrcodeVOBean != null && purchase.qrcodeVOBean.getButtons() != null && purchase.qrcodeVOBean.getButtons().size() > 0) {
                // Only the first two entries are used: index 0 fills the left button and index 1
                // the right one. Later entries are ignored, and each button becomes visible only
                // when its entry exists.
                List<OrderPurchase.QrcodeVOBean.ButtonsBean> buttonInfos = purchase.qrcodeVOBean.getButtons();
                if (buttonInfos == null || buttonInfos.isEmpty()) {
                    return;
                }
                for (int i = 0; i < buttonInfos.size(); i++) {
                    if (i == 0) {
                        leftButton.setText(buttonInfos.get(i).getTitle());
                        leftButton.setVisibility(View.VISIBLE);
                        final OrderPurchase.ButtonInfo.TrackBean trackBean = buttonInfos.get(i).getTrack();
                        leftButton.setOnClickListener(new QrcodeButtonClickListener(this, buttonInfos, i, trackBean));
                        if (trackBean != null && !TextUtils.isEmpty(trackBean.getSpm())) {
                            // The split track spm is used only when it is non-null, and its parts
                            // 0 to 3 are read. For parts a, b, c, d the event is "exposure_c_d",
                            // with page "a.b" and control "c.d". payScene must be non-null here
                            // for en_spm and en_scm.
                            String[] spmInfo = splitSpm(trackBean.getSpm());
                            if (spmInfo != null) {
                                utSendSpmPairs("exposure_" + spmInfo[2] + "_" + spmInfo[3],
                                        spmInfo[0] + "." + spmInfo[1],
                                        spmInfo[2] + "." + spmInfo[3],
                                        new Pair<String, String>("productkeys", productKeys),
                                        new Pair<String, String>("en_spm", payScene.en_spm),
                                        new Pair<String, String>("en_scm", payScene.en_scm));
                            }
                        }
                    } else if (i == 1) {
                        rightButton.setText(buttonInfos.get(i).getTitle());
                        // This makes the right button visible.
                        rightButton.setVisibility(View.VISIBLE);
                        OrderPurchase.ButtonInfo.TrackBean trackBean = buttonInfos.get(i).getTrack();
                        // The right button gets a different click listener type from the left one,
                        // built with the same list, index and track.
                        rightButton.setOnClickListener(new PayDetainButtonClickListener(this,
                                buttonInfos, i, trackBean));
                        if (trackBean != null && !TextUtils.isEmpty(trackBean.getSpm())) {
                            String[] spmInfo = splitSpm(trackBean.getSpm());
                            if (spmInfo != null) {
                                utSendSpmPairs("exposure_" + spmInfo[2] + "_" + spmInfo[3],
                                        spmInfo[0] + "." + spmInfo[1],
                                        spmInfo[2] + "." + spmInfo[3],
                                        new Pair<String, String>("productkeys", productKeys),
                                        new Pair<String, String>("en_spm", payScene.en_spm),
                                        new Pair<String, String>("en_scm", payScene.en_scm));
                            }
                        }
                    }

                }
            }

            if (!hasCommitButtons && hasAdvert) {
            } else if (!hasCommitButtons) {
            }
        }
    }

    /**
     * Places the order's commit buttons and records whether any exist. Focus goes to the button
     * that holds the first commit entry.
     */
    public void renderCommitButtons(OrderPurchase purchase) {
        List<OrderPurchase.ButtonInfo> buttons = purchase.commitButtons;
        if (buttons != null && !buttons.isEmpty()) {
            hasCommitButtons = true;
            confirmButton.setVisibility(View.VISIBLE);
            // With one entry, it goes on the extra button. The confirm button keeps its layout
            // text and gets its own listener.
            if (buttons.size() == 1) {
                OrderPurchase.ButtonInfo buttonInfo = buttons.get(0);
                bindButton(buttonInfo, extraClickButton);
                confirmButton.setOnClickListener(new BuySuccessClickListener2(this));
                extraClickButton.requestFocus();
            } else if (buttons.size() > 1) {
                // With two or more entries, the first goes on confirm and the second on extra;
                // further entries are ignored.
                OrderPurchase.ButtonInfo buttonInfo = buttons.get(0);
                bindButton(buttonInfo, confirmButton);
                buttonInfo = buttons.get(1);
                bindButton(buttonInfo, extraClickButton);
                confirmButton.requestFocus();
            }
        } else {
            // With no entries, confirm becomes a close button; its visibility is left as the
            // layout set it.
            hasCommitButtons = false;
            confirmButton.setOnClickListener(new CloseActivityClickListener(this));
        }
    }

    /**
     * Shows the button with the entry's title, wires its click handler, and sends one exposure
     * event when the entry has a track spm. The setup runs outside the try, so a null button
     * throws to the caller.
     */
    public final void bindButton(@NonNull final OrderPurchase.ButtonInfo buttonInfo, final Button button) {
        button.setText(buttonInfo.title);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new ButtonInfoClickListener(this, buttonInfo));
        // Tracking failures are caught and printed, so a bad spm or a null scene cannot stop the
        // button from being set up.
        try {
            if (buttonInfo != null && buttonInfo.getTrack() != null) {
                if (!TextUtils.isEmpty(buttonInfo.getTrack().getSpm())) {
                    String[] spmInfo = splitSpm(buttonInfo.getTrack().getSpm());
                    if (spmInfo != null) {
                        utSendSpmPairs("exposure_" + spmInfo[2] + "_" + spmInfo[3],
                                spmInfo[0] + "." + spmInfo[1],
                                spmInfo[2] + "." + spmInfo[3],
                                new Pair<String, String>("productkeys", productKeys),
                                new Pair<String, String>("en_spm", payScene.en_spm),
                                new Pair<String, String>("en_scm", payScene.en_scm));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
