/*
 * Models the gift-membership page as two tabs: given gifts, split into granted and not-yet-granted
 * lists plus a purchase button, and received gifts. The enScm and enSpm maps hold tracking values.
 * All nested types are plain serializable holders; every list, map and nested object stays null
 * until the answer fills it, so readers must check before iterating.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import com.alibaba.fastjson.JSONArray;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.entity.UserVOBean;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The gift-membership page: the gifts given (granted or waiting), the gifts received, and their tracking ids.
 */
public class LittleVipManage implements Serializable {
    /**
     * Null when no given-gifts data was set, so callers must check it before reading its lists.
     */
    public GrantedTabVOBean grantedTabVO;
    public ReceivedTabVOBean receivedTabVO;
    /**
     * String-to-string maps of tracking values for the page; their keys are set by the answer.
     */
    public HashMap<String,String> enScm;
    public HashMap<String,String> enSpm;

    /**
     * The gifts the user bought for others, and the button that buys more.
     */
    public static class GrantedTabVOBean implements Serializable {
        public List<GrantedVOsBean> grantedVOs;
        public List<UnGrantedVOsBean> unGrantedVOs;
        public PurchaseButtonVOBean purchaseButtonVO;

        /**
         * A gift given to a friend.
         */
        public static class GrantedVOsBean implements Serializable {
            public String bagId;
            public UserVOBean userVO;
            public String midFirstTitle;
            public String midSecondTitle;
            /**
             * A flag sent with each given gift; it is false unless the answer sets it.
             */
            public boolean allowRecharge;
        }

        /**
         * A gift bought but not yet given.
         */
        public static class UnGrantedVOsBean implements Serializable {
            public String bagId;
            public String productName;
            public String topImageUrl;
            public String midFirstTitle;
            public String midSecondTitle;
            /**
             * The SDK's grant data for a gift that has been bought but not yet given.
             */
            public OrderPurchase.PresentGrant presentGrant;
        }

        /**
         * The button that buys a gift, and the cashier tabs it opens.
         */
        public static class PurchaseButtonVOBean implements Serializable {
            public String buttonTitle;
            public String tabCode;
            /**
             * Kept as a raw fastjson array and passed on as is rather than parsed into beans here.
             */
            public JSONArray tabs;
            /**
             * When true, exceedLimitTips holds the text that goes with the limit.
             */
            public boolean exceedLimit;
            public String exceedLimitTips;
            public String noRecordBackgroundUrl;
        }
    }

    /**
     * The gifts the user received.
     */
    public static class ReceivedTabVOBean implements Serializable {
        public List<ReceivedVOsBean> receivedVOs;
        /**
         * Raw fastjson array, like the given tab's tabs, left unparsed here.
         */
        public JSONArray tabs;
        public String noRecordBackgroundUrl;

        /**
         * A gift received from a friend.
         */
        public static class ReceivedVOsBean implements Serializable {
            public UserVOBean userVO;
            public String productName;
            public String receivedDate;
            public String topImageUrl;
        }
    }
}
