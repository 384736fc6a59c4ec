/*
 * Sends custom tracking events for the game account pages, all under one page name. Scene is
 * always set; button and error code are added only when given.
 */
package com.youku.passport.ext.ucc.util;

import com.youku.passport.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking of the game account pages (authorize, bind, register): an event of a page, with
 * the button that was clicked and the error code when there are.
 */
public final class OttGameUT {
    public static final String PAGE = "page_ott_game_account";

    private OttGameUT() {
    }

    public static void notifyEvent(String event, String scene) {
        notifyEvent(event, scene, null, null);
    }

    public static void notifyEvent(String event, String scene, String button) {
        notifyEvent(event, scene, button, null);
    }

    /**
     * The shorter overloads pass null, so those keys are left out of the map; for example,
     * notifyEvent(e, "bind") sends only scene=bind.
     */
    public static void notifyEvent(String event, String scene, String button, String errorCode) {
        Map<String, String> properties = new HashMap<>();
        properties.put("scene", scene);
        if (button != null) {
            properties.put("button", button);
        }
        if (errorCode != null) {
            properties.put("errorCode", errorCode);
        }
        Statistics.CustomEvent(PAGE, event, properties);
    }
}
