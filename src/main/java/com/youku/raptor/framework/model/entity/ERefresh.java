/*
 * Refresh settings of a node with a validity test. Which fields are required depends on type, and
 * a positive period is always required. Only the fields that the chosen type reads are checked;
 * the rest may be empty.
 */
package com.youku.raptor.framework.model.entity;

import android.text.TextUtils;

/**
 * How a node refreshes itself: from a CDN uri ("CDN") or through an mtop api ("API"), every
 * duration seconds; refreshTimeStamp is the uptime of the last refresh.
 */
public class ERefresh extends BaseEntity {
    public static final long serialVersionUID = 2000000000000000009L;

    public static final String TYPE_CDN = "CDN";
    public static final String TYPE_API = "API";

    public String type;
    public String uri;
    public String api;
    public String version;
    public String params;
    public String propertyKey;
    public long duration;
    public long refreshTimeStamp;

    @Override
    public boolean isValid() {
        // Without a positive period the entry is never valid, whatever its type.
        if (duration <= 0) {
            return false;
        }
        // CDN needs only uri, and API needs both api and version; any other type, null included,
        // is invalid. Type API with duration 60, api set and version empty is invalid.
        if (TYPE_CDN.equals(type)) {
            return !TextUtils.isEmpty(uri);
        }
        if (TYPE_API.equals(type)) {
            return !TextUtils.isEmpty(api) && !TextUtils.isEmpty(version);
        }
        return false;
    }

    @Override
    public String toString() {
        return "[type: " + type + ", uri: " + uri + ", api: " + api + ", version: " + version
                + ", duration: " + duration + ", refreshTimeStamp: " + refreshTimeStamp + "]";
    }
}
