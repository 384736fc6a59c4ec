/*
 * Reports the member and sport automatic renewals as two CycleBuyBean values, either of which can
 * be null. isAutoActive folds a null check and the status check into one test. toString prints
 * both for logging.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The user's automatic monthly renewals, as the cycle-buy query gives them: the member one and the
 * sport one, each null when there is none.
 */
public class VipIsAutoMonthInfo implements Serializable {
    public CycleBuyBean validAutoBuyInfo;
    public CycleBuyBean validSportAutoBuyInfo;

    public CycleBuyBean getValidAutoBuyInfo() {
        return validAutoBuyInfo;
    }

    public CycleBuyBean getValidSportAutoBuyInfo() {
        return validSportAutoBuyInfo;
    }

    /**
     * Whether the renewal is on: it exists and the server calls it active.
     */
    public static boolean isAutoActive(CycleBuyBean bean) {
        // Worked case: status 1 gives true; status 0 or a null bean gives false.
        return bean != null && CycleBuyBean.STATUS_ACTIVE == bean.status;
    }

    @Override
    public String toString() {
        // A null bean prints as "null".
        return "VipIsAutoMonthInfo{vip=" + validAutoBuyInfo + ", sport=" + validSportAutoBuyInfo + "}";
    }

    public static class CycleBuyBean implements Serializable {
        /**
         * Only status 1 counts as active. Every other value, including the default 0, counts as
         * off.
         */
        public static final int STATUS_ACTIVE = 1;

        public String productId;
        public String skuId;
        public int status;

        public String getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }

        @Override
        public String toString() {
            return "CycleBuyBean{productId=" + productId + ", skuId=" + skuId + ", status=" + status + "}";
        }
    }
}
