/*
 * Holds the data of one order card. Price and quantity stay as the server's text, and status is an
 * int compared with the constants.
 */
package com.youku.business.vip.order.bean;

import java.io.Serializable;

/**
 * One Taobao order of the order list, as its card shows it.
 */
public class TaoOrderInfo implements Serializable {
    /** The order's pay button shows only for this status. */
    public static final int STATUS_TO_PAY = 1;
    public static final int STATUS_HIDE_PAY = -1;

    public String orderId;
    public String title;
    public String pic;
    /** The paid price, as the server writes it. */
    public String actualFee;
    /** How many were bought; the card writes it as "x" and the count. */
    public String quantity;
    /** The order's state in words. */
    public String statusStr;
    /**
     * Compared with STATUS_TO_PAY to decide whether the pay button shows; statusStr is only the
     * text.
     */
    public int status;
}
