/*
 * Holds a program's charge type and whether it was bought. chargeType defaults to 1, the value of
 * BUY_TYPE_VIP, and the BUY_TYPE constants name the values it is compared with.
 */
package com.youku.child.tv.base.entity.program;

import com.youku.child.tv.base.entity.IEntity;

public class Charge implements IEntity {
    public String programId;
    public int chargeType = 1;
    public static final int BUY_TYPE_VIP = 1;           // 只可用vip观看
    public static final int BUY_TYPE_SINGLE = 2;          //购买单视频的
    public static final int BUY_TYPE_COUPON = 3;          // 只可用兑换码观看
    public static final int BUY_TYPE_LIB = 4;          // 只可用vip观看（老的分类）
    public static final int BUY_TYPE_UPGRADE = 5;          // 只可用vip观看（升级版）
    public static final int BUY_TYPE_VIDEO = 6;          // 购买整部的
    public boolean isPurchased;
}
