/*
 * Keeps an entity's raw JSON next to the typed object that parse builds from it. isValid accepts
 * either one. Only s_data survives serialization, because the JSON field is transient.
 */
package com.youku.raptor.framework.model.entity;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

import java.io.Serializable;

/**
 * An entity as it came from the server: the raw JSON object, and the typed data that a node
 * parser made from it (s_data).
 */
public class EUnknown extends BaseEntity {
    public static final long serialVersionUID = 2000000000000000002L;

    /**
     * Transient, so after deserialization this is null and isValid rests on s_data alone.
     */
    public transient IXJsonObject xJsonObject;

    public Serializable s_data;

    public EUnknown() {
    }

    public EUnknown(IXJsonObject xJsonObject) {
        this.xJsonObject = xJsonObject;
    }

    /**
     * Makes the typed data of this entity from its JSON; with no JSON, s_data stays as it is.
     */
    public void parse(Class<? extends Serializable> clazz) {
        if (xJsonObject != null && clazz != null) {
            // The result replaces any earlier s_data; a null class leaves it as it is.
            s_data = xJsonObject.fromJson(clazz);
        }
    }

    @Override
    public boolean isValid() {
        return xJsonObject != null || s_data != null;
    }

    @Override
    public String toString() {
        return "[xJson: " + (xJsonObject != null ? xJsonObject.toJsonString() : null) + ", s_data: " + s_data + "]";
    }
}
