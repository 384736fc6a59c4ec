/*
 * Holds the outcome of a gift. OrderPurchase fills one with fastjson from "presentRechargeStatus",
 * and readers go through the getters. Callers check status first, then use failMsg or successVO.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * The answer to a gift: whether it went through and the texts of the success page.
 */
public class SendGiftResult implements Serializable {
    /**
     * Stays false when the field is absent, so a missing status reads as a failure.
     */
    public boolean status;
    public String failMsg;
    /**
     * Null when the answer omits it, so it is read only after status is true.
     */
    public SuccessVO successVO;

    public boolean isStatus() {
        return status;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public SuccessVO getSuccessVO() {
        return successVO;
    }

    /**
     * Texts of the gift success page.
     */
    public static class SuccessVO implements Serializable {
        public String title;
        public String subTitle;
        public String receivedPhone;
        public String productName;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getReceivedPhone() {
            return receivedPhone;
        }

        public String getProductName() {
            return productName;
        }
    }
}
