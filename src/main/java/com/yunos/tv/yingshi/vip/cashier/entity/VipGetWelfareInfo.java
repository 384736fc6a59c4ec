/*
 * Models a member-club welfare package through nested plain holders: the package with its logo and
 * specification, and a list of welfares, each with a thumbnail. Every level is reached through
 * getters and can be null until set. Readers walk from getWelfareInfo to getWelfareList to
 * getThumbnail, so they must check for null at each step.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A welfare package of the member club: its logo and its welfares.
 */
public class VipGetWelfareInfo implements Serializable {
    public WelfarePackageBean welfarePackage;
    public WelfareInfoBean welfareInfo;

    public WelfarePackageBean getWelfarePackage() {
        return welfarePackage;
    }

    public WelfareInfoBean getWelfareInfo() {
        return welfareInfo;
    }

    /**
     * The package: its logo and what it holds.
     */
    public static class WelfarePackageBean implements Serializable {
        public String logo;
        /**
         * A text describing what the package holds, shown as is.
         */
        public String specification;

        public String getLogo() {
            return logo;
        }

        public String getSpecification() {
            return specification;
        }
    }

    /**
     * The package's list of welfares.
     */
    public static class WelfareInfoBean implements Serializable {
        /**
         * Null until set; check it before iterating.
         */
        public List<WelfareListBean> welfareList;

        public List<WelfareListBean> getWelfareList() {
            return welfareList;
        }

        /**
         * One welfare: its name, price, validity and receive state (3 cannot be received).
         */
        public static class WelfareListBean implements Serializable {
            public String id;
            public String welfareName;
            /**
             * Price, validity, grade period and frequency are all text and are shown without
             * parsing.
             */
            public String price;
            public String expiredTime;
            public String gradePeriod;
            public String frequency;
            /**
             * Compared as text, not as a number.
             */
            public String receiveState;
            public ThumbnailBean thumbnail;

            public String getId() {
                return id;
            }

            public String getWelfareName() {
                return welfareName;
            }

            public String getPrice() {
                return price;
            }

            public String getExpiredTime() {
                return expiredTime;
            }

            public String getGradePeriod() {
                return gradePeriod;
            }

            public String getFrequency() {
                return frequency;
            }

            public String getReceiveState() {
                return receiveState;
            }

            public ThumbnailBean getThumbnail() {
                return thumbnail;
            }

            /**
             * The welfare's picture.
             */
            public static class ThumbnailBean implements Serializable {
                /**
                 * The picture link; the field and getter keep this exact name.
                 */
                public String xfuli_tv_bg;

                public String getXfuli_tv_bg() {
                    return xfuli_tv_bg;
                }
            }
        }
    }
}
