// Stand-in for the fastjson library: the JSON entry points (parse, bind, write), handed on to Gson
// through JsonBinding; JSONObject and JSONArray are its trees.
package com.alibaba.fastjson;

import java.lang.reflect.Type;
import java.util.List;

public abstract class JSON {

    public static Object parse(String text) {
        return JsonBinding.parse(text);
    }

    public static JSONObject parseObject(String text) {
        Object value = JsonBinding.parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JsonBinding.bind(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return JsonBinding.bind(text, type);
    }

    public static <T> T parseObject(String text, TypeReference<T> typeReference) {
        return JsonBinding.bind(text, typeReference.getType());
    }

    public static JSONArray parseArray(String text) {
        Object value = JsonBinding.parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray array = parseArray(text);
        return array == null ? null : array.toJavaList(clazz);
    }

    public static String toJSONString(Object object) {
        return JsonBinding.toText(object);
    }

    /** A bean, map or collection as a JSONObject/JSONArray tree; plain values as they are. */
    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean) {
            return javaObject;
        }
        // A bean goes through JSON text and back here, so a double property of 1.5 comes back as a
        // BigDecimal and a long of 5 as an Integer, whereas fastjson's toJSON keeps the property's
        // own Double or Long.
        return JsonBinding.parse(JsonBinding.toText(javaObject));
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return json == null ? null : JsonBinding.cast(json, clazz);
    }

    public String toJSONString() {
        return JsonBinding.toText(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return JsonBinding.cast(this, clazz);
    }
}
