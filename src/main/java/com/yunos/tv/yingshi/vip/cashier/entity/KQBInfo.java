/*
 * Holds one page of card coupons, all belonging to one coupon type tab. Each coupon's fields are
 * texts the card shows or the link it opens. Its type and state are compared as strings with the
 * constants declared here.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's card coupons of one type (a KQBType id).
 */
public class KQBInfo implements Serializable {
    /**
     * The KQBType id of the tab this page belongs to.
     */
    public String type;
    public List<KQBEntity> dataList;

    /**
     * A coupon. type is the kind of coupon, state whether it can be used; jumpLinkType tells how
     * jumpLink is opened ("1" as a QR code with qrTips, "0" in the app). Taobao coupons name the
     * account that holds them. title, subtitle, time and flag are what the card shows.
     */
    public static class KQBEntity implements Serializable {
        /**
         * These aliases repeat the KQBType ids, so a coupon's type compares against the same
         * strings the type tabs use. The names TYPE_FILE and TYPE_POINT_FILE appear here as
         * TYPE_FILM and TYPE_POINT_FILM.
         */
        public static final String TYPE_FILM = KQBType.TYPE_FILE;
        public static final String TYPE_POINT_FILM = KQBType.TYPE_POINT_FILE;
        public static final String TYPE_KUMIAO = KQBType.TYPE_KUMIAO;
        public static final String TYPE_TV_TAOBAO = KQBType.TYPE_TAOBAO;
        public static final String TYPE_OTHER = KQBType.TYPE_OTHER;
        public static final String TYPE_ADVANCE_FILM = KQBType.TYPE_ADVANCE_FILM;
        public static final String TYPE_VIP_FILM = KQBType.TYPE_VIP_FILM;

        /** 待使用 */
        public static final String STATE_UNUSE = "1";
        /** 已使用 */
        public static final String STATE_USED = "2";
        /** 已过期 */
        public static final String STATE_EXPIRE = "3";
        /** 未到期 */
        public static final String STATE_UNREACH = "4";

        public String type;
        /**
         * Holds one of the STATE_ strings above, compared as text rather than parsed to a number.
         */
        public String state;
        public String title;
        public String subtitle;
        public String time;
        public String flag;
        public String jumpLink;
        /**
         * Compared as text; any value other than "1" or "0" matches neither way of opening.
         */
        public String jumpLinkType;
        public String qrTips;
        public String taobaoAccount;
    }
}
