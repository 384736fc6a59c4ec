/*
 * Shows the current play-duration limit and refreshes it on the main thread. onResume calls
 * refreshLimitTip. That method removes any pending refreshTask, reads PlayDurationInfo, writes the
 * matching tip and reposts itself after REFRESH_INTERVAL. When no limit remains it runs
 * ContinueTask instead and schedules nothing more. onPause removes the pending refresh, so
 * refreshing only runs while the page is resumed.
 */
package com.youku.child.tv.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import java.util.Locale;

import app.child.limit.tasks.ClickHandler;
import app.child.limit.tasks.ContinueTask;
import app.child.limit.tasks.RefreshTimeTask;
import app.childmode.PlayDurationInfo;
import app.core.context.SkinResources;
import app.core.thread.ThreadUtils;
import app.router.Route;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.info.LimitType;

/**
 * 限时页: shown when a play-duration limit is reached. It tells which limit holds and how long it
 * lasts, and leaves only through the parents (parents' centre or a temporary unlock behind the
 * child lock). It closes by itself once no limit is in effect any more.
 */
@ARouter(path = "limit_desk")
public class ChildLimitDeskActivity extends ChildBaseActivity {

    /** The tip is refreshed every half minute while the page is shown. */
    public static final long REFRESH_INTERVAL = 30 * 1000L;

    public TextView timeTipsView;
    /**
     * Built once per activity, so removing it and posting it again always refer to the same
     * callback.
     */
    public Runnable refreshTask = new RefreshTimeTask(this);

    /**
     * Shows the tip for the limit in effect and schedules the next refresh; with no limit left the
     * page closes.
     */
    public static void refreshLimitTip(ChildLimitDeskActivity activity) {
        // Clearing first keeps at most one refresh pending, even when onResume and a due refresh
        // overlap.
        ThreadUtils.removeMainCallbacks(activity.refreshTask);
        PlayDurationInfo info = PlayDurationInfo.getInstance();
        LimitType type = info.getLimitType();
        if (type == LimitType.LIMIT_TYPE_NONE) {
            // No refresh is reposted on this path, so the cycle ends here.
            ThreadUtils.runOnMainThread(new ContinueTask(activity));
            return;
        }
        String tip;
        switch (type) {
            case LIMIT_TYPE_FORCE_REST:
                tip = format(SkinResources.getString(StringIds.child_limit_dsk_force_rest_tip),
                        toMinutes(info.getForceRestRemain()));
                break;
            case LIMIT_TYPE_BLOCK: {
                // A block that starts after its end runs over the night.
                boolean night = info.getBlockStart() > info.getBlockEnd();
                tip = format(SkinResources.getString(night ? StringIds.limit_time_block_tip_night
                        : StringIds.limit_time_block_tip_daytime), formatClock(info.getBlockEnd()));
                break;
            }
            case LIMIT_TYPE_SINGLE:
                tip = format(SkinResources.getString(StringIds.limit_time_tip_single),
                        toMinutes(info.getSingleIntervalRemain()));
                break;
            default:
                tip = SkinResources.getString(StringIds.limit_time_tip_day);
                break;
        }
        if (activity.timeTipsView != null) {
            activity.timeTipsView.setText(tip);
        }
        // Reposted on every pass that showed a tip, so the tip keeps updating until onPause or
        // until no limit is in effect.
        ThreadUtils.postToMainDelayed(activity.refreshTask, REFRESH_INTERVAL);
    }

    /** Rounds up, so a rest of 61 seconds reads as 2 minutes; never below 1. */
    public static long toMinutes(long seconds) {
        return Math.max(1, (seconds + 59) / 60);
    }

    /** Seconds from midnight as HH:mm. */
    public static String formatClock(int seconds) {
        // Hours wrap at 24. For example, 81000 gives "22:30" and 90000 gives "01:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 3600 % 24, seconds % 3600 / 60);
    }

    /** Fills the value in where the text has a placeholder; plain text is kept as it is. */
    public static String format(String text, Object value) {
        // Text without a percent sign is returned as it is. A format that throws, for example a
        // placeholder that does not match the value, also falls back to the raw text.
        if (text == null || !text.contains("%")) {
            return text;
        }
        try {
            return String.format(text, value);
        } catch (Exception e) {
            return text;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_limit_desk);
        timeTipsView = (TextView) findViewById(ResourceIds.limit_desk_time_tips);
        ClickHandler clickHandler = new ClickHandler(this);
        findViewById(ResourceIds.limit_desk_parent).setOnClickListener(clickHandler);
        findViewById(ResourceIds.limit_desk_continue).setOnClickListener(clickHandler);
        // Continue holds the first focus; both buttons share one click handler.
        findViewById(ResourceIds.limit_desk_continue).requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLimitTip(this);
    }

    @Override
    public void onPause() {
        ThreadUtils.removeMainCallbacks(refreshTask);
        super.onPause();
    }

    /** Back does not lift the limit: it leaves for the system home, which the child lock guards. */
    @Override
    public void onBackPressed() {
        Route.fromPath("__system_home__").start(this);
    }

    @Override
    public String getPageName() {
        return "limit_desk";
    }
}
