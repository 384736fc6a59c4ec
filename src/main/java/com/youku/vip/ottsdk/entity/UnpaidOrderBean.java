/*
 * A serializable order holder whose nested types reuse those of BlocksBean: the product, the gains
 * list and the payment link all take their shape from there. A change to those classes therefore
 * changes this order too. The id, user and product sit at the top, with promotions and payment in
 * nested beans that are read through getters.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An order as created, before or after it is paid.
 */
public class UnpaidOrderBean implements Serializable {
    public String orderId;
    /**
     * Has no getter, unlike its siblings, so it is read only through the field.
     */
    public String oneId;
    public String uname;
    public BlocksBean.ProductBean product;
    public PromotionsBean promotions;
    public PayOrderBean payOrder;

    public String getOrderId() {
        return orderId;
    }

    public String getUname() {
        return uname;
    }

    public BlocksBean.ProductBean getProduct() {
        return product;
    }

    public PromotionsBean getPromotions() {
        return promotions;
    }

    public PayOrderBean getPayOrder() {
        return payOrder;
    }

    /**
     * The gains that the order brings.
     */
    public static class PromotionsBean implements Serializable {
        /**
         * Named receivings here, though its element type is BlocksBean's GainsListBean.
         */
        public List<BlocksBean.PromotionsBean.GainsListBean> receivings;

        public List<BlocksBean.PromotionsBean.GainsListBean> getReceivings() {
            return receivings;
        }
    }

    /**
     * The payment of an order.
     */
    public static class PayOrderBean implements Serializable {
        /**
         * Prices and state are kept as strings exactly as received, and nothing here converts them
         * to numbers.
         */
        public String payPrice;
        public String totalPrice;
        public String payState;
        /**
         * The payment link uses BlocksBean's order-creation link type.
         */
        public BlocksBean.OrderCreationUrlBean payUrlBean;

        public String getPayPrice() {
            return payPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getPayState() {
            return payState;
        }

        public BlocksBean.OrderCreationUrlBean getPayUrlBean() {
            return payUrlBean;
        }
    }
}
