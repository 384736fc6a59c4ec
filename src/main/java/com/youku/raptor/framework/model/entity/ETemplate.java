/*
 * Template reference of an item, with a tolerant parse of the engine version and a null-aware
 * comparison. The comparison covers everything that affects drawing except the fetch address.
 */
package com.youku.raptor.framework.model.entity;

import android.text.TextUtils;

/**
 * The cloud template that draws an item: its name (id), its version and where it is fetched.
 */
public class ETemplate extends BaseEntity {
    public static final long serialVersionUID = 2000000000000000006L;

    public String id;
    public int version;
    public String cdnUrl;
    public String cloudViewVersion;

    /**
     * The cloud view engine version as a number, 0 when it is missing or not a number.
     */
    public float getEngineVersion() {
        if (TextUtils.isEmpty(cloudViewVersion)) {
            return 0;
        }
        // A cloudViewVersion of "1.5" gives 1.5f, and "abc" gives 0.
        try {
            return Float.parseFloat(cloudViewVersion);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether two templates draw the same: both missing, or the same name, version and engine
     * version.
     */
    public static boolean equals(ETemplate a, ETemplate b) {
        // The same reference, both null included, is equal.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // cdnUrl is left out, so a template fetched from another address still counts as equal.
        // The engine version is compared as text, so "1.0" and "1" differ.
        return TextUtils.equals(a.id, b.id) && a.version == b.version
                && TextUtils.equals(a.cloudViewVersion, b.cloudViewVersion);
    }

    @Override
    public boolean isValid() {
        // Needs a name and a version above 0; the engine version and cdnUrl are not checked.
        return !TextUtils.isEmpty(id) && version > 0;
    }

    @Override
    public String toString() {
        return "[id: " + id + ", version: " + version + ", cdnUrl: " + cdnUrl + ", cloudViewVersion: " + cloudViewVersion + "]";
    }
}
