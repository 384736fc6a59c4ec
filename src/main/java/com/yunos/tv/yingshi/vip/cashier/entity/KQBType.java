/*
 * Describes one coupon type tab: the string ids its coupons use, its name, and a count that
 * getDisplayName appends once known.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One kind of card coupon, as the coupon type list gives it: its id (a number in text, sent back
 * when its coupons are asked for), its name, and how many the user holds once the counts came.
 */
public class KQBType implements Serializable {
    /** 观影券 */
    public static final String TYPE_FILE = "1";
    /** 万能电影券 */
    public static final String TYPE_POINT_FILE = "2";
    /** 酷喵福利券 */
    public static final String TYPE_KUMIAO = "3";
    /** 电视淘宝券 */
    public static final String TYPE_TAOBAO = "4";
    /** 其他券 */
    public static final String TYPE_OTHER = "5";
    /** 超前点播券 */
    public static final String TYPE_ADVANCE_FILM = "6";
    /** VIP内容券 */
    public static final String TYPE_VIP_FILM = "7";

    public String id;
    public String name;
    /**
     * -1 means no count has arrived yet. Any value from 0 up, 0 included, is shown.
     */
    public int count = -1;

    /**
     * The tab title: the name, with the count behind it once a count is known.
     */
    public String getDisplayName() {
        String title = TextUtils.isEmpty(name) ? "" : name;
        // Worked case: name "Film" with count 3 gives "Film(3)". Count -1 gives "Film". A null
        // name with count 0 gives "(0)".
        return count >= 0 ? title + "(" + count + ")" : title;
    }
}
