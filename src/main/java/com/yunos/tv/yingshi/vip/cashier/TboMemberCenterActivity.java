/*
 * On create, asks CashierExitHelper to open the member center with this page's tracking info; the
 * page does not finish itself.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.os.Bundle;

import app.vip.cashier.helpers.CashierExitHelper;

import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

@Deprecated
public class TboMemberCenterActivity extends VipBaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CashierExitHelper.openMemberCenter(this,getTBSInfo());
    }

    @Override
    public String getSpm() {
        return "a2o4r.8527563.0.0";
    }
}
