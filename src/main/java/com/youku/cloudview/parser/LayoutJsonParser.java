/*
 * Parses a layout JSON string into an ETemplate through one shared Gson whose ETemplate reading is
 * handed to LayoutTypeAdapter.
 */
package com.youku.cloudview.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.youku.cloudview.CVConfig;
import com.youku.cloudview.model.ETemplate;

public class LayoutJsonParser {

    public static final String TAG = "CloudView-JsonParser";

    public static Gson mItemGson;

    /**
     * Null input gives null; a failed parse is logged only under CVConfig.DEBUG, then rethrown.
     */
    public static ETemplate parser(String layoutJson) throws JsonSyntaxException {
        try {
            return (layoutJson != null) ? mItemGson.fromJson(layoutJson, ETemplate.class) : null;
        } catch (Exception e) {
            if (CVConfig.DEBUG) {
                Log.w(TAG, "fail to parse json : " + layoutJson + ",error = " + e.getMessage());
            }
            throw e;
        }
    }

    static {
        // Built once at class load, before any parser call can use mItemGson.
        GsonBuilder mItemGsonBuilder = new GsonBuilder();
        mItemGsonBuilder.registerTypeAdapter(ETemplate.class, new LayoutTypeAdapter());
        mItemGson = mItemGsonBuilder.create();

    }
}
