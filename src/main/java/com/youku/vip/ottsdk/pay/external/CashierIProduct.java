/*
 * Turns one cashier BlocksBean into the flat string parameters of a product through appendParams.
 * applyData copies the product, order-creation, attribute and combined-promotion fields, works out
 * the displayed and crossed-out prices in applyPrice, and builds a prompt line from the
 * daily-price text and the first promotion's gains. Order matters: the prompt looks up
 * clickAction, so it is built after the product fields are appended. endTime is set both inside
 * getPrompt and again by parseGainsList at the end.
 */
package com.youku.vip.ottsdk.pay.external;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.CombinedPromotion;
import com.youku.vip.ottsdk.entity.MarketingInfoBean;

import java.io.Serializable;
import java.util.List;

public class CashierIProduct extends BaseProduct implements Serializable {

    /**
     * Builds the prompt from the daily-price description followed by the first promotion's gains.
     * Price-related gains come first and other gains second, each group joined with no separator
     * and preceded by a space. Example: with avgDailyPriceDesc "A" and gains [price-related "P1",
     * normal "N1", price-related "P2"], the result is "A P1P2 N1". If there are no promotions, or
     * the gains yield no text, productDesc is used after the space instead.
     */
    private String getPrompt(BlocksBean blocksBean) {
        // A block with no product is treated as having an empty product description.
        String productDesc = blocksBean.getProduct() != null ? blocksBean.getProduct().getDesc() : "";
        // With neither text present, the method returns an empty prompt early, which also skips
        // appending avgDailyPrice and endTime.
        if (TextUtils.isEmpty(blocksBean.getAvgDailyPriceDesc())
                && TextUtils.isEmpty(productDesc)
                ) {

            return "";
        }

        appendParams("avgDailyPrice", blocksBean.avgDailyPrice);
        String avgDailyPri = blocksBean.getAvgDailyPriceDesc();
        // A null description becomes empty, so the prompt can start with a bare space.
        if (avgDailyPri == null) {
            avgDailyPri = "";
        }

        StringBuilder prompt = new StringBuilder(avgDailyPri);
        if (blocksBean.getPromotions() != null && blocksBean.getPromotions().size() > 0) {
            List<BlocksBean.PromotionsBean> promotionslist = blocksBean.getPromotions();
            BlocksBean.PromotionsBean promotionbean = promotionslist.get(0);
            // If the first promotion is null or has no gains, the prompt is only the daily-price
            // text, without the product description.
            if (promotionbean != null && promotionbean.getGainsList() != null && promotionbean.getGainsList().size() > 0) {
                List<BlocksBean.PromotionsBean.GainsListBean> gainsListBeanList = promotionbean.getGainsList();
                if (gainsListBeanList != null && !gainsListBeanList.isEmpty() && gainsListBeanList.get(0) != null) {
                    appendParams("endTime", String.valueOf(gainsListBeanList.get(0).getEndTimeStamp()));
                }
                StringBuilder sbPriceRelated = new StringBuilder();
                StringBuilder sbNormal = new StringBuilder();
                for (int j = 0; j < gainsListBeanList.size(); j++) {
                    BlocksBean.PromotionsBean.GainsListBean gainsListBean = gainsListBeanList.get(j);
                    if (gainsListBean.isPriceRelated()) {
                        if (sbPriceRelated.length() > 0) {
                            sbPriceRelated.append(gainsListBean.getDesc());
                        } else {
                            sbPriceRelated.append(gainsListBean.getDesc());
                        }
                    } else {
                        if (sbNormal.length() > 0) {
                            sbNormal.append(gainsListBean.getDesc());
                        } else {
                            sbNormal.append(gainsListBean.getDesc());
                        }
                    }
                }

                if (sbPriceRelated.length() > 0) {
                    prompt.append(" ");
                    prompt.append(sbPriceRelated);
                }

                if (sbNormal.length() > 0) {
                    prompt.append(" ");
                    prompt.append(sbNormal);
                }

                // Gains whose descriptions are all empty fall back to the product description.
                if (sbPriceRelated.length() == 0 && sbNormal.length() == 0) {
                    prompt.append(" ");
                    prompt.append(productDesc);
                }
            }
        } else {
            // No promotions at all: daily-price text, a space, then the product description.
            prompt.append(" ");
            prompt.append(productDesc);
        }
        return prompt.toString();
    }

    /**
     * Appends endTime from the first gain of the first promotion, returning quietly at any missing
     * level. It runs separately from getPrompt because getPrompt can return before reaching its
     * own endTime step.
     */
    private void parseGainsList(BlocksBean blocksBean) {
        if (blocksBean == null) {
            return;
        }

        if (blocksBean.getPromotions() == null) {
            return;
        }

        if (blocksBean.getPromotions().size() <= 0) {
            return;
        }


        List<BlocksBean.PromotionsBean> promotionslist = blocksBean.getPromotions();
        BlocksBean.PromotionsBean promotionbean = promotionslist.get(0);
        if (promotionbean == null) {
            return;
        }

        if (promotionbean.getGainsList() == null) {
            return;
        }

        if (promotionbean.getGainsList().size() <= 0) {
            return;
        }

        List<BlocksBean.PromotionsBean.GainsListBean> gainsListBeanList = promotionbean.getGainsList();
        if (gainsListBeanList == null) {
            return;
        }

        if (gainsListBeanList.isEmpty()) {
            return;
        }

        if (gainsListBeanList.get(0) == null) {
            return;
        }
        appendParams("endTime", String.valueOf(gainsListBeanList.get(0).getEndTimeStamp()));
    }

    /**
     * A null block leaves the product untouched.
     */
    public void applyData(BlocksBean blocksBean) {

        if (blocksBean == null) {
            return;
        }

        BlocksBean.ProductBean productBean = blocksBean.getProduct();

        if (productBean != null) {
            appendParams("title", productBean.getTitle());
            appendParams("des", productBean.getDesc());
            appendParams("picUrl", productBean.getPicUrl());
            appendParams("topTip", productBean.getProductBubble());//top bubble
            appendParams("bottomTip", productBean.getProductBottomBubble());//bottom bubble
            appendParams("productPrice", productBean.getPrice());//product price
            appendParams("isTop", String.valueOf(productBean.isTop()));


            appendParams("infoDesImg", productBean.infoDesImg);
            appendParams("clickAction", productBean.clickAction);

            // Nested objects are serialized with fastjson so they fit in the string parameter map.
            appendParams("infoImage", JSON.toJSONString(productBean.infoImg));

            MarketingInfoBean marketingInfo = productBean.marketingInfo;
            if (marketingInfo != null) {
                appendParams("marketingInfo", JSON.toJSONString(marketingInfo));
            }
            appendParams("skuId", productBean.getSkuId());
            appendParams("productId", productBean.getProductId());
            appendParams("specialTitle", productBean.specialSubtitle);//specialSubtitle
            appendParams("specialSubtitle", productBean.specialTitle);//specialtitle
            appendParams("specialDiscountBg", productBean.specialDiscountBg);//specialbg
            appendParams("specialPrice", productBean.specialPrice);//specialprice
            appendParams("openPasswordFree", productBean.openPasswordFree);// 开启是否需要密码标识
            appendParams("payWithPasswordFree", productBean.payWithPasswordFree);// 通过密码订购标识
            appendParams("productExType", productBean.getProductExType());//商品扩展类型
        }

        // The order sequence from the order-creation data becomes the sessionID that order queries
        // use.
        if (blocksBean.getOrderCreationUrl() != null) {
            appendParams("qrBottomTips", blocksBean.getOrderCreationUrl().qrBottomTips);
            appendParams("qrTopTips", blocksBean.getOrderCreationUrl().qrTopTips);
            if (blocksBean.getOrderCreationUrl().qrTop != null) {
                appendParams("qrTop", JSON.toJSONString(blocksBean.getOrderCreationUrl().qrTop));
            }
            appendParams("sessionID", blocksBean.getOrderCreationUrl().getOrderSeq());
        }

        if (blocksBean.getAttributes() != null) {
            appendParams("productType", blocksBean.getAttributes().product_type);
            appendParams("isProductPasswordFree", blocksBean.getAttributes().is_product_password_free);
        }

        // Must run before the prompt is built; it sets realPrice and, when the price is
        // discounted, oldPrice.
        applyPrice(blocksBean);

        appendParams("payPrice", blocksBean.getPayPrice());
        appendParams("buyType", "1");
        String forward = "";
        // clickAction is read back through getInfo after it was appended above. When it is
        // present, the prompt gets a suffix telling the user to press OK to see details.
        boolean hasForwardInfo = !TextUtils.isEmpty(getInfo("clickAction"));
        if (hasForwardInfo) {
            forward = "|按OK键查看详情";
        }
        String prompt = getPrompt(blocksBean) + forward;
        appendParams("prompt", prompt);

        if (blocksBean.getOrderCreationUrl() != null) {
            appendParams("buyLink", blocksBean.getOrderCreationUrl().getUrl());
        }
        CombinedPromotion combinedPromotion = blocksBean.combinedPromotion;
        if (combinedPromotion != null) {
            appendParams("KEY_COMBINED_PROMOTION_TIPS", blocksBean.combinedPromotion.tips);
            appendParams("KEY_COMBINED_PROMOTION_TITLE", blocksBean.combinedPromotion.title);
            appendParams("KEY_COMBINED_PROMOTION_SUFFIXUNIT", blocksBean.combinedPromotion.suffixUnit);
            appendParams("KEY_COMBINED_PROMOTION_PREFIXUNIT", blocksBean.combinedPromotion.prefixUnit);
            appendParams("KEY_COMBINED_PROMOTION_PRONUM", blocksBean.combinedPromotion.promNum);
            appendParams("KEY_COMBINED_PROMOTION_BGIMG", blocksBean.combinedPromotion.bgImg);
        }
        // Runs last so endTime is set even when getPrompt returned early.
        parseGainsList(blocksBean);
    }

    /**
     * Picks the price to show: payPrice first, then the first promotion's unit price, then the
     * product's own price. The product price is also kept as the reference for oldPrice.
     */
    public void applyPrice(BlocksBean blocksBean) {
        String promUnitPrice = blocksBean.getPayPrice();
        if (TextUtils.isEmpty(promUnitPrice) && blocksBean.getPromotions() != null && blocksBean.getPromotions().size() > 0 && !TextUtils.isEmpty(blocksBean.getPromotions().get(0).getPromUnitPrice())) {
            promUnitPrice = blocksBean.getPromotions().get(0).getPromUnitPrice();
        }

        String realProductPrice = null;
        if (blocksBean.getProduct() != null && !TextUtils.isEmpty(blocksBean.getProduct().getPrice())) {
            realProductPrice = blocksBean.getProduct().getPrice();
            if (TextUtils.isEmpty(promUnitPrice)) {
                promUnitPrice = blocksBean.getProduct().getPrice();
            }
        }
        appendParams("realPrice", promUnitPrice);
        // oldPrice is set only when both prices parse as longs and the product price is strictly
        // higher. Example: payPrice empty, promotion "1500", product "2000" gives realPrice "1500"
        // and oldPrice "2000". Equal prices, or non-numeric ones (the exception is swallowed),
        // leave oldPrice unset.
        if(!TextUtils.isEmpty(promUnitPrice) &&!TextUtils.isEmpty(realProductPrice)){
            try {
                long realprice = Long.parseLong(promUnitPrice);
                long oldPrice = Long.parseLong(realProductPrice);
                if ((oldPrice - realprice) > 0) {
                    appendParams("oldPrice", realProductPrice);//old price

                }
            }catch (java.lang.Exception e ){

            }

        }
    }
}
