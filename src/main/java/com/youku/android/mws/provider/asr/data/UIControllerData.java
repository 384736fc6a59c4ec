/*
 * Collects a page's items, buttons and tabs in three separate key-to-name maps. Callers fill them
 * with the setters, read them through the getters, and empty all three with clearData before
 * refilling.
 */
package com.youku.android.mws.provider.asr.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The items, buttons and tabs a page shows, by key with their spoken names, so the voice assistant
 * can match a command to one of them. A matched entry comes back as its key prefixed with the
 * kind's marker.
 */
public class UIControllerData {

    /**
     * A matched key comes back with one of these markers in front, so item key 3 would come back
     * as item_3.
     */
    public static final String itemKey = "item_";
    public static final String buttonKey = "button_";
    public static final String tabKey = "tab_";

    /**
     * LinkedHashMap keeps entries in the order they were first set; setting an existing key
     * replaces the name but keeps its original position.
     */
    private final Map<String, String> mItemData = new LinkedHashMap<>();
    private final Map<String, String> mButtonData = new LinkedHashMap<>();
    private final Map<String, String> mTabData = new LinkedHashMap<>();

    public void setItemData(String key, String name) {
        mItemData.put(key, name);
    }

    public void setButtonData(String key, String name) {
        mButtonData.put(key, name);
    }

    public void setTabData(String key, String name) {
        mTabData.put(key, name);
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change this object and clearData
     * empties what the caller holds.
     */
    public Map<String, String> getItemData() {
        return mItemData;
    }

    public Map<String, String> getButtonData() {
        return mButtonData;
    }

    public Map<String, String> getTabData() {
        return mTabData;
    }

    public void clearData() {
        mItemData.clear();
        mButtonData.clear();
        mTabData.clear();
    }
}
