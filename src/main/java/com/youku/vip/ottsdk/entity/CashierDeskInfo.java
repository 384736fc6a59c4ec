/*
 * Serializable beans for the cashier desk answer: the buyer, the orders, each a list of
 * BlocksBean, and an upgrade offer with its own orders and bottom buttons. The getters return the
 * fields as they are, and unset fields stay null.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The cashier desk answer: the user, the orders offered and an upgrade offer.
 */
public class CashierDeskInfo implements Serializable {
    public UserBean user;
    public List<OrdersBean> orders;
    public UpgradeBean upgrade;

    public UserBean getUser() {
        return user;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public UpgradeBean getUpgrade() {
        return upgrade;
    }

    /**
     * The buyer as the cashier sees it.
     */
    public static class UserBean implements Serializable {
        public String nick;
        public String userIcon;
        public String level;
        /**
         * vip and level are strings, not booleans or numbers, and are kept exactly as sent.
         */
        public String vip;
        public String loginMobile;
        public String memberIdentitySummary;
        public String userSource;
        /**
         * The coupon icon and hint have no getters, unlike the other user fields.
         */
        public String couponIcon;
        public String couponHint;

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

        public String getMemberIdentitySummary() {
            return memberIdentitySummary;
        }

        public String getUserSource() {
            return userSource;
        }
    }

    /**
     * One order offered by the cashier, made of blocks.
     */
    public static class OrdersBean implements Serializable {
        /**
         * A block list that is absent stays null, so callers iterating it must check for null
         * first.
         */
        public List<BlocksBean> blocks;

        public List<BlocksBean> getBlocks() {
            return blocks;
        }
    }

    /**
     * An upgrade offer: its orders, its bottom buttons and the most days that can be upgraded.
     */
    public static class UpgradeBean implements Serializable {
        /**
         * maxDay is a string, and nothing here parses or checks it.
         */
        public String maxDay;
        /**
         * The upgrade reuses OrdersBean, so its orders are walked in the same way as the main
         * order list.
         */
        public List<OrdersBean> orders;
        /**
         * bottomActionBtns has no getter and is read from the field.
         */
        public List<BottomActionBtn> bottomActionBtns;

        public List<OrdersBean> getOrders() {
            return orders;
        }
    }

    /**
     * Colours and images of a cashier tab.
     */
    public static class CashierDeskSkinVO implements Serializable {
        public String backgroundImage;
        public String resultPageBackgroundImage;
        public String componentBackgroundImage;
        public String focusedComponentBackgroundImage;
        public String componentBackgroundColor;
        public String focusedComponentBackgroundColor;
        public String darkFontColor;
        public String lightFontColor;
    }
}
