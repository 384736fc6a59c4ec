/*
 * Carries one product and sku with a deduplicated list of picked promotions. Equality and hashing
 * use only productId and skuId, so collections treat two infos for the same sku as one even when
 * their promotions differ. Promotions are deduplicated by their own equals on toolId and
 * promotionId.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product that a buy link names (productId and skuId) with the promotions picked for it; sent to
 * the cashier as JSON. Two are equal when they name the same product and sku.
 */
public class VipProductBuyParamInfo implements Serializable {
    public long productId;
    public long skuId;
    /**
     * Starts as an empty list, so addPromotion can run right after construction.
     */
    public List<XoSelectedPromotionParam> promotions = new ArrayList<>();

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public List<XoSelectedPromotionParam> getPromotions() {
        return promotions;
    }

    public void addPromotion(XoSelectedPromotionParam promotion) {
        // contains relies on XoSelectedPromotionParam.equals, so adding (tool 1, promotion 10)
        // twice keeps one entry. Null entries are skipped.
        if (promotion != null && !promotions.contains(promotion)) {
            promotions.add(promotion);
        }
    }

    /**
     * A null list adds nothing; each element goes through addPromotion, so nulls and duplicates
     * are dropped.
     */
    public void addPromotions(List<XoSelectedPromotionParam> list) {
        if (list != null) {
            for (XoSelectedPromotionParam promotion : list) {
                addPromotion(promotion);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VipProductBuyParamInfo)) {
            return false;
        }
        VipProductBuyParamInfo other = (VipProductBuyParamInfo) o;
        // Promotions are ignored here, so hashed collections merge infos that differ only in their
        // promotions.
        return productId == other.productId && skuId == other.skuId;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int the same way Long.hashCode does. Worked case: productId 5
        // and skuId 7 give 5 * 31 + 7 = 162.
        return (int) (productId ^ (productId >>> 32)) * 31 + (int) (skuId ^ (skuId >>> 32));
    }

    /**
     * A picked promotion: the kind of promotion tool and the promotion's id.
     */
    public static class XoSelectedPromotionParam implements Serializable {
        public long toolId;
        public long promotionId;

        public XoSelectedPromotionParam(long toolId, long promotionId) {
            this.toolId = toolId;
            this.promotionId = promotionId;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof XoSelectedPromotionParam)) {
                return false;
            }
            XoSelectedPromotionParam other = (XoSelectedPromotionParam) o;
            return toolId == other.toolId && promotionId == other.promotionId;
        }

        @Override
        public int hashCode() {
            // Worked case: toolId 2 and promotionId 3 give 65. Large values can overflow the long
            // before the cast, which is harmless for hashing.
            return (int) (toolId * 31 + promotionId);
        }
    }
}
