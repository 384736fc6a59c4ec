/*
 * Registers a new MsgCenterlInitlizerImpl with the shared ComponentRouter when the component is
 * created, and removes it when the component stops. Both steps use the simple name of
 * IMsgCenterInitializer as the key.
 */
package com.youku.message.applike;

import android.support.annotation.Keep;

import app.router2.ComponentRouter;

import com.youku.tv.service.apis.msgcenter.IMsgCenterInitializer;
import com.youku.tv.service.engine.applicationlike.IApplicationLike;
import com.youku.tv.uiutils.log.Log;

@Keep
public class MsgCenterAppLike implements IApplicationLike {
    public static final String TAG = "MsgCenterAppLike";
    public ComponentRouter router = ComponentRouter.getInstance();
    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        // This key must match the one used in onStop, or the removal would miss this entry.
        router.addService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IMsgCenterInitializer.class),
                new MsgCenterlInitlizerImpl());
    }

    @Override
    public void onStop() {
        Log.v(TAG,"onStop");
        router.removeService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IMsgCenterInitializer.class));
    }
}
