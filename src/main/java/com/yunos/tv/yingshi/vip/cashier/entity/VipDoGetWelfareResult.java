/*
 * Holds the reply to receiving a welfare: the welfare in its new state, or an error text in
 * errorMesage, which has no getter and is read as a field.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The answer to receiving a welfare: the welfare as it now is, or the error message.
 */
public class VipDoGetWelfareResult implements Serializable {
    public String errorMesage;
    public WelfareBean welfare;

    public WelfareBean getWelfare() {
        return welfare;
    }

    /**
     * A received welfare: its state, and the code or link it gives.
     */
    public static class WelfareBean implements Serializable {
        public String id;
        public String receiveState;
        /**
         * An int status that is 0 until set, unlike receiveState, which is text.
         */
        public int rightLogStatus;
        /**
         * The code the welfare gives; reduceLink holds the link form of the welfare.
         */
        public String cdKey;
        public String reduceLink;

        public String getId() {
            return id;
        }

        public String getReceiveState() {
            return receiveState;
        }

        public int getRightLogStatus() {
            return rightLogStatus;
        }

        public String getCdKey() {
            return cdKey;
        }

        public String getReduceLink() {
            return reduceLink;
        }
    }
}
