/*
 * Builds a payment scene from a parameter string and tidies its list of chargeable offers. The
 * constructor first makes sure a list exists and picks the current and the selected offer, then
 * trimPayList drops offers that cannot be bought directly and records whether a membership button
 * should show. Last, it copies fields from the chosen offer's buy link into the scene's info map.
 * The price getters format fields of the current payInfo. The overridden factory methods hand the
 * scene to the fragment and callable types that show and load it.
 */
package com.yunos.tv.yingshi.vip.cashier.model;

import android.app.Fragment;
import android.net.Uri;
import android.text.TextUtils;

import app.cashier.fastpay.listener.SingleQrCodeBuyFragment;
import app.tv.video.vip.cashier.ui.scene.EduCashierFragment;
import app.tv.video.vip.cashier.ui.scene.NotPaidDiscountFragment;
import app.cashier.util.PriceFormatter;

import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 商品信息封装类
 */
public class VideoPaySceneInfo extends BasePayScene implements Serializable {
    /** 是否是直播品 **/
    public boolean isLiveVideo = false;
    public boolean isLoginStateChanged = false;

    /** 用于标示选中的权益参数 **/
    public ChargePayInfo selectedPayInfo;
    public boolean isLogin = false;
    public HashMap<String, Object> requestMaps;

    public static final String TAG = "BaseProduct";

    /**
     * Info key that isLocalData both reads and sets to "true", so it answers true only while the
     * flag is unset or "false".
     */
    public static final String KEY_DATA_EXPIRED = "dataExpired";

    public static final String KEY_NAME = "name";

    /**
     * isLive, payInfo, payInfoList, name, sessionId and videoId are not declared here. The code
     * below reads them straight after super returns, so they come from the base class's handling
     * of params.
     */
    public VideoPaySceneInfo(String params) {
        super(params);
        // isLiveVideo stays false unless isLive is exactly "true"; values such as "TRUE" or "1"
        // leave it false.
        if (!TextUtils.isEmpty(isLive)) {
            isLiveVideo = isLive.equals("true");
        }
        // A missing or empty list becomes a list holding only the single payInfo, if there is one,
        // so the loops below never see null.
        if (payInfoList == null || payInfoList.isEmpty()) {
            payInfoList = new ArrayList<>();
            if (payInfo != null) {
                payInfoList.add(payInfo);
            }
        }
        // With no single payInfo, the first list entry becomes the current offer.
        if (payInfo == null && !payInfoList.isEmpty()) {
            payInfo = payInfoList.get(0);
        }

        // Every offer flagged selected="true" overwrites both selectedPayInfo and payInfo, so when
        // several are flagged the last one wins.
        for (ChargePayInfo chargePayInfo : payInfoList) {
            if ("true".equals(chargePayInfo.getInfo("selected"))) {
                selectedPayInfo = chargePayInfo;
                payInfo = chargePayInfo;
            }
        }

        // Without a flagged offer the selection falls back to payInfo, which is still null when
        // the list is empty.
        if (selectedPayInfo == null) {
            selectedPayInfo = payInfo;
        }
        // Trimming runs after selection, so selectedPayInfo and payInfo can refer to an entry that
        // trimPayList removes from payInfoList, for example one with buyType 1.
        trimPayList();

        // 当payInfo不为空 并且 buyLink 不为空时 更新sessionId的值
        if(payInfo != null && !TextUtils.isEmpty(payInfo.getInfo("buyLink"))) {
            // session_id is read from the buy link's query: a link ending in ?session_id=abc gives
            // "abc", and a link without it gives null.
            sessionId = Uri.parse(payInfo.getInfo("buyLink")).getQueryParameter("session_id");
            appendInfo("sessionID", sessionId);
            appendInfo("periodText", payInfo.getInfo("periodText"));
            appendInfo("description", payInfo.getInfo("description"));
            appendInfo(KEY_NAME,name);
            // videoId is replaced only when the offer carries a non-empty one; otherwise the base
            // value stays.
            if (!TextUtils.isEmpty(payInfo.getInfo("videoId"))) {
                this.videoId = payInfo.getInfo("videoId");
            }
            appendInfo("showThumb", payInfo.getInfo("showThumb"));
            appendInfo("productScope", payInfo.getInfo("productScope"));
        }
    }

    /**
     * 判断当前的产品能否购买
     * @return 能为true 反之为false。
     */
    private boolean canBuy(ChargePayInfo payInfo) {
        // An offer without a complete notice is buyable. With a complete notice only noticeType
        // "1" stays buyable, so noticeType "2" with a title and a button set is filtered out. A
        // null offer counts as buyable.
        return !hasPrompot(payInfo) || "1".equals(payInfo.getInfo("noticeType"));

    }

    /**
     * 判断当前的产品是否带有完整的提示信息（标题、按钮、类型）
     * @return 有为true 反之为false。
     */
    private boolean hasPrompot(ChargePayInfo payInfo) {
        // All three fields must be non-empty for a notice to count; a null offer counts as having
        // none.
        return !(payInfo == null || TextUtils.isEmpty(payInfo.getInfo("noticeTitle")) ||
            TextUtils.isEmpty(payInfo.getInfo("noticeBtn")) || TextUtils.isEmpty(payInfo.getInfo("noticeType")));
    }

    @Override
    public String createQrcodeUrl(String src, String template, ChargePayInfo product) {
        return super.createQrcodeUrl(src, template, product);
    }

    @Override
    public List<? extends IProduct> getAllProducts() {
        // Returns the list as left by trimPayList, not the list that came with params.
        return payInfoList;
    }

    @Override
    public Fragment getShowFragment() {
        return  new SingleQrCodeBuyFragment();
    }

    @Override
    public IProductInfo getProduct() {
        // May be null when the scene came with no offers at all.
        return selectedPayInfo;
    }

    @Override
    public Callable<PayScene> getProductLoadCallable() {
        return new EduCashierFragment(this);
    }

    @Override
    public Callable<Boolean> getCheckCallable() {
        return new NotPaidDiscountFragment(this);
    }

    @Override
    public String getInfo(String key) {
        return super.getInfo(key);
    }

    @Override
    public Boolean isLocalData() {
        // The first call on fresh data stores "true" and returns true; every later call returns
        // false until the flag is set back to empty or "false".
        String expiredFlag = getInfo(KEY_DATA_EXPIRED);
        if(TextUtils.isEmpty(expiredFlag) || expiredFlag.equals("false")) {
            appendInfo(KEY_DATA_EXPIRED,"true");
            return true;
        }
        return false;
    }

    /**
     * 获得VIP权益的价格信息
     */
    public String getVipPrice(){
        // Tries vipPrice, then discountPrice, then vodPrice and formats the first non-empty one.
        // For example, an empty vipPrice and a discountPrice of "1200" give PriceFormatter's
        // rendering of "1200". With none of them set, it returns "".
        if(payInfo!=null)
        {
            String vipPrice = payInfo.getInfo("vipPrice");
            String discountPrice = payInfo.getInfo("discountPrice");
            String vodPrice =payInfo.getInfo("vodPrice");
            if(!TextUtils.isEmpty(vipPrice)) {
                return PriceFormatter.format(vipPrice);
            }
            if(!TextUtils.isEmpty(discountPrice)){
                return PriceFormatter.format(discountPrice);
            }
            if(!TextUtils.isEmpty(vodPrice)){
                return PriceFormatter.format(vodPrice);
            }
        }
        return "";
    }

    /**
     * 获得点播的价格信息
     */
    public String getVodPrice(){
        if(payInfo!=null){
            // There is no fallback here: vodPrice is formatted whatever its value.
            return PriceFormatter.format("" + payInfo.getInfo("vodPrice"));
        }
        return "";
    }

    /**
     * 获得扫码的价格 如果是VIP就是VIP的 不是就是点播的
     */
    public String getScanPrice(boolean isVIP){
        if(payInfo!=null){
            // isVIP chooses vipPrice, otherwise vodPrice, with no fallback between the two.
            if(isVIP){
                return PriceFormatter.format("" + payInfo.getInfo("vipPrice"));
            } else {
                return PriceFormatter.format("" + payInfo.getInfo("vodPrice"));
            }
        }
        return "";
    }

    /**
     * 筛选可购买的商品，并记录会员按钮信息
     */
    public void trimPayList() {
        ArrayList<ChargePayInfo> payList = new ArrayList<>();
        // The flag is reset first, so after each run it reflects only the current list.
        appendInfo("showVipBtn", "false");
        if (this.payInfoList != null && !this.payInfoList.isEmpty()) {
            for (int i = 0; i < this.payInfoList.size(); i++) {
                ChargePayInfo entry = this.payInfoList.get(i);
                String type = entry.getInfo("buyType");
                // buyType 1 or 5 marks a membership entry. Such an entry is never kept; it only
                // turns the VIP button on and supplies its text, products and cashierParams. With
                // several such entries the later values overwrite the earlier ones, and empty
                // products or cashierParams leave earlier values in place.
                if ("1".equals(type) || "5".equals(type)) {
                   appendInfo("showVipBtn", "true");
                   appendInfo("vipBtnTxt", entry.getInfo("title"));
                    String products = entry.getInfo("products");
                    String cashierParams = entry.getInfo("cashierParams");
                    if (!TextUtils.isEmpty(products)) {
                       appendInfo("products", products);
                    }
                    if (!TextUtils.isEmpty(cashierParams)) {
                       appendInfo("cashierParams", cashierParams);
                    }
               } else {
                    // noticeType 取值为1表示可以点击直接购买，其余情况不可点击，默认都可以点击直接购买
                    if (!this.canBuy(entry)) {
                        // Skipping here also skips the vipBtnTitle check below, so a filtered
                        // offer cannot turn the button on.
                        continue;
                    }
                    String vipBtnTxt = entry.getInfo("vipBtnTitle");
                    // Any kept offer with a vipBtnTitle also shows the button and overwrites any
                    // text set by earlier entries.
                    if(!TextUtils.isEmpty(vipBtnTxt)) {
                       appendInfo("showVipBtn", "true");
                       appendInfo("vipBtnTxt", vipBtnTxt);
                    }
                   payList.add(entry);
                }
            }
            // Runs only for a non-empty list. For example, entries with buyType 1, a blocking
            // notice and no notice leave just the last one.
            this.payInfoList = payList;
        }
    }
}
