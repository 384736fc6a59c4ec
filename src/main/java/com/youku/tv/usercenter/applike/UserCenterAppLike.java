/*
 * Application lifecycle hook that publishes a UIItemRegistor in the shared ServiceRouter on
 * create, keyed by the simple name of the IUserSystemUIRegistor interface, and removes that key on
 * stop.
 */
package com.youku.tv.usercenter.applike;

import android.support.annotation.Keep;

import common.base.module.kit.bundle.app.ServiceRouter;

import com.youku.tv.service.apis.usersystem.IUserSystemUIRegistor;
import com.youku.tv.service.engine.applicationlike.IApplicationLike;
import com.youku.tv.uiutils.log.Log;

@Keep
public class UserCenterAppLike implements IApplicationLike {
    public static final String TAG = "UserCenterAppLike";
    /**
     * Both onCreate and onStop build the key the same way, so the unregister removes exactly the
     * entry registered earlier.
     */
    public ServiceRouter router = ServiceRouter.getInstance();

    public UserCenterAppLike() {
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        router.register(com.calbetra.agileplugin.redirect.Class.getSimpleName(IUserSystemUIRegistor.class), new UIItemRegistor());
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        router.unregister(com.calbetra.agileplugin.redirect.Class.getSimpleName(IUserSystemUIRegistor.class));

    }
}
