/*
 * Key-value view of a JSON object. It offers presence checks, key listing, raw get, put and
 * remove, and typed opt readers, each available with or without a caller-supplied fallback. It
 * also offers nested array and object access, binding to a Java class, and serialization back to a
 * JSON string.
 */
package com.youku.raptor.foundation.xjson.interfaces;

import java.util.Set;

public interface IXJsonObject {

    public <T> T fromJson(Class<T> typeOfT);

    public Object get(String name);

    public Object getObjectImpl();

    public boolean has(String name);

    public Set<String> keySet();

    public int length();

    public boolean optBoolean(String name);

    public boolean optBoolean(String name, boolean fallback);

    public double optDouble(String name);

    public double optDouble(String name, double fallback);

    public int optInt(String name);

    public int optInt(String name, int fallback);

    public IXJsonArray optJSONArray(String name);

    public IXJsonObject optJSONObject(String name);

    public long optLong(String name);

    public long optLong(String name, long fallback);

    public String optString(String name);

    public String optString(String name, String fallback);

    public Object put(String name, Object value);

    public Object remove(String name);

    public String toJsonString();
}
