/*
 * Turns message JSON into MessageEntity objects and decides, from the live-message JSON held by
 * PageRegister, whether a live message dialog may be shown. It also converts a Bundle into a JSON
 * string. The show check reads a key-value config switch, then a local force-close flag, and then
 * requires five key fields to be non-empty. wrap and toJSONArray call each other to map Java
 * values, including nested arrays, onto org.json types, so that getJson can serialise each bundle
 * value it recognises.
 */
package com.youku.message.ui.alert.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.youku.message.ui.alert.entity.MessageEntity;
import com.youku.message.ui.alert.register.PageRegister;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.uniConfig.UniConfig;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

    public static String TAG = "MessageParser";

    public static MessageEntity getMessageEntity(String jsonString) {
        MessageEntity messageEntity = null;
        try {
            // Malformed JSON throws before the entity is created, so the method returns null.
            // Missing keys become empty strings through optString.
            JSONObject jsonObject = new JSONObject(jsonString);
            messageEntity = new MessageEntity();
            messageEntity.liveId = jsonObject.optString("liveId");
            messageEntity.button1 = jsonObject.optString("button1");
            messageEntity.button2 = jsonObject.optString("button2");
            messageEntity.pic = jsonObject.optString("pic");
            messageEntity.fgPic = jsonObject.optString("fgPic");
            messageEntity.duration = jsonObject.optString("duration");
            messageEntity.saveKey = jsonObject.optString("saveKey");
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageEntity;
    }

    public static boolean canShowLiveMessageDialog() {
        boolean isSuc = getOrangeSwitch();
        if(DebugConfig.DEBUG) {
            Log.i(TAG, "canShowLiveMessageDialog--->isSwitchOpen:" + isSuc);
        }
        // The config switch is checked first. When it is off, neither the local flag nor the JSON
        // is consulted.
        if(!isSuc) return false;
        
        if(AlertUtils.isLocalForceClose()){
            return isSuc=false;
        }
        
        //从PageRegister中拿到liveMessage数据
        String dataJson = PageRegister.getInstance().getLiveMessageJson();
        if(DebugConfig.DEBUG) {
            Log.d(TAG, "canShowLiveMessageDialog--->dataJson:" + dataJson);
        }        
        // From here the result is false unless the JSON parses and all five fields are non-empty.
        isSuc = false;
        if(!TextUtils.isEmpty(dataJson)) {
            try {
                JSONObject jsonObject = new JSONObject(dataJson);
                String liveId = jsonObject.optString("liveId");
                String button1 = jsonObject.optString("button1");
                String button2 = jsonObject.optString("button2");
                String picurl = jsonObject.optString("pic");
                String fgPicurl = jsonObject.optString("fgPic");
                // Example: JSON with liveId, button1, button2 and pic but an empty fgPic returns
                // false. duration and saveKey are not checked.
                if(!TextUtils.isEmpty(liveId)) {
                    if(!TextUtils.isEmpty(button1)) {
                        if(!TextUtils.isEmpty(button2)) {
                            if(!TextUtils.isEmpty(picurl) && !TextUtils.isEmpty(fgPicurl)) {
                                isSuc = true;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    public static JSONArray toJSONArray(Object array) throws JSONException {
        JSONArray result = new JSONArray();
        // array must be non-null because getClass is called on it. A non-array argument, such as a
        // List, throws JSONException.
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + array.getClass());
        }
        final int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            // Array.get boxes primitive elements, so int[]{1, 2} becomes [1,2] through wrap's
            // Integer case.
            result.put(wrap(Array.get(array, i)));
        }
        return result;
    }
    public static Object wrap(Object o) {
        if (o == null) {
            return JSONObject.NULL;
        }
        // The checks run in order: JSON types pass through unchanged, then collections, arrays and
        // maps are converted, then boxed primitives and strings pass through.
        if (o instanceof JSONArray || o instanceof JSONObject) {
            return o;
        }
        // This catches the JSONObject.NULL sentinel, which is not itself a JSONObject instance and
        // so slips past the check above.
        if (o.equals(JSONObject.NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection<?>) {
                return new JSONArray((Collection<?>)o);
            }
            else if (o.getClass().isArray()) {
                return toJSONArray(o);
            }
            if (o instanceof Map) {
                return new JSONObject((Map<?, ?>)o);
            }
            if (o instanceof Boolean ||
                    o instanceof Byte ||
                    o instanceof Character ||
                    o instanceof Double ||
                    o instanceof Float ||
                    o instanceof Integer ||
                    o instanceof Long ||
                    o instanceof Short ||
                    o instanceof String) {
                return o;
            }
            // Any other type from a java.* package, such as java.util.Date, is turned into its
            // toString text.
            if (o.getClass().getPackage().getName().startsWith("java.")) {
                return o.toString();
            }
        } catch (Exception ignored) {
        }
        // Types outside java.*, and any exception during conversion, give null.
        return null;
    }

    public static String getJson(Bundle bundle) {
        if(null==bundle){
            // A null bundle gives null, not an empty "{}" object.
            return null;
        }
        JSONObject jsonObject=new JSONObject();
        Set<String> keys=bundle.keySet();
        Iterator localIterator=keys.iterator();
        Object val;
        while(true)
        {
            if(!(localIterator.hasNext()))
                break;
            String key=(String)localIterator.next();
            try {
                val = bundle.get(key);
                // When wrap returns null, put removes the key, so unsupported values are left out.
                // A put that throws, for example on a NaN double, is logged and the loop continues
                // with the next key.
                jsonObject.put(key,wrap(val));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public static boolean getOrangeSwitch() {
        boolean isSwitchOpen = true;
        try {
            // The switch defaults to true when the config lacks the key, returns an empty value,
            // or the lookup throws.
            String ret = UniConfig.getProxy().getKVConfig("global_alert_play_enable", String.valueOf(true));
            if(!TextUtils.isEmpty(ret)) {
                // Boolean.valueOf is true only for "true" in any letter case, so a value such as
                // "1" or "yes" turns the switch off.
                isSwitchOpen = Boolean.valueOf(ret);
            }
        } catch (Exception e) {}
        return isSwitchOpen;
    }

}
