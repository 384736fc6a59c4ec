/*
 * Passes history preload calls straight to the ShuttlePreload singleton with every argument
 * unchanged; it keeps no state of its own.
 */
package com.youku.tv.mws.impl.provider.player;

import android.content.Context;

import com.calbetra.shuttle.data.ShuttlePreload;
import com.youku.android.mws.provider.player.OnePlayerExt;

import org.json.JSONObject;

/**
 * The app's OnePlayerExt: history preloading is done by ShuttlePreload.
 */
public class OnePlayerExtImpl implements OnePlayerExt {

    @Override
    public void startPreloadHis(Context context, String bizType, JSONObject extra, String extraStr) {
        ShuttlePreload.getInstance().startPreloadHis(context, bizType, extra, extraStr);
    }
}
