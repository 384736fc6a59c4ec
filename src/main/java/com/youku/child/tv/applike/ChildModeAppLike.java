/*
 * Runs as a pluggable application lifecycle hook for child mode. On create, it puts four
 * child-mode service implementations into the shared ComponentRouter singleton, each keyed by its
 * interface's simple name, and registers the baby-info dialog. Three of those implementations
 * receive this object. On stop, only the UI registrar service is taken back out.
 */
package com.youku.child.tv.applike;

import android.support.annotation.Keep;

import app.child.impl.BabyManagerImpl;
import app.child.impl.ChildModeStatusImpl;
import app.child.impl.ChildRefreshHelperImpl;
import app.child.impl.ChildUIRegistorImpl;
import app.babyinfo2.BabyInfoDialogHelper;
import app.router2.ComponentRouter;

import com.youku.tv.service.apis.child.IBabyManager;
import com.youku.tv.service.apis.child.IChildModeStatus;
import com.youku.tv.service.apis.child.IChildSpecialRefreshHelper;
import com.youku.tv.service.apis.child.IChildUIRegistor;
import com.youku.tv.service.engine.applicationlike.IApplicationLike;
import com.youku.tv.uiutils.log.Log;

@Keep
public class ChildModeAppLike implements IApplicationLike {
    public static final String TAG = "ChildModeAppLike";
    /**
     * Taken once, when the hook is constructed, so both lifecycle methods add to and remove from
     * the same router instance.
     */
    public ComponentRouter router = ComponentRouter.getInstance();

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        // 按接口名注册儿童模式相关服务
        router.addService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IChildUIRegistor.class), new ChildUIRegistorImpl());
        router.addService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IChildModeStatus.class), new ChildModeStatusImpl(this));
        router.addService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IBabyManager.class), new BabyManagerImpl(this));
        router.addService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IChildSpecialRefreshHelper.class), new ChildRefreshHelperImpl(this));

        BabyInfoDialogHelper.registerBabyInfoDialog();
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        // Only the UI registrar is removed, so the status, baby manager and refresh helper
        // services stay in the router after stop.
        router.removeService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IChildUIRegistor.class));
    }
}
