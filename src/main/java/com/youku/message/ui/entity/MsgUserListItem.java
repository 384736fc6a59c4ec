/*
 * Copies img, title and high from a JSONObject with optString, giving an empty string for a
 * missing key; a null object leaves all three null.
 */
package com.youku.message.ui.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of the user-list popup: its banner picture and the two lines shown over it.
 */
public class MsgUserListItem implements Serializable {
    public String img;
    public String title;
    public String high;

    public MsgUserListItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        img = obj.optString("img");
        title = obj.optString("title");
        high = obj.optString("high");
    }
}
