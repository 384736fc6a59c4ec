/*
 * Pass-through screen: when its intent carries a data URI, it hands that URI to CashierExitHelper
 * to start the cashier with fresh TBS info. It finishes immediately in both cases.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import android.os.Bundle;

import app.vip.cashier.helpers.CashierExitHelper;

import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

public class VipQrCodeBuyActivity extends VipBaseActivity {

    public final String logTag = "VipQrCodeBuyActivity";

    public  static final String VIP_TYPE_SPORT = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        // A new, empty TBSInfo is passed, so no tracking info from the caller is forwarded.
        CashierExitHelper.startCashier(this, getIntent().getData(), new TBSInfo());
        finish();
    }


    @Override
    public String getSpm() {
        return "a2o4r.8524800.0.0";
    }
}
