/*
 * Runs a posted navigation step for the welcome screen only while the activity is still in
 * foreground. It lets the launch helper handle the activity's intent and falls back to
 * startDefault when there is no intent or the helper returns false. If the activity is no longer
 * in foreground, nothing is started.
 */
package app.startup2;

import android.content.Intent;
import android.util.Log;

import com.yunos.tv.yingshi.WelcomeActivity;

/**
 * 处理目标页面逻辑
 */
public class WelcomeGoAction implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeGoAction(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean foreground = activity.isForeground();
        Log.i("WelcomeActivity", "GoAction, post to dispatchIntent, isForeground: " + foreground);
        if (foreground) {
            Intent intent = activity.getIntent();
            Log.i("WelcomeActivity", "GoAction, post to dispatchIntent");
            boolean result = false;
            if (intent != null) {
                result = WelcomeActivity.getLaunchHelper(activity).handleIntent(intent);
            }
            if (!result) {
                WelcomeActivity.getLaunchHelper(activity).startDefault();
            }
        }
    }

}
