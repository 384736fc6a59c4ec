/*
 * Plain pair of a coupon type id and how many the user holds; count is 0 until set.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * How many coupons of one type (a KQBType id) the user holds.
 */
public class KQBTypeCount implements Serializable {
    public String type;
    public int count;
}
