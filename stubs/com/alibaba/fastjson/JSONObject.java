// Stand-in for the fastjson library: a JSON object as an ordered map, with fastjson's typed getters.
package com.alibaba.fastjson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, java.io.Serializable {
    private final Map<String, Object> map;

    /**
     * Keys here always keep insertion order, whereas fastjson's no-argument JSONObject uses an
     * unordered HashMap, so code that leans on key order may pass here and not with fastjson.
     */
    public JSONObject() {
        this.map = new LinkedHashMap<>();
    }

    public JSONObject(int initialCapacity) {
        this.map = new LinkedHashMap<>(initialCapacity);
    }

    /**
     * The flag is ignored and the map is always ordered, whereas fastjson takes a plain HashMap
     * when ordered is false.
     */
    public JSONObject(boolean ordered) {
        this();
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map == null ? new LinkedHashMap<>() : map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Map && map.equals(o));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<>(map));
    }

    public JSONObject getJSONObject(String key) {
        return JsonBinding.cast(map.get(key), JSONObject.class);
    }

    public JSONArray getJSONArray(String key) {
        return JsonBinding.cast(map.get(key), JSONArray.class);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return JsonBinding.cast(map.get(key), clazz);
    }

    public <T> T getObject(String key, Type type) {
        return JsonBinding.cast(map.get(key), type);
    }

    public String getString(String key) {
        return JsonBinding.cast(map.get(key), String.class);
    }

    public Boolean getBoolean(String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        if (value instanceof String && "1".equals(((String) value).trim())) {
            return true;
        }
        return JsonBinding.cast(value, Boolean.class);
    }

    public boolean getBooleanValue(String key) {
        Boolean value = getBoolean(key);
        return value != null && value;
    }

    public Integer getInteger(String key) {
        Object value = map.get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : JsonBinding.cast(value, Integer.class);
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        Object value = map.get(key);
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : JsonBinding.cast(value, Long.class);
    }

    public long getLongValue(String key) {
        Long value = getLong(key);
        return value == null ? 0L : value;
    }

}
