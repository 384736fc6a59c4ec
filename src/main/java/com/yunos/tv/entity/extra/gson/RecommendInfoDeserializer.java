/*
 * Lets Gson build a RecommendInfo from loosely typed server objects. Every field is read through
 * str, which turns a missing key or JSON null into null, a primitive into its string form, and a
 * nested object or array into its JSON text. showType is then parsed from that text so that both 3
 * and "3" work. The helper str is package-visible and is shared with ProgramRBOModuleDeserializer.
 */
package com.yunos.tv.entity.extra.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.yunos.tv.entity.extra.RecommendInfo;

import java.lang.reflect.Type;

/**
 * Gson deserializer for RecommendInfo that tolerates missing keys, JSON nulls and numbers sent as
 * strings. "programId" is accepted when "id" is missing. A non-object element gives null.
 */
public class RecommendInfoDeserializer implements JsonDeserializer<RecommendInfo> {

    @Override
    public RecommendInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject obj = json.getAsJsonObject();
        RecommendInfo info = new RecommendInfo();
        info.id = str(obj, "id");
        // The fallback is used only when "id" is missing or JSON null. An empty "id" string is
        // kept as "".
        if (info.id == null) {
            info.id = str(obj, "programId");
        }
        info.name = str(obj, "name");
        info.picUrl = str(obj, "picUrl");
        info.uri = str(obj, "uri");
        info.scm = str(obj, "scm");
        info.reason = str(obj, "reason");
        String showType = str(obj, "showType");
        if (showType != null) {
            try {
                // trim accepts " 3 " as 3. Values like "abc" or 3.0 (text "3.0") fail to parse and
                // leave showType at 0.
                info.showType = Integer.parseInt(showType.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return info;
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // For example, a number 5 gives "5", a boolean gives "true", and an object gives its JSON
        // text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
