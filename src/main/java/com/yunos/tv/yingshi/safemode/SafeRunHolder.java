/*
 * Supplies the safe-mode runnable for packages without "taitan" in their name. When run, it reads
 * the safe-run count and abnormal-quit code, clears data at a depth chosen by the count, resets
 * the safe-mode state, and reports the event through Tracker and SafeModeReporter. A first run
 * (count 0 or 1) gets level 1 cleanup, and the state is saved again after the reset. A later run
 * gets level 2 cleanup and only the reset. A reporting failure is printed and does not undo the
 * cleanup.
 */
package com.yunos.tv.yingshi.safemode;

import android.content.Context;
import android.util.Log;

import shared.base.stats.event.Tracker;
import shared.crash.guard.safemode.CommonUtil;
import shared.crash.guard.safemode.SafeRunCallback;

public class SafeRunHolder implements SafeRunCallback {

	public static final String APP_KEY = "YOUR_APP_KEY";

    @Override
    public Runnable getSafeRunnable(final Context ctx) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Read before the reset so the tag carries the count from before it. For example,
                // count 2 produces a tag that starts with "RunSafeMode_2_".
                int runSafeModeCount = CommonUtil.getRunSafeModeCount(ctx);
                String abnormalQuitCode = CommonUtil.getAbnormalQuitCode(ctx);

                if(runSafeModeCount <= 1) {
                    Log.e("Firebrick", "on frequent crash state, first run safe mode!!!");
                    SafeModeHandler.clearAppDataLevel1(ctx);
                    CommonUtil.resetSafeModeState(ctx);
                    CommonUtil.saveSafeModeState(ctx);
                } else {
                    Log.e("Firebrick", "on frequent crash state, run safe mode!!!");
                    SafeModeHandler.clearAppDataLevel2(ctx);
                    CommonUtil.resetSafeModeState(ctx);
                }

                try {
                    // The same tag also serves as getExceptionCode's fallback when neither the
                    // property ID nor a MAC string is available.
                    String safeRunExceptionTag = "RunSafeMode_" + runSafeModeCount + "_" + abnormalQuitCode;
                    String version = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0).versionName;
                    Tracker.getInstance().send(ctx, APP_KEY, APP_KEY,
                            version,
                            "MagicBox", "SafeMode");
                    SafeModeReporter.send(
                        ctx,
                        safeRunExceptionTag,
                        SafeModeHandler.getExceptionCode(safeRunExceptionTag),
                        CommonUtil.getUserId(ctx));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        Log.e("SafeRunHolder", "runnable = " + runnable);
        return runnable;
    }

}
