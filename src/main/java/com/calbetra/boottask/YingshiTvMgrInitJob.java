/*
 * Initializes TvMgr with the application context only outside DMode and only when the package name
 * matches the fixed boutique package, ignoring case. Any Throwable from init is printed and
 * swallowed, so boot continues.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.env2.AppInfo2;

import com.youku.android.mws.provider.OneService;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.tvmgr.TvMgr;

public class YingshiTvMgrInitJob extends BootTask {
    public static final String TAG = "YingshiTvMgrInitJob";

    @Override
    public void run() {
        YLog.i(TAG, "YingshiTvMgrInitJob run");
        // In DMode, or under any other package name, run() only logs and does nothing else.
        if (!AliTvConfig.getInstance().isDModeType() && "com.yunos.tv.yingshi.boutique".equalsIgnoreCase(AppInfo2.getPackageName3())) {
            try {
                TvMgr.init(OneService.getAppCxt());
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
