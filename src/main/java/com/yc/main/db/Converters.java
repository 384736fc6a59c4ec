/*
 * Turns column text into objects and back for Room: JSON objects are kept as fastjson text, and
 * string lists as their items joined with ';'. Null or empty values are written as "" and read
 * back as null.
 */
package com.yc.main.db;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Converters {
    public Converters() {
    }

    @TypeConverter
    public static JSONObject stringToJSONObject(String value) {
        return TextUtils.isEmpty(value) ? null : JSON.parseObject(value);
    }

    @TypeConverter
    public static String fromJSONObject(JSONObject jsonObject) {
        return jsonObject == null ? "" : jsonObject.toJSONString();
    }

    @TypeConverter
    public static List<String> stringToList(String str){
        // split drops trailing empty pieces, so "a;b;" reads as [a, b]. An item that itself held
        // ';' comes back as several items, and the list returned is fixed-size.
        return TextUtils.isEmpty(str) ? null : Arrays.asList(str.split(";"));
    }

    @TypeConverter
    public static String fromStringList(List<String> list) {
        if (list != null && !list.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String s = (String)iterator.next();
                sb.append(s + ";");
            }

            String result = sb.toString();
            // This is always true here because every item adds a ';'. For example, [a, b] builds
            // "a;b;", and removing the last ';' gives "a;b".
            if (result.endsWith(";")) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        } else {
            return "";
        }
    }
}
