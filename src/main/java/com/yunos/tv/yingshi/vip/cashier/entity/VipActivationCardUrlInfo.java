package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The link of the activation card page: the cross-screen login's answer for it.
 */
public class VipActivationCardUrlInfo implements Serializable {
    /** The auth code of the cross-screen login, put into the page link for a logged-in user. */
    public String authCode;
}
