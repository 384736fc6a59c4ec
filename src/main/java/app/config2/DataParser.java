/*
 * Builds one lazily created Gson and turns a JSON result envelope into an EDraraZo. createGson
 * registers a RecommendInfo deserializer and a yyyy-MM-dd date format, then adds an EM3u8 adapter
 * that accepts either a bare primitive or an object. parseDraraZoResult reads the whole string as
 * Result<EDraraZo> through ResultDraraZoTypeToken and returns its data field. It returns null on
 * empty input, missing data or any parse failure.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yunos.tv.entity.Result;
import com.yunos.tv.entity.extra.RecommendInfo;
import com.yunos.tv.entity.extra.gson.RecommendInfoDeserializer;
import com.yunos.tv.drarazo.EDraraZo;
import com.yunos.tv.drarazo.EM3u8;

import java.lang.reflect.Type;

/**
 * Holds one shared Gson with the custom adapters that DraraZo payloads need.
 */
public class DataParser {
    /**
     * Initialised at class load by calling createGson while the field is still null, so the
     * adapters are registered before any parse.
     */
    public static Gson gson = createGson();

    public static Gson createGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(RecommendInfo.class, new RecommendInfoDeserializer());
            builder.setDateFormat("yyyy-MM-dd");
            // objectGson is created before the EM3u8 adapter is registered, so it parses an EM3u8
            // object reflectively. Using the final gson here would call this same adapter again
            // and recurse without end.
            final Gson objectGson = builder.create();
            builder.registerTypeAdapter(EM3u8.class, new JsonDeserializer<EM3u8>() {
                @Override
                public EM3u8 deserialize(JsonElement json,
                                         Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    if (json == null) {
                        return null;
                    }
                    if (json.isJsonPrimitive()) {
                        // A primitive, such as a bare string, goes to the EM3u8 constructor that
                        // takes a JsonElement.
                        return new EM3u8(json);
                    }
                    if (json.isJsonObject()) {
                        return objectGson.fromJson(json, typeOfT);
                    }
                    // JSON arrays and JsonNull are neither primitive nor object, so they yield
                    // null.
                    return null;
                }
            });
            gson = builder.create();
        }
        return gson;
    }

    public static EDraraZo parseDraraZoResult(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                Type type = new ResultDraraZoTypeToken().getType();
                Result result = (Result) createGson().fromJson(s, type);
                if (result != null && result.data != null) {
                    return (EDraraZo) result.data;
                }
            }
        } catch (Exception e) {
            Log.w("DataParser", "getDataFromResultJson, failed: ", e);
        }
        return null;
    }
}
