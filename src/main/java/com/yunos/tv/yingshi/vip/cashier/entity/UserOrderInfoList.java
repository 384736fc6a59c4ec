/*
 * Holds two order lists side by side. Neither list is filled from the other here, and either may
 * be null until set.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the user's orders: result as the server sends it, orders as the list shows it.
 */
public class UserOrderInfoList implements Serializable {
    public ArrayList<UserOrderInfo> result;
    public ArrayList<UserOrderInfo> orders;
}
