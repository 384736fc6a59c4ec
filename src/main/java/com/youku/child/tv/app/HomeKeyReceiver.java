/*
 * Listens for the system broadcast that closes system dialogs and, when its reason is the home key
 * or recent-apps key, decides whether to show the child-lock check. The check is scheduled only in
 * multi-mode with a home mode other than 2 and a child lock password set. In that case one shared
 * ValidateLockLauncher runnable is given the receiver's context and posted to the main thread 2000
 * ms later. Any pending post is removed before reposting, so a burst of key presses opens a single
 * validation page. The runnable drops its context after launching.
 */
package com.youku.child.tv.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.account.DeviceInfo;
import app.childmode.ChildModeStatus;
import app.core.context.AppContext;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.app.activity.manager.ValidateLockActivity;

public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeKeyReceiver";
    /**
     * One launcher per receiver instance, reused for every broadcast so that a pending post can be
     * found and cancelled.
     */
    public ValidateLockLauncher validateLauncher = new ValidateLockLauncher();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            LogFacade.debug(TAG, "onReceive android.intent.action.CLOSE_SYSTEM_DIALOGS, reason = " + reason);
            // The "reason" extra separates key presses from other dialog-closing causes, and only
            // these two values lead anywhere.
            if ("homekey".equals(reason) || ("recentapps".equals(reason))) {
                // 海尔多模式环境中，当前桌面不是孩子模式桌面时，若设置了童锁，延迟显示童锁验证页面
                if (AppContext.isHaierMultiMode() && DeviceInfo.getCurrentHomeMode() != 2) {
                    LogFacade.debug(TAG, "Haier Multi-mode page, current isn't child-launcher.");
                    ChildModeStatus childModeStatus = ChildModeStatus.getInstance();
                    if (childModeStatus.hasChildLockPassword()) {
                        validateLauncher.setContext(context);
                        // Removing before posting restarts the delay: with presses 1500 ms apart,
                        // the first post is cancelled and only one page opens, 2000 ms after the
                        // second press.
                        ThreadUtils.removeMainCallbacks(validateLauncher);
                        ThreadUtils.postToMainDelayed(validateLauncher, 2000L);
                    }
                } else {
                    LogFacade.debug(TAG, "No need to handle HomeKey Receiver, because currentHome is "
                            + DeviceInfo.getCurrentHomeMode() + "; isHaierMultiPage = " + AppContext.isHaierMultiMode());
                }
            }
        }
    }

    /**
     * Holds the context between being scheduled and running; with a null context, run does
     * nothing.
     */
    private static class ValidateLockLauncher implements Runnable {
        public Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (context != null) {
                Bundle bundle = new Bundle();
                // Both flags go to ValidateLockActivity as intent extras.
                bundle.putInt("type", 1);
                bundle.putBoolean("correct_exit_child", true);

                Intent validate = new Intent();
                validate.setClass(context, ValidateLockActivity.class);
                validate.putExtras(bundle);
                // The context may not be an activity, and starting an activity from a non-activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                validate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(validate);
                LogFacade.debug(TAG, "has childLock, start validate page");
                // Clearing releases the context once the page is started, so a repeated run
                // without a new setContext opens nothing.
                this.context = null;
            }
        }
    }
}
