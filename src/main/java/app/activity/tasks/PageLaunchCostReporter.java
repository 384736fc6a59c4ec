/*
 * Runs on the reporter thread and reports how long a page took to launch. It reads the timestamps
 * stored on the activity, derives two durations and builds a map of those timestamps plus any
 * extras. It then sends everything as one PageLaunchCostLaunchCost custom event.
 * PageShownTimeUpdater schedules it after recording the shown time.
 */
package app.activity.tasks;

import android.util.Log;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageLaunchCostReporter implements Runnable {
    /**
     * Gives access to both the activity whose timestamps are read and the extras to merge in.
     */
    public final PageShownTimeUpdater task;

    public PageLaunchCostReporter(PageShownTimeUpdater task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A value of -1 means the duration could not be measured, and it is reported as -1 rather
        // than being left out.
        long pageDurationTime = -1;
        long pageDurationTime2 = -1;
        // For example, a click at 1000 and a shown time of 1600 give a LaunchCost of 600. A click
        // time of 0, or a shown time not after the click, keeps the value at -1.
        if (this.task.activity.mPLClickTimeMillis > 0 &&
            this.task.activity.mPLShownTimeMillis > this.task.activity.mPLClickTimeMillis) {
            pageDurationTime = this.task.activity.mPLShownTimeMillis - this.task.activity.mPLClickTimeMillis;
        }
        // LaunchCost2 is measured from activity creation rather than from the click, using the
        // same rules.
        if (this.task.activity.mPLCreateTimeMillis > 0 &&
            this.task.activity.mPLShownTimeMillis > this.task.activity.mPLCreateTimeMillis) {
            pageDurationTime2 = this.task.activity.mPLShownTimeMillis - this.task.activity.mPLCreateTimeMillis;
        }
        ConcurrentHashMap<String, String> pageLaunchInfo = new ConcurrentHashMap<>();
        Map extras = this.task.extras;
        // Extras are copied in before the fixed timing keys are added.
        if (extras != null) {
            MapUtils.putMap(pageLaunchInfo, extras);
        }
        MapUtils.putValue(pageLaunchInfo, "ClickTime", String.valueOf(this.task.activity.mPLClickTimeMillis));
        MapUtils.putValue(pageLaunchInfo, "CreateTime", String.valueOf(this.task.activity.mPLCreateTimeMillis));
        MapUtils.putValue(pageLaunchInfo, "ResumeTime", String.valueOf(this.task.activity.mPLResumeTimeMillis));
        MapUtils.putValue(pageLaunchInfo, "BindDataTime", String.valueOf(this.task.activity.mPLBindDataTimeMillis));
        MapUtils.putValue(pageLaunchInfo, "ShowTime", String.valueOf(this.task.activity.mPLShownTimeMillis));
        MapUtils.putValue(pageLaunchInfo, "LaunchCost", String.valueOf(pageDurationTime));
        MapUtils.putValue(pageLaunchInfo, "LaunchCost2", String.valueOf(pageDurationTime2));
        MapUtils.putValue(pageLaunchInfo, "yk_prof_page_host", this.task.activity.mPLPageHost);
        // LaunchCost, which is measured from the click, is also the event's duration argument;
        // LaunchCost2 appears only in the map.
        UTReporter.getGlobalInstance().reportCustomizedEvent("PageLaunchCost", pageLaunchInfo, this.task.activity.getPageName(), this.task.activity.getTBSInfo(), pageDurationTime);
        Log.e(BaseActivity.TAG, com.calbetra.agileplugin.redirect.Class.getSimpleName(PageLaunchCostReporter.class) + "_pageDurationTime:" + pageDurationTime);
    }
}
