/*
 * Payment page that reuses VipPayActivity and overrides only its page name and spm. Each time it
 * is created it also sends an error report naming its own class; failures in that report are
 * printed and ignored.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import android.os.Bundle;

import app.report.ErrorReporter;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

@Deprecated
public class OpenVipQrcodeBuyActivity extends VipPayActivity {

    /**
     * getSpm adds ".0.0" to this prefix to form the full spm.
     */
    public static final String OPEN_SPORT_VIP_PAGE_SPMAB = "a2o4r.11821653";
    public static final String OPEN_SPORT_VIP_PAGE_NAME = "SportQrCodeBuy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ErrorReporter.report("viptv-Deprecated-activity", "3013","activityName:" + com.calbetra.agileplugin.redirect.Class.getName(this.getClass()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return OPEN_SPORT_VIP_PAGE_NAME;
    }

    @Override
    public String getSpm() {
        return OPEN_SPORT_VIP_PAGE_SPMAB + ".0.0";
    }

}
