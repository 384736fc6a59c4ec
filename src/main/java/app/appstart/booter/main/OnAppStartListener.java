/*
 * Completion callback of the ON_APP_START group. It only logs; the next stage is triggered by
 * onActivity or forcePreFirstActivity.
 */
package app.appstart.booter.main;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class OnAppStartListener implements StageListener {
    public final BooterImpl booter;

    public OnAppStartListener(BooterImpl booter) {
        this.booter = booter;
    }

    @Override
    public void onStageComplete() {
        LogEx.i(BooterImpl.tagOf(this.booter), "ON_APP_START complete");
    }
}
