/*
 * Models one user order with plain fields and getters: its state texts, price and creation time as
 * strings, a nested payment holding the pay link, product lines, and attributes holding a QR code
 * link. Only orderId and payState have setters, so they are the two fields callers change after
 * reading.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the user, as the order list and the order query answer it.
 */
public class UserOrderInfo implements Serializable {
    public String orderId;
    public String orderState;
    public String orderStateDesc;
    /**
     * The order's own pay state. PayOrder has a separate payState field, and setPayState changes
     * only this one, so the two can differ.
     */
    public String payState;
    public String gmtCreate;
    /**
     * The price is text, as sent, and is not a number; format or parse it where it is used.
     */
    public String payPrice;
    public String payChannelDesc;
    public PayOrder payOrder;
    /**
     * Null until set; check it before iterating the product lines.
     */
    public List<DetailsBean> details;
    public AttributesBean attributes;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderStateDesc() {
        return orderStateDesc;
    }

    public String getPayState() {
        return payState;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayChannelDesc() {
        return payChannelDesc;
    }

    public PayOrder getPayOrder() {
        return payOrder;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    /**
     * The payment of the order.
     */
    public static class PayOrder implements Serializable {
        /**
         * Link for paying the order; AttributesBean carries a separate QR code link.
         */
        public String payUrl;
        public String payState;

        public String getPayUrl() {
            return payUrl;
        }

        public String getPayState() {
            return payState;
        }
    }

    /**
     * One product of the order.
     */
    public static class DetailsBean implements Serializable {
        public String productName;
        /**
         * Unit price as text, the same as payPrice.
         */
        public String unitPrice;

        public String getProductName() {
            return productName;
        }

        public String getUnitPrice() {
            return unitPrice;
        }
    }

    /**
     * Attributes of the order.
     */
    public static class AttributesBean implements Serializable {
        public String payUrlQrCode;

        public String getPayUrlQrCode() {
            return payUrlQrCode;
        }
    }
}
