/*
 * Holds the logged-in user's member profile as plain text fields read through getters. Level and
 * vip are strings too, not numbers or flags, so compare them as text.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The member profile of the logged-in user.
 */
public class VipProfileInfo implements Serializable {
    public String nick;
    public String userIcon;
    public String level;
    public String vip;
    public String loginMobile;
    public String memberIdentity;
    public String memberIdentitySummary;
    public String userSource;
    public String userSourceIcon;

    public String getNick() {
        return nick;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getLevel() {
        return level;
    }

    public String getVip() {
        return vip;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public String getMemberIdentity() {
        return memberIdentity;
    }

    public String getMemberIdentitySummary() {
        return memberIdentitySummary;
    }

    public String getUserSource() {
        return userSource;
    }

    public String getUserSourceIcon() {
        return userSourceIcon;
    }
}
