/*
 * Tracks whether a full-screen web dialog is showing, driven by local broadcasts. Dismiss clears
 * the shared flags and stores the current time. Display sets the flags, reports an exposure and
 * may start a program task. On display, the intent extras are flattened to a JSON string by
 * bundleToJson, which converts each value with toJsonValue and arrayToJson; parsePushData then
 * extracts the nested "pushData" object, whose "id" and "programId" pick the callback method.
 * register() must run before any broadcast can arrive, and setCallback must be called before a
 * display broadcast that carries an id.
 */
package com.youku.message.ui.weex.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.message.entity.MessageTime;
import message.popup.time.MessageTimeUtils;
import app.message.config.MessageUtReporter;
import app.advert.chest.VideoChestAdNewHelper;
import app.weex.show.WeexPageShowUtils;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXFloatDialogReceiver extends BroadcastReceiver {
    public static final String WEEX_INTERACT_ACTION_DISMISS = "weex_interact_action_dismiss";
    /**
     * Guards register() so this receiver is added to the LocalBroadcastManager at most once per
     * instance; nothing here resets it.
     */
    public boolean registered = false;
    /**
     * Display reports an exposure for this entry only when it is non-null.
     */
    public MessageTime floatDialog;
    public static String TAG = WXFloatDialogReceiver.class.getSimpleName();
    public static final String WEEX_INTERACT_ACTION_DISPLAY = "weex_interact_action_display";
    public static final String WEEX_INTERACT_ACTION_CANCEL = "weex_interact_action_cancel";
    public VideoChestAdNewHelper callback;

    /**
     * Converts a bundle value into something JSONObject.put accepts. null becomes JSONObject.NULL.
     * JSON types, boxed primitives and strings pass through, while collections, arrays and maps
     * are wrapped. Any other class from a java.* package becomes its toString(). Everything else,
     * or any exception along the way, yields null, which makes bundleToJson's put drop the key.
     * Example: a List ["a","b"] becomes the JSONArray ["a","b"], while a nested Bundle returns
     * null.
     */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }
        if (value.equals(JSONObject.NULL)) {
            return value;
        }
        try {
            if (value instanceof Collection) {
                return new JSONArray((Collection) value);
            }
            if (value.getClass().isArray()) {
                return arrayToJson(value);
            }
            if (value instanceof Map) {
                return new JSONObject((Map) value);
            }
            if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String) {
                return value;
            }
            if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }

        } catch (Exception ignored) {
        }
        return null;
    }

    public void setCallback(VideoChestAdNewHelper callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Dismiss marks the dialog hidden in both the key-value cache and WeexPageShowUtils, then
        // stores the current time through MessageTimeUtils.saveWeexShowTime.
        if (WEEX_INTERACT_ACTION_DISMISS.equals(intent.getAction())) {
            KeyValueCache.putValue("fullscreen_dialog_show", false);
            WeexPageShowUtils.showEnabled = false;
            MessageTimeUtils.saveWeexShowTime(MessageTimeUtils.getCurrentTime());
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "WEEX_INTERACT_ACTION_DISMISS=");
            }
        } else if (WEEX_INTERACT_ACTION_DISPLAY.equals(intent.getAction())) {
            KeyValueCache.putValue("fullscreen_dialog_show", true);
            WeexPageShowUtils.showEnabled = true;
            if (floatDialog != null) {
                MessageUtReporter.reportExposure(floatDialog, null);
            }
            // Example: extras {pushData: "{\"id\":\"7\",\"programId\":\"p1\"}"} serialize to an
            // outer object, and parsePushData reads the inner object. With both ids set,
            // saveProgramParams("p1","7") runs. With only id "7", runProgramTask("7") runs
            // instead. With no id, neither is called, though the line is still logged.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String data = bundleToJson(bundle);
                if (!TextUtils.isEmpty(data)) {
                    JSONObject pushData = parsePushData(data);
                    if (pushData != null) {
                        String id = pushData.optString("id");
                        String programId = pushData.optString("programId");
                        if (!TextUtils.isEmpty(id)) {
                            if (!TextUtils.isEmpty(programId)) {
                                callback.saveProgramParams(programId, id);
                            } else {
                                callback.runProgramTask(id);
                            }
                        }
                        Log.d(TAG, "display id=" + id + ",programId=" + programId);
                    } else {
                        Log.e(TAG, "pushData null id=");
                    }
                }
            }
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "WEEX_INTERACT_ACTION_DISPLAY=");
            }
        } else if (WEEX_INTERACT_ACTION_CANCEL.equals(intent.getAction())) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "WEEX_INTERACT_ACTION_CANCEL=");
            }
        }
    }

    public void register(Context context) {
        Log.d(TAG, "registerReceiver");

        if (!registered) {
            registered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WEEX_INTERACT_ACTION_DISMISS);
            intentFilter.addAction(WEEX_INTERACT_ACTION_DISPLAY);
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        }
    }

    /**
     * Converts each key independently; a key whose put throws is logged and skipped so the
     * remaining keys still serialize. A null bundle returns null, and an empty bundle gives "{}".
     */
    public static String bundleToJson(Bundle bundle) {
        if (null == bundle) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();
            for (String key : bundle.keySet()) {
                try {
                    jsonObject.put(key, toJsonValue(bundle.get(key)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return jsonObject.toString();
        }
    }

    /**
     * Walks any array, primitive or object, through java.lang.reflect.Array, so int[]{1,2} becomes
     * [1,2]. Each element goes through toJsonValue, so nested arrays recurse. Input that is not an
     * array throws JSONException.
     */
    public static JSONArray arrayToJson(Object array) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + array.getClass());
        } else {
            int length = Array.getLength(array);

            for (int i = 0; i < length; ++i) {
                Object object = toJsonValue(Array.get(array, i));
                jsonArray.put(object);
            }
            return jsonArray;
        }
    }

    /**
     * Parses twice: first the outer JSON, then the string stored under "pushData" as its own
     * object. A missing "pushData" key makes optString return "", which fails the second parse.
     * Any malformed or incomplete input therefore returns null rather than throwing.
     */
    public static JSONObject parsePushData(String data) {
        JSONObject jsonObject = null;
        Log.i("DEBUG", "json:" + data);
        try {
            jsonObject = new JSONObject(data);
            jsonObject = new JSONObject(jsonObject.optString("pushData"));
            Log.i("DEBUG", "pushData:" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

}
