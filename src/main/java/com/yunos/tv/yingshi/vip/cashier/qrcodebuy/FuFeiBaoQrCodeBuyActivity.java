/*
 * Payment page that adds only a fixed spm value to VipPayActivity and sends an error report naming
 * its own class each time it is created.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import android.os.Bundle;

import app.report.ErrorReporter;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

@Deprecated
public class FuFeiBaoQrCodeBuyActivity extends VipPayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reporting runs after super.onCreate, and any exception it throws is printed and
        // swallowed, so the page still opens.
        try {
            ErrorReporter.report("viptv-Deprecated-activity", "3013","activityName:" + com.calbetra.agileplugin.redirect.Class.getName(this.getClass()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSpm() {
        return "a2o4r.8527551.0.0";
    }
}
