/*
 * Supplies the Titan safe-mode runnable, which SafeModeHandler returns only for a safe-run count
 * of 0 or 1. When run, it always does level 1 cleanup, resets and then re-saves the safe-mode
 * state, and reports with a tag whose count is fixed at 1. Around reporting it catches Exception
 * only, and it keeps the quit code in a field of the holder.
 */
package com.yunos.tv.yingshi.safemode;

import android.content.Context;
import android.util.Log;

import shared.base.stats.event.Tracker;
import shared.crash.guard.safemode.CommonUtil;
import shared.crash.guard.safemode.SafeRunCallback;

public class SafeRunTitanHolder implements SafeRunCallback {

	public String mAbnormalQuitCode = null;

	public static final String APP_KEY = "YOUR_TITAN_APP_KEY";

    @Override
    public Runnable getSafeRunnable(final Context ctx) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Read before resetSafeModeState, so the tag carries the quit code from before the
                // reset.
                mAbnormalQuitCode = CommonUtil.getAbnormalQuitCode(ctx);

                SafeModeHandler.clearAppDataLevel1(ctx);
                CommonUtil.resetSafeModeState(ctx);
                CommonUtil.saveSafeModeState(ctx);

                try {
                    String version = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0).versionName;
                    Tracker.getInstance().send(ctx, APP_KEY, APP_KEY,
                            version,
                            "MagicBox", "SafeMode");
                    SafeModeReporter.send(
                        ctx,
                        "RunSafeMode_1_" + mAbnormalQuitCode,
                        SafeModeHandler.getExceptionCode("RunSafeMode_1_" + mAbnormalQuitCode),
                        CommonUtil.getUserId(ctx));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Log.e("SafeRunHolder", "runnable = " + runnable);
        return runnable;
    }

}
