package com.yunos.tv.entity;

/**
 * How a tvtaobao goods detail is opened from the player (pause plugin).
 */
public enum TBODetailType {
    /** No goods detail. */
    NONE,
    /** The goods detail page of tvtaobao. */
    DETAIL,
    /** A QR code to scan with the phone. */
    QRCODE,
    /** A coupon the user can take. */
    COUPON
}
