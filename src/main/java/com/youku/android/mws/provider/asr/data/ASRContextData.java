/*
 * A plain holder that pairs a page's on-screen controls with its playback state as JSON; both
 * fields start out null.
 */
package com.youku.android.mws.provider.asr.data;

import org.json.JSONObject;

/**
 * What a page tells the voice assistant about itself: what is on screen (uiControllerData) and
 * the state of its playback (data: position, duration, ...).
 */
public class ASRContextData {

    public UIControllerData uiControllerData;

    public JSONObject data;
}
