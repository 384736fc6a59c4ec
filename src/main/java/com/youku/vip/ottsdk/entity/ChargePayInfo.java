/*
 * Turns JSON text into BaseProduct parameters. Each top-level key becomes a string parameter, and
 * the entries of an innerParams object are flattened in as well. parse handles one object and
 * parseArray a list.
 */
package com.youku.vip.ottsdk.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.ottsdk.pay.external.BaseProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * A product handed over as JSON (a route's pay_info, a player bar entry): each key becomes a
 * string parameter of the product.
 */
public class ChargePayInfo extends BaseProduct implements Serializable {

    /**
     * Reads one JSON object. A product serialized whole brings its parameters under innerParams;
     * they are taken as well.
     */
    public static ChargePayInfo parse(String json) {
        // A null object from the parser gives a product with no parameters, not null.
        return fromObject(JSON.parseObject(json));
    }

    public static ArrayList<ChargePayInfo> parseArray(String json) {
        ArrayList<ChargePayInfo> list = new ArrayList<>();
        // A null array gives an empty list; each element is turned into a product in order.
        JSONArray array = JSON.parseArray(json);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(fromObject(array.getJSONObject(i)));
            }
        }
        return list;
    }

    private static ChargePayInfo fromObject(JSONObject object) {
        ChargePayInfo info = new ChargePayInfo();
        if (object == null) {
            return info;
        }
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            // An innerParams object is flattened and its own key is not stored, e.g.
            // {"a":"1","innerParams":{"b":2}} gives a="1" and b="2"; an innerParams that is a
            // string is stored like any other key.
            if ("innerParams".equals(entry.getKey()) && value instanceof JSONObject) {
                for (Map.Entry<String, Object> inner : ((JSONObject) value).entrySet()) {
                    if (inner.getValue() != null) {
                        info.appendParams(inner.getKey(), String.valueOf(inner.getValue()));
                    }
                }
            } else if (value != null) {
                // Strings are stored as they are; other values go back to JSON text, e.g. 2
                // becomes "2", true becomes "true" and [1,2] becomes "[1,2]"; null values are
                // skipped.
                info.appendParams(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        return info;
    }
}
