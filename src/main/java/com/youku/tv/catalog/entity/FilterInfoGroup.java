/*
 * Parses one named group of filter rows, handing each rboList entry to FilterInfo.parseJson.
 */
package com.youku.tv.catalog.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一组筛选条件：第一组是筛选行，其后的组是推荐标签行。
 */
public class FilterInfoGroup implements Serializable {

    public static final long serialVersionUID = 1L;
    public String name;
    public ArrayList<FilterInfo> rboList = new ArrayList<FilterInfo>();

    /**
     * Reads {"name", "rboList": [FilterInfo...]}; a null object gives an empty group.
     */
    public static FilterInfoGroup parseJson(JSONObject obj) {
        FilterInfoGroup group = new FilterInfoGroup();
        if (obj == null) {
            return group;
        }
        group.name = obj.optString("name");
        JSONArray list = obj.optJSONArray("rboList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // A non-object entry gives null here, which FilterInfo.parseJson turns into an
                // empty row. So rboList keeps one row per array entry, with the JSON's indices.
                group.rboList.add(FilterInfo.parseJson(list.optJSONObject(i)));
            }
        }
        return group;
    }
}
