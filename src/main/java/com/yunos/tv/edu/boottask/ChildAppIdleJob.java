/*
 * Idle-time startup work. It starts all preloads and fetches the blacklist, and refreshes the
 * theme for the edu package only. It then inflates the video view layout asynchronously and hands
 * a startup report to the idle scheduler.
 */
package com.yunos.tv.edu.boottask;

import app.appstart.booter.api.BootTask;
import BaseCore.Layout2;
import app.account.AppInfo2;
import user.sync.BlacklistManager;
import app.preload.PreloadManager;
import app.skin.binding.ChildThemeManager;
import app.boot.tasks.EmptyViewListener;
import app.boot.tasks.StartupReportTask;

import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;
import com.youku.child.tv.base.preload.view.InflateViewMgr;

/**
 * 空闲时执行的初始化操作
 * 
 */
public class ChildAppIdleJob extends BootTask {
    public static final String TAG = "ChildAppIdleJob";

    public ChildAppIdleJob() {
    }

    @Override
    public void run() {
        execute();
    }

    /**
     * Static so the same work can run outside the boot task; nothing guards it against running
     * twice.
     */
    public static void execute() {
        PreloadManager.getInstance().preloadAll();

        BlacklistManager.getInstance().fetchBlacklist();

        if (AppInfo2.isEduPackage()) {
            ChildThemeManager.getInstance().updateTheme();
        }

        InflateViewMgr.getInstance().inflateAsync(Layout2.child_kvideo_view, null, new EmptyViewListener());

        IdleSchedulerProxy.getProxy().scheduleTask(new StartupReportTask());
    }
}
