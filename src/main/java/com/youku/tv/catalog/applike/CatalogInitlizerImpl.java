/*
 * Catalog initializer exposed through the router; run logs, then starts the shared catalog
 * preloader by calling init on its singleton.
 */
package com.youku.tv.catalog.applike;

import android.support.annotation.Keep;

import catalog.preload.CatalogPreLoader;

import com.youku.tv.service.apis.catalog.ICatalogInitializer;
import com.youku.tv.uiutils.log.Log;

@Keep
public class CatalogInitlizerImpl implements ICatalogInitializer {

    public static final String TAG = "CatalogInitlizerImpl";

    @Override
    public void run() {

        Log.v(TAG, "CatalogInitlizerImpl run");
        CatalogPreLoader.getInstance().init();

    }

}
