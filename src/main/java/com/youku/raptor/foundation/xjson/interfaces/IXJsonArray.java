/*
 * Read-only view of a JSON array: indexed access, length, nested objects and serialization.
 */
package com.youku.raptor.foundation.xjson.interfaces;

public interface IXJsonArray {

    public Object get(int index);

    public int length();

    public IXJsonObject optJSONObject(int index);

    public String toJsonString();
}
