/*
 * Lifecycle hook that registers the catalog initializer with the component router on create and
 * removes it on stop.
 */
package com.youku.tv.catalog.applike;

import android.support.annotation.Keep;

import app.router2.ComponentRouter;

import com.youku.tv.service.apis.catalog.ICatalogInitializer;
import com.youku.tv.service.engine.applicationlike.IApplicationLike;
import com.youku.tv.uiutils.log.Log;

@Keep
public class CatalogAppLike implements IApplicationLike {

    public static final String TAG = "CatalogAppLike";

    public ComponentRouter router = ComponentRouter.getInstance();

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");

        // onStop computes the key from ICatalogInitializer in the same way, so the removal finds
        // this registration.
        router.addService(com.calbetra.agileplugin.redirect.Class.getSimpleName(ICatalogInitializer.class),
                new CatalogInitlizerImpl());

    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");

        router.removeService(com.calbetra.agileplugin.redirect.Class.getSimpleName(ICatalogInitializer.class));
    }
}
