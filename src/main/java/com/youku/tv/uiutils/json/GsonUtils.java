/*
 * Each reader peeks at the next token and consumes exactly one value, so the caller's reader stays
 * in step even when the value is skipped. Booleans also accept numbers and true/false or 1/0 text.
 * Integers accept decimal text, which is truncated. Dates accept milliseconds or text in two
 * patterns.
 */
package com.youku.tv.uiutils.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lenient readers of single JSON values for hand-written streaming parsers: a value given as a
 * number or as a string is accepted, and null or an unreadable value gives the default.
 */
public class GsonUtils {

    public static boolean parseBoolean(JsonReader reader, boolean defValue) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BOOLEAN) {
            return reader.nextBoolean();
        } else if (token == JsonToken.NUMBER) {
            // Any non-zero number is true; for example, 2 gives true and 0 gives false.
            return reader.nextInt() != 0;
        } else if (token == JsonToken.STRING) {
            String value = reader.nextString();
            if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
                return true;
            } else if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                return false;
            }
            // Other text, such as "yes", gives the default.
            return defValue;
        }
        // Null, arrays and objects are skipped, so the reader moves past them.
        reader.skipValue();
        return defValue;
    }

    public static int parseInt(JsonReader reader) throws IOException {
        // This is a narrowing cast: a value beyond int range keeps only its low 32 bits.
        return (int) parseLong(reader);
    }

    public static long parseLong(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            // nextString reads a number token as text too, so both kinds are parsed the same way.
            String value = reader.nextString();
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                try {
                    // Decimal text is truncated toward zero, so "12.7" gives 12; text that is
                    // neither form gives 0.
                    return (long) Double.parseDouble(value.trim());
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
        }
        reader.skipValue();
        return 0;
    }

    /**
     * A date given as milliseconds, or as text "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"
     */
    public static Date parseDate(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NUMBER) {
            return new Date(reader.nextLong());
        } else if (token == JsonToken.STRING) {
            String value = reader.nextString().trim();
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                // The pattern with a time is tried first, so text with a time keeps it and
                // date-only text falls to the second pattern; parsing uses the device's default
                // time zone.
                String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
                for (String pattern : patterns) {
                    try {
                        return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
                    } catch (Exception ignored) {
                    }
                }
            }
            // Text that matches neither pattern gives null.
            return null;
        }
        reader.skipValue();
        return null;
    }
}
