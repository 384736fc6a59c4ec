/*
 * Serializable holders for a list of bought contents, each pairing a program summary with a
 * benefit whose expireDate is a long. All fields are public with getters only, so readers get
 * whatever the parser filled. The list, a summary or a benefit may each be null.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the programs the user bought, with when each right expires.
 */
public class BenefitResult implements Serializable {
    /**
     * Null when the answer had no contents, not an empty list, since nothing here sets a default.
     */
    public List<ContentsBean> contents;

    public List<ContentsBean> getContents() {
        return contents;
    }

    /**
     * One bought program and its right.
     */
    public static class ContentsBean implements Serializable {
        public SummaryBean summary;
        public BenefitBean benefit;

        public SummaryBean getSummary() {
            return summary;
        }

        public BenefitBean getBenefit() {
            return benefit;
        }

        /**
         * The program: its id, kind, title, cover, episode count and whether it can be played now.
         */
        public static class SummaryBean implements Serializable {
            public String id;
            public String type;
            /**
             * programId is numeric while id is text; both are kept as sent.
             */
            public long programId;
            public String title;
            public String verticalCover;
            public int subCount;
            /**
             * enablePlay is false when absent, just as subCount and programId are 0.
             */
            public boolean enablePlay;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public long getProgramId() {
                return programId;
            }

            public String getTitle() {
                return title;
            }

            public String getVerticalCover() {
                return verticalCover;
            }

            public int getSubCount() {
                return subCount;
            }

            public boolean getEnablePlay() {
                return enablePlay;
            }
        }

        /**
         * The right to the program.
         */
        public static class BenefitBean implements Serializable {
            /**
             * expireDate has no unit stated here and is 0 when the field was absent.
             */
            public long expireDate;

            public long getExpireDate() {
                return expireDate;
            }
        }
    }
}
