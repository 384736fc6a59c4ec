/*
 * Holds the offer shown when the monthly renewal is cancelled. The two flags are boxed Booleans
 * that are null when absent, so check them for null before unboxing.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * The offer shown to a user who cancels the monthly renewal.
 */
public class VipCancelMonthBuyInfo implements Serializable {
    public String backgroundImage;
    public Boolean satisfyActivityCondition;
    public Boolean joinedActivity;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Boolean getSatisfyActivityCondition() {
        return satisfyActivityCondition;
    }

    public Boolean getJoinedActivity() {
        return joinedActivity;
    }
}
