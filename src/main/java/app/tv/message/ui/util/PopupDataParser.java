/*
 * Replaces "{key}" placeholders in a popup's title, uri and args with values from a JSON object,
 * writing the new strings back into the item.
 */
package app.tv.message.ui.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.message.ui.entity.PopupItem;

/**
 * Fills a popup's texts with values known only when it shows: each "{key}" in its title, uri and
 * args is replaced by the value of key in the given data.
 */
public class PopupDataParser {

    public static void replacePlaceholder(PopupItem popupItem, JSONObject data) {
        // A null item, null data or empty data leaves all three fields untouched.
        if (popupItem == null || data == null || data.isEmpty()) {
            return;
        }
        popupItem.title = replace(popupItem.title, data);
        popupItem.uri = replace(popupItem.uri, data);
        popupItem.args = replace(popupItem.args, data);
    }

    public static String replace(String text, JSONObject data) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Each key is swapped in turn with literal, non-regex replacement. For example, "Hi
        // {name}" with {"name":"Li"} gives "Hi Li". A placeholder whose key is absent stays as
        // written.
        for (String key : data.keySet()) {
            String value = data.getString(key);
            // A key whose value is null removes its placeholder instead of writing "null".
            text = text.replace("{" + key + "}", value == null ? "" : value);
        }
        return text;
    }
}
