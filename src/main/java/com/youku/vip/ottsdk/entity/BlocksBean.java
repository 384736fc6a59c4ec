/*
 * Serializable beans for one purchasable block of a cashier order: the product, its prices,
 * promotions with their gains, the order-creation link and the server attributes. They only hold
 * values: the getters return the fields as they are, and nothing here parses, checks or defaults
 * them, so any field that is never set stays null, 0 or false.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One purchasable block of a cashier order: the product, its price, promotions and the link that creates the order.
 */
public class BlocksBean implements Serializable {
    /**
     * avgDailyPrice has no getter, unlike its description, so it is read from the field.
     */
    public String avgDailyPrice;
    public String avgDailyPriceDesc;
    /**
     * All prices are kept as the strings sent, with no parsing, so their format is the server's.
     */
    public String payPrice;
    public String unitPrice;
    public String quantity;
    public ProductBean product;
    /**
     * The list getter returns this same list, not a copy, and a block with no promotions may hold
     * null instead of an empty list.
     */
    public List<PromotionsBean> promotions;
    public OrderCreationUrlBean orderCreationUrl;
    /**
     * attributes and combinedPromotion are set only by whatever fills the bean; combinedPromotion
     * has no getter.
     */
    public AttributesBean attributes;
    public CombinedPromotion combinedPromotion;

    public String getAvgDailyPriceDesc() {
        return avgDailyPriceDesc;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<PromotionsBean> getPromotions() {
        return promotions;
    }

    public OrderCreationUrlBean getOrderCreationUrl() {
        return orderCreationUrl;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    /**
     * The product a block sells.
     */
    public static class ProductBean implements Serializable {
        public String productId;
        public String skuId;
        public String title;
        public String desc;
        public String picUrl;
        public String price;
        public String productBubble;
        public String productBottomBubble;
        public String productDescHeaderBg;
        public String productExType;
        /**
         * Defaults to false when the answer does not set it.
         */
        public boolean top;
        /**
         * From here down, the fields have no getters and are read directly.
         */
        public String infoDesImg;
        public String clickAction;
        public ImageUrlBean infoImg;
        public MarketingInfoBean marketingInfo;
        public String specialTitle;
        public String specialSubtitle;
        public String specialDiscountBg;
        public String specialPrice;
        public String openPasswordFree;
        public String payWithPasswordFree;

        public String getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getProductBubble() {
            return productBubble;
        }

        public String getProductBottomBubble() {
            return productBottomBubble;
        }

        public String getProductDescHeaderBg() {
            return productDescHeaderBg;
        }

        public String getProductExType() {
            return productExType;
        }

        public boolean isTop() {
            return top;
        }
    }

    /**
     * A promotion on a block: its unit price and what it gives.
     */
    public static class PromotionsBean implements Serializable {
        public String promUnitPrice;
        /**
         * Like the block's promotions, this list may be null and the getter does not replace it.
         */
        public List<GainsListBean> gainsList;

        public String getPromUnitPrice() {
            return promUnitPrice;
        }

        public List<GainsListBean> getGainsList() {
            return gainsList;
        }

        /**
         * One gain of a promotion; a price-related gain changes what is paid.
         */
        public static class GainsListBean implements Serializable {
            public String desc;
            /**
             * Defaults to 0 when unset; the code here does not fix its unit.
             */
            public long endTimeStamp;
            /**
             * Marks a gain that changes what is paid, as opposed to one that is only described.
             */
            public boolean priceRelated;

            public String getDesc() {
                return desc;
            }

            public long getEndTimeStamp() {
                return endTimeStamp;
            }

            public boolean isPriceRelated() {
                return priceRelated;
            }
        }
    }

    /**
     * The link that creates the order, with the texts shown around its QR code.
     */
    public static class OrderCreationUrlBean implements Serializable {
        public String url;
        public String orderSeq;
        /**
         * The tip texts and qrTop have no getters; only url and orderSeq have.
         */
        public String qrTopTips;
        public String qrBottomTips;
        public QrTop qrTop;

        public String getUrl() {
            return url;
        }

        public String getOrderSeq() {
            return orderSeq;
        }
    }

    /**
     * Server attributes of a block.
     */
    public static class AttributesBean implements Serializable {
        /**
         * Two strings named in snake case as they stand, with no getters.
         */
        public String product_type;
        public String is_product_password_free;
    }
}
