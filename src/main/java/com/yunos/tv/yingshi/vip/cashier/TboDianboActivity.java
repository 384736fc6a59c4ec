/*
 * Reports that this page was opened, then sends a view intent for the app's own goto_tab URI and
 * finishes at once, so the page only redirects to a tab.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.report.ErrorReporter;

import com.yunos.tv.ut.ISpm;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

@Deprecated
public class TboDianboActivity extends VipBaseActivity implements ISpm {

    public final String TAG = "TboDianboActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 上报已废弃页面的使用情况
            ErrorReporter.report("viptv-Deprecated-activity","3013","activityName:" + com.calbetra.agileplugin.redirect.Class.getName(getClass()));
        }catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "TboDianboActivity:oncreate");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The scheme comes from MiscUtils at run time, so the intent opens whichever app answers
        // to that scheme with tabId 157.
        intent.setData(Uri.parse(MiscUtils.getAppSchema() + "://goto_tab?tabId=157"));
        startActivity(intent);
        finish();
    }

    @Override
    public String getSpm() {
        return "a2o4r.8527560.0.0";
    }
}
