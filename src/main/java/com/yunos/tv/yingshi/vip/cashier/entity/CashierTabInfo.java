/*
 * Serializable holder for the tabbed cashier answer, with no methods. All fields are public,
 * primitives are 0 when absent, and the nested objects reuse cashier-desk types and BackStayData's
 * product block.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The tabbed cashier answer: the tabs with their orders, the user, the show's logos and the back-stay offer.
 */
public class CashierTabInfo implements Serializable {
    public List<TabsBean> tabs;
    public CashierDeskInfo.UserBean user;
    public String logoUrl;
    public String personLogoUrl;
    public int logoSharp;
    public String showSubtitle;
    /**
     * showPeriod is a long and is 0 when absent, like logoSharp.
     */
    public long showPeriod;
    public String abilities;
    public String retainUser;
    /** The server's trace id of this cashier answer, sent back with the page's reports. */
    public String traceId;
    public BackStayData.ProductInfoVOBean productInfoVO;
    public CashierDeskInfo.UpgradeBean upgrade;

    /**
     * One cashier tab: its titles, skin, orders, episodes and bottom buttons.
     */
    public static class TabsBean implements Serializable {
        public String tabCode;
        public String name;
        public String subTitle;
        public String tips;
        /**
         * selected is kept as a string, not a boolean, so readers compare its text.
         */
        public String selected;
        public String targetDesc;
        public String markBg;
        public String serviceAgreementUrl;
        public CashierDeskInfo.CashierDeskSkinVO skin;
        public List<CashierDeskInfo.OrdersBean> orders;
        public List<BottomActionBtn> bottomActionBtns;
        /**
         * episodeVOMap stays an untyped JSON object, and its keys and values are read by whoever
         * uses the tab.
         */
        public JSONObject episodeVOMap;
    }
}
