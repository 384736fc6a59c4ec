/*
 * Reads an option from a ContentValues or stores a default there, so the view and presenter
 * sharing the same values see the same setting.
 */
package app.resource.ids2.data;

import android.content.ContentValues;

/**
 * The options a view hands with a link (ContentValues): a value the view gave wins, else the
 * default is stored, so both sides read the same value afterwards.
 */
public class ContentValuesUtil {

    /**
     * The int of the key when the values hold one, else defaultValue, which is then stored.
     */
    public static int putInt(ContentValues values, String key, int defaultValue) {
        // A null values or key returns the default and stores nothing.
        if (values == null || key == null) {
            return defaultValue;
        }
        // getAsInteger converts compatible values such as the string "5"; one it cannot convert
        // gives null and is then replaced by the default.
        Integer value = values.getAsInteger(key);
        if (value != null) {
            return value;
        }
        // Storing the default makes later readers of the same key see it instead of falling back
        // on their own default.
        values.put(key, defaultValue);
        return defaultValue;
    }

    /**
     * The boolean of the key when the values hold one, else defaultValue, which is then stored.
     */
    public static boolean put(ContentValues values, String key, boolean defaultValue) {
        if (values == null || key == null) {
            return defaultValue;
        }
        // getAsBoolean also reads a string such as "true"; a missing or unconvertible value falls
        // through to storing the default.
        Boolean value = values.getAsBoolean(key);
        if (value != null) {
            return value;
        }
        values.put(key, defaultValue);
        return defaultValue;
    }
}
