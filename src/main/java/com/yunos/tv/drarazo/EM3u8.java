/*
 * Holds playback details for one item, parsed from a JSON string: m3u8 and segment URLs, DRM and
 * stream fields, size, and VIP and preview flags. The string can be passed in directly or wrapped
 * in a Gson JsonPrimitive. Any other Gson element type leaves every field at its default.
 */
package com.yunos.tv.drarazo;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.json.JSONObject;

public class EM3u8 implements Serializable {
    public static final String TAG = "EM3u8";

    public EM3u8() {
    }

    public EM3u8(String content) {
        parseFromContent(content);
    }

    public EM3u8(JsonElement element) {
        if (element instanceof JsonPrimitive) {
            String content = element.getAsString();
            parseFromContent(content);
        }
    }

    /**
     * Empty content changes nothing, and malformed JSON is logged before any field is set.
     * optString turns a missing key into "", and optInt and optBoolean turn it into 0 and false,
     * so a missing key cannot be told apart from those values.
     */
    public void parseFromContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            drmType = json.optString("drmType");
            firstTsUrl = json.optString("firstTsUrl");
            lastPlayTsUrl = json.optString("lastPlayTsUrl");
            openingTsUrl = json.optString("openingTsUrl");
            m3u8Url = json.optString("m3u8Url");
            streamType = json.optString("streamType");
            vid = json.optString("vid");
            resultCode = json.optString("resultCode");
            encryptRServer = json.optString("encryptRServer");
            r1 = json.optString("r1");
            copyrightKey = json.optString("copyrightKey");
            showCategory = json.optInt("showCategory");
            head = json.optInt("head");
            width = json.optString("width");
            height = json.optString("height");
            isVip = json.optBoolean("isVip");
            isPreview = json.optBoolean("isPreview");
            previewTime = json.optInt("previewTime");
        } catch (Exception e) {
            Log.w(TAG, "parseFromContent", e);
        }
    }

    public String drmType;
    public String firstTsUrl;
    public String lastPlayTsUrl;
    public String openingTsUrl;
    public String m3u8Url;
    public String streamType;
    public String vid;
    public String resultCode;
    public String encryptRServer;
    public String r1;
    public String copyrightKey;
    public int showCategory;
    public int head;
    public String width;
    public String height;
    public boolean isVip;
    public boolean isPreview;
    public int previewTime;
}
