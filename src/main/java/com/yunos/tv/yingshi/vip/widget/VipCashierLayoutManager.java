/*
 * Fixes a LinearLayoutManager to vertical orientation without reversed layout, so the first
 * product sits at the top; callers supply only the context.
 */
package com.yunos.tv.yingshi.vip.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays the cashier's products out in one column, top to bottom; the page covers the bottom of
 * the list once it holds more products than fit.
 */
public class VipCashierLayoutManager extends LinearLayoutManager {

    public VipCashierLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }
}
