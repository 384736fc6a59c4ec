/*
 * Declares reporting calls: page appear and disappear, click, exposure and event sends with
 * UTParams, common props, Context page tracking, and async task submission.
 */
package com.youku.android.mws.provider.ut;

import android.content.Context;

import java.util.Map;

public interface UT {

    void appendCommonProp(Map<String, String> props);

    void pageAppear(Object page, UTParams params);

    void pageDisAppear(Object page, UTParams params);

    void sendClick(UTParams params);

    void sendExposure(UTParams params);

    void sendEvent(UTParams params);

    IUTPageTrack wrapPageTrack(Context context);

    void asyncUTTask(Runnable task);
}
