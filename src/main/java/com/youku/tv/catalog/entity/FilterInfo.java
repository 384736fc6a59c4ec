/*
 * Parses one filter row from org.json objects into parallel lists that share the same indices.
 * FilterKey carries one picked option as a display name plus an id. parseJson never returns null:
 * missing input yields an empty row, and missing string keys become empty strings through
 * optString.
 */
package com.youku.tv.catalog.entity;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.model.entity.EReport;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一行筛选条件：tag是请求时的参数名(type、subType、area、rec、sort...)，name是显示的名称，
 * itemIds与itemNames按同一下标一一对应，mEReports是每一项的上报参数(可能比选项少)。
 */
public class FilterInfo implements Serializable {

    public static final long serialVersionUID = 1L;
    public String tag;
    public String name;
    /**
     * The three lists start empty, never null, so callers can iterate them even when the input has
     * no items.
     */
    public ArrayList<String> itemIds = new ArrayList<String>();
    public ArrayList<String> itemNames = new ArrayList<String>();
    public ArrayList<EReport> mEReports = new ArrayList<EReport>();

    /**
     * Reads {"tag", "name", "items": [{"id", "name", "report": {...}}]}; an item without a report
     * gets an empty one, so mEReports keeps the index of itemIds.
     */
    public static FilterInfo parseJson(JSONObject obj) {
        FilterInfo info = new FilterInfo();
        if (obj == null) {
            return info;
        }
        info.tag = obj.optString("tag");
        info.name = obj.optString("name");
        JSONArray items = obj.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // A non-object entry is skipped for all three lists at once, so they stay the same
                // length; for items [{id:1}, 7, {id:2}] each list gets two entries.
                if (item == null) {
                    continue;
                }
                info.itemIds.add(item.optString("id"));
                info.itemNames.add(item.optString("name"));
                JSONObject report = item.optJSONObject("report");
                info.mEReports.add(report != null ? new EReport(new XJsonObject(report)) : new EReport());
            }
        }
        return info;
    }

    /**
     * 选中的筛选项：显示名与请求用的id。
     */
    public static class FilterKey implements Serializable {
        public static final long serialVersionUID = 1L;
        public String name;
        public String id;

        public FilterKey(String name, String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String toString() {
            // For name Drama and id 12 this gives Drama:12; null fields print as null.
            return name + ":" + id;
        }
    }
}
