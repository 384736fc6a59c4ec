/*
 * Wraps an org.json JSONArray. Reads go through wrap, which turns nested org.json values into
 * XJsonObject and XJsonArray and turns JSON null into Java null. put goes through
 * XJsonObject.unwrap, which does the reverse. The wrappers hold the same org.json data rather than
 * a copy.
 */
package com.youku.raptor.foundation.xjson.impl;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IXJsonArray over org.json's JSONArray; nested objects and arrays come back wrapped.
 */
public class XJsonArray implements IXJsonArray {

    public final JSONArray mJsonArray;

    public XJsonArray(JSONArray jsonArray) {
        // A null array becomes an empty one, so mJsonArray is never null.
        mJsonArray = jsonArray != null ? jsonArray : new JSONArray();
    }

    /**
     * Throws IllegalArgumentException when the text is not a JSON array.
     */
    public XJsonArray(String json) {
        try {
            mJsonArray = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new XJsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new XJsonArray((JSONArray) value);
        }
        // JSONObject.NULL is org.json's marker for a JSON null; callers see Java null instead.
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    @Override
    public Object get(int index) {
        // An index out of range gives null, because opt does not throw.
        return wrap(mJsonArray.opt(index));
    }

    @Override
    public int length() {
        return mJsonArray.length();
    }

    @Override
    public IXJsonObject optJSONObject(int index) {
        JSONObject object = mJsonArray.optJSONObject(index);
        return object != null ? new XJsonObject(object) : null;
    }

    public XJsonArray put(Object value) {
        mJsonArray.put(XJsonObject.unwrap(value));
        return this;
    }

    @Override
    public String toJsonString() {
        return mJsonArray.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
