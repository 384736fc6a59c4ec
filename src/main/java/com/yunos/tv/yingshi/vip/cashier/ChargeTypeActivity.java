/*
 * Acts as a pass-through screen: on creation it reports a deprecated-activity event, reads a
 * charge id from the launching intent, hands it to the QR-code cashier screen with code "5", and
 * then closes itself at once.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.vip.cashier.helpers.CashierExitHelper;
import app.report.ErrorReporter;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

@Deprecated
public class ChargeTypeActivity extends VipBaseActivity{
    public static String TAG = "ChargeTypeActivity";
	
	/**
	 * Prefers the charge_id query parameter when the intent carries a data URI, otherwise falls
	 * back to the charge_id string extra, which is null when absent.
	 */
	public final String getChargeId(Intent intent, Uri uri){
        if (uri!=null){
            return uri.getQueryParameter("charge_id");
        }else {
            return intent.getStringExtra("charge_id");
        }
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		try{
        	ErrorReporter.report("viptv-Deprecated-activity", "3013", "activityName:"+com.calbetra.agileplugin.redirect.Class.getName(getClass()));
        }catch(Exception e){
        	e.printStackTrace();
        }
		Intent intent = getIntent();
        Uri uri = intent.getData();
        String chargeId = getChargeId(intent, uri);
        YLog.e(TAG,"startQRCodeActivity chargeType:");
        CashierExitHelper.startQRCodeActivity(ChargeTypeActivity.this, getTBSInfo().skipProxy(), chargeId, "5");
		this.finish();
	}

}
