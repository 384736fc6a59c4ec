/*
 * Wraps an org.json JSONObject and maps the IXJsonObject reads and writes onto it. Incoming values
 * are unwrapped: a wrapper gives its inner org.json object, and Maps and Collections are turned
 * into new JSONObject and JSONArray trees, recursively. Values from get and remove pass through
 * XJsonArray.wrap, so nested objects come back as wrappers over the same data, and the typed opt
 * getters fall back to org.json's defaults. fromJson sends the text to the global XJson, so
 * deserializers registered there apply.
 */
package com.youku.raptor.foundation.xjson.impl;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * IXJsonObject over org.json's JSONObject; getObjectImpl hands back that JSONObject.
 */
public class XJsonObject implements IXJsonObject {

    public final JSONObject mJsonObject;

    public XJsonObject() {
        mJsonObject = new JSONObject();
    }

    public XJsonObject(JSONObject jsonObject) {
        // A null object becomes an empty one, so mJsonObject is never null.
        mJsonObject = jsonObject != null ? jsonObject : new JSONObject();
    }

    /**
     * Throws IllegalArgumentException when the text is not a JSON object.
     */
    public XJsonObject(String json) {
        try {
            mJsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public XJsonObject(Map<String, ?> map) {
        mJsonObject = new JSONObject();
        if (map != null) {
            // Each entry goes through put, so nested Maps and Collections are converted and a null
            // key is skipped.
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    static Object unwrap(Object value) {
        if (value instanceof XJsonObject) {
            return ((XJsonObject) value).mJsonObject;
        }
        if (value instanceof XJsonArray) {
            return ((XJsonArray) value).mJsonArray;
        }
        // The cast is unchecked; a Map with a non-String key fails with ClassCastException when
        // the constructor reads that key.
        if (value instanceof Map) {
            return new XJsonObject((Map<String, ?>) value).mJsonObject;
        }
        // Example: a List holding 1 and a Map {a=2} becomes the JSONArray [1,{"a":2}], with each
        // element unwrapped in turn.
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(unwrap(item));
            }
            return array;
        }
        // Anything else, such as a String, Number, Boolean or null, passes to org.json unchanged.
        return value;
    }

    @Override
    public <T> T fromJson(Class<T> typeOfT) {
        // Goes through text, so later changes to this object do not affect the result.
        return XJson.getGlobalInstance().fromJson(toJsonString(), typeOfT);
    }

    @Override
    public Object get(String name) {
        return XJsonArray.wrap(mJsonObject.opt(name));
    }

    @Override
    public Object getObjectImpl() {
        return mJsonObject;
    }

    @Override
    public boolean has(String name) {
        return mJsonObject.has(name);
    }

    @Override
    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<>();
        // Copied into a new set, so the caller can change it without touching the object; the
        // order is the order org.json's key iterator gives.
        Iterator<String> it = mJsonObject.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    @Override
    public int length() {
        return mJsonObject.length();
    }

    @Override
    public boolean optBoolean(String name) {
        // Without a fallback, org.json uses false, NaN, 0 and "" for a missing or unconvertible
        // value.
        return mJsonObject.optBoolean(name);
    }

    @Override
    public boolean optBoolean(String name, boolean fallback) {
        return mJsonObject.optBoolean(name, fallback);
    }

    @Override
    public double optDouble(String name) {
        return mJsonObject.optDouble(name);
    }

    @Override
    public double optDouble(String name, double fallback) {
        return mJsonObject.optDouble(name, fallback);
    }

    @Override
    public int optInt(String name) {
        return mJsonObject.optInt(name);
    }

    @Override
    public int optInt(String name, int fallback) {
        return mJsonObject.optInt(name, fallback);
    }

    @Override
    public IXJsonArray optJSONArray(String name) {
        JSONArray array = mJsonObject.optJSONArray(name);
        return array != null ? new XJsonArray(array) : null;
    }

    @Override
    public IXJsonObject optJSONObject(String name) {
        JSONObject object = mJsonObject.optJSONObject(name);
        return object != null ? new XJsonObject(object) : null;
    }

    @Override
    public long optLong(String name) {
        return mJsonObject.optLong(name);
    }

    @Override
    public long optLong(String name, long fallback) {
        return mJsonObject.optLong(name, fallback);
    }

    @Override
    public String optString(String name) {
        return mJsonObject.optString(name);
    }

    @Override
    public String optString(String name, String fallback) {
        return mJsonObject.optString(name, fallback);
    }

    /**
     * Stores the value under name; a null name is ignored. Returns the value stored before.
     */
    @Override
    public Object put(String name, Object value) {
        if (name == null) {
            return null;
        }
        // The previous value is read before it is overwritten and is wrapped like get's result; it
        // is null when the name was absent.
        Object old = get(name);
        try {
            // With a null value, org.json removes the name; it rejects NaN and infinite doubles,
            // which surface here as IllegalArgumentException.
            mJsonObject.put(name, unwrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return old;
    }

    @Override
    public Object remove(String name) {
        // Returns the removed value wrapped, or null when the name was absent.
        return XJsonArray.wrap(mJsonObject.remove(name));
    }

    @Override
    public String toJsonString() {
        return mJsonObject.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
