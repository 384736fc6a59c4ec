package com.youku.android.mws.provider.player;

import android.content.Context;

import org.json.JSONObject;

/**
 * Player extensions the pages call before playback starts.
 */
public interface OnePlayerExt {

    /**
     * Preloads the play data of the history / target video of a page ({@code bizType} says what
     * {@code extra} describes, e.g. "URI" with the page uri).
     */
    void startPreloadHis(Context context, String bizType, JSONObject extra, String extraStr);
}
