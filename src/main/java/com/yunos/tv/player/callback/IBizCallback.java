/*
 * Five calls the player makes into the app. commonBizCallback is a generic channel taking an int
 * type and an Object, so both sides must agree on what each type carries. onImpairment returns a
 * boolean result.
 */
package com.yunos.tv.player.callback;

import java.util.Map;

/**
 * The app's side of the player: settings, the saved definition, signing and the reports that the
 * player asks the app to make.
 */
public interface IBizCallback {
    Object commonBizCallback(int type, Object info);

    String getOrangeConfigValue(String key, String defaultValue);

    int getSavedDefinition();

    boolean onImpairment(String event, String apiInfo, String desc, Map<String, Object> context,
            Map<String, Object> reserved);

    String signPcsHeartBeat(String input);
}
