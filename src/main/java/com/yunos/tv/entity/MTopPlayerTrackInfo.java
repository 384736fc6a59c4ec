/*
 * Carries the list id and name of the playback source, plus a string map of extra report fields.
 * putString and getString are thin wrappers over that map.
 */
package com.yunos.tv.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracking information handed to the player by the page that starts playback (list the video was
 * picked from, plus free-form extra properties), added to the playback reports.
 */
public class MTopPlayerTrackInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String list_id;
    public String list_name;
    /** Extra report properties. */
    public final Map<String, String> extras = new HashMap<String, String>();

    public MTopPlayerTrackInfo() {
    }

    public MTopPlayerTrackInfo(String listId, String listName) {
        this.list_id = listId;
        this.list_name = listName;
    }

    public void putString(String key, String value) {
        // A later put with the same key replaces the earlier value, and HashMap accepts a null key
        // or null value; getString returns null for a missing key.
        extras.put(key, value);
    }

    public String getString(String key) {
        return extras.get(key);
    }
}
