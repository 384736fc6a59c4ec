/*
 * Thin wrappers over fastjson's JSON class. Each catches any exception, prints its stack trace and
 * returns null, so callers check for null instead of handling parse or serialization errors.
 */
package app.history;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON utils
 */
public class JsonUtils {

    /**
     * clazz is a reflect Type, so generic target types can be passed as well as plain classes.
     */
    @Nullable
    public static <T> T parseObject(String plain, Type clazz) {
        try {
            return JSON.parseObject(plain, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    public static JSONObject parseJsonObject(String jsonStr) {
        try {
            return JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String toJsonString(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
