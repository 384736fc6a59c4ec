/*
 * Parses one dialog button from its own JSON text with optString and optInt, so absent keys give
 * empty strings and 0 rather than an error; only text that is not a JSON object makes the parser
 * return null.
 */
package com.youku.message.ui.alert.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A button of the global message dialog: its text and colour, the colours of its focused
 * gradient and of its normal state, whether it takes the focus first, and the uri it opens.
 */
public class ButtonEntity {
    public String desc;
    public String wordColor;
    public String startFocusColor;
    public String endFocusColor;
    public String notFocusColor;
    /**
     * Read with optInt, so a missing key gives 0, and a numeric string such as "1" is converted to
     * 1.
     */
    public int defaultFocus;
    public String uri;

    /**
     * Null for malformed JSON.
     */
    public static ButtonEntity parseButtonEntity(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            ButtonEntity entity = new ButtonEntity();
            entity.desc = obj.optString("desc");
            entity.wordColor = obj.optString("wordColor");
            entity.startFocusColor = obj.optString("startFocusColor");
            entity.endFocusColor = obj.optString("endFocusColor");
            entity.notFocusColor = obj.optString("notFocusColor");
            entity.defaultFocus = obj.optInt("defaultFocus");
            entity.uri = obj.optString("uri");
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A button needs its text and the colour to draw it in.
     */
    public boolean isValid() {
        // Because optString gives "" for an absent key, isEmpty catches both missing and blank
        // values; the focus colours and the uri are not checked.
        return !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(wordColor);
    }
}
