/*
 * Listens to the app's activity lifecycle to move the booter from its app-start stage into the
 * pre-first-activity group and then into the first-activity-ready group. a registers the callbacks
 * on the LegoApp context and b removes them. Both check mApp, so calling either one twice does
 * nothing. Every callback reads the static BooterImpl.instance and acts only in the stage it
 * expects, so creations or resumes in other stages are ignored.
 */
package com.youku.ott.ottarchsuite.booter.biz.main.ctrl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.appstart.booter.main.BooterImpl;

import com.calbetra.agileplugin.redirect.Class;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic.BooterStat;
import com.yunos.lego.LegoApp;

/**
 * Drives the booter's stages from the activities: the first activity created starts the
 * pre-first-activity group (unless its config says it starts that group itself), and the first
 * activity resumed starts the first-activity-ready group.
 */
public class BooterCtrl implements Application.ActivityLifecycleCallbacks {
    /**
     * Non-null exactly while the callbacks are registered, so it also serves as the registration
     * flag for a and b.
     */
    private Application mApp;

    private String tag() {
        return LogEx.tag("BooterCtrl", this);
    }

    /**
     * Starts watching the activities.
     */
    public void a() {
        if (mApp == null) {
            mApp = LegoApp.ctx();
            mApp.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Stops watching the activities.
     */
    public void b() {
        if (mApp != null) {
            mApp.unregisterActivityLifecycleCallbacks(this);
            mApp = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BooterImpl booter = BooterImpl.instance;
        // With no booter, or with the booter past APP_START, a created activity changes nothing.
        if (booter == null || booter.getStat() != BooterStat.APP_START) {
            return;
        }
        // The activity's class name, as given by Class.getName, selects its config entry. When
        // that entry sets manualPreActivity, nothing is started here and the stage stays
        // APP_START, so a later activity created here can still start the group.
        if (booter.getCfg().a(Class.getName(activity.getClass())).manualPreActivity) {
            LogEx.i(tag(), "manual activity: " + Class.getName(activity.getClass()));
            return;
        }
        booter.runPreFirstActivityGroupIf(activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BooterImpl booter = BooterImpl.instance;
        // A resume in any stage other than PRE_FIRST_ACTIVITY does nothing, so the ready group is
        // only asked for after the pre-first-activity stage has been reached.
        if (booter != null && booter.getStat() == BooterStat.PRE_FIRST_ACTIVITY) {
            booter.runFirstActivityReadyGroupIf();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
