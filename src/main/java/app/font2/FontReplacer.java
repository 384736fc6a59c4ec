/*
 * Overrides Android's built-in fonts with one typeface by reflection on Typeface's private
 * statics. replaceSystemFonts swaps the five public static typefaces one at a time, and each swap
 * also rewrites the system font map entries that held the old object. It then calls the private
 * setDefault method. printSystemFonts only logs those fields and the map for inspection. Each
 * reflective call catches its own checked failures and logs them, so one missing field does not
 * stop the other names from being replaced.
 */
package app.font2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontReplacer {
    /**
     * A null typeface returns at once. The context argument is not used.
     */
    public static void replaceSystemFonts(Context context, Typeface typeface) {
        if (typeface == null) {
            return;
        }
        FontReplacer.replaceTypefaceField("MONOSPACE", typeface);
        FontReplacer.replaceTypefaceField("SANS_SERIF", typeface);
        FontReplacer.replaceTypefaceField("SERIF", typeface);
        FontReplacer.replaceTypefaceField("DEFAULT", typeface);
        FontReplacer.replaceTypefaceField("DEFAULT_BOLD", typeface);
        FontReplacer.setDefaultTypeface(typeface);
    }

    // Swaps a static Typeface field and every system font map entry that pointed to the old value.
    public static void replaceTypefaceField(String fieldName, Typeface typeface) {
        try {
            Object key;
            // The old value must be read before the set, because the map entries to rewrite are
            // found by identity with that old object.
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            Typeface oldTypeface = (Typeface) field.get(null);
            field.set(null, typeface);
            // If sSystemFontMap cannot be found, the static field has already been replaced but
            // the map is left unchanged.
            field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map map = (Map) field.get(null);
            // Keys are collected first and written in a second pass, so the map is not modified
            // while its entry set is being iterated.
            List arrayList = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // This is an identity comparison. For example, if keys a and b map to the very
                // object that was in SANS_SERIF and key c maps to another object, only a and b get
                // the new typeface.
                if (entry.getValue() != oldTypeface) continue;
                key = (String) entry.getKey();
                arrayList.add(key);
            }
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                map.put(key, typeface);
            }
        }
        catch (NoSuchFieldException noSuchFieldException) {
            Log.e("FontsManager", "replace typeface false: " + noSuchFieldException.getMessage());
            noSuchFieldException.printStackTrace();
        }
        catch (IllegalAccessException illegalAccessException) {
            Log.e("FontsManager", "replace typeface false: " + illegalAccessException.getMessage());
            illegalAccessException.printStackTrace();
        }
    }

    public static void setDefaultTypeface(Typeface typeface) {
        try {
            // setDefault is looked up as a declared static method taking one Typeface, and it is
            // invoked with a null receiver.
            Method method = Typeface.class.getDeclaredMethod("setDefault", Typeface.class);
            method.setAccessible(true);
            method.invoke(null, new Object[]{typeface});
        }
        catch (NoSuchMethodException noSuchMethodException) {
            Log.e("FontsManager", "SetDefaultFont false: " + noSuchMethodException.getMessage());
            noSuchMethodException.printStackTrace();
        }
        catch (IllegalAccessException illegalAccessException) {
            Log.e("FontsManager", "SetDefaultFont false: " + illegalAccessException.getMessage());
            illegalAccessException.printStackTrace();
        }
        catch (InvocationTargetException invocationTargetException) {
            Log.e("FontsManager", "SetDefaultFont false: " + invocationTargetException.getMessage());
            invocationTargetException.printStackTrace();
        }
    }

    /**
     * Logs, at error level under the FontsManager tag, the five public typefaces, every element of
     * sDefaults, sDefaultTypeface, and each entry of the system font map.
     */
    public static void printSystemFonts() {
        try {
            Log.e("FontsManager", "typeface MONOSPACE = " + Typeface.MONOSPACE);
            Log.e("FontsManager", "typeface SANS_SERIF = " + Typeface.SANS_SERIF);
            Log.e("FontsManager", "typeface SERIF = " + Typeface.SERIF);
            Log.e("FontsManager", "typeface DEFAULT = " + Typeface.DEFAULT);
            Log.e("FontsManager", "typeface DEFAULT_BOLD = " + Typeface.DEFAULT_BOLD);
            Field field = Typeface.class.getDeclaredField("sDefaults");
            field.setAccessible(true);
            Typeface[] defaults = (Typeface[]) field.get(null);
            int n = defaults.length;
            for (int i = 0; i < n; ++i) {
                Log.e("FontsManager", "sDefaults typeface = " + defaults[i]);
            }
            // A missing field ends the dump at that point, and whatever was already logged stays
            // logged.
            field = Typeface.class.getDeclaredField("sDefaultTypeface");
            field.setAccessible(true);
            Log.e("FontsManager", "sDefaultTypeface = " + (Typeface) field.get(null));
            field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map map = (Map) field.get(null);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Log.e("FontsManager", "key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
        catch (NoSuchFieldException noSuchFieldException) {
            Log.e("FontsManager", "printSystemFontsList false: " + noSuchFieldException.getMessage());
            noSuchFieldException.printStackTrace();
        }
        catch (IllegalAccessException illegalAccessException) {
            Log.e("FontsManager", "printSystemFontsList false: " + illegalAccessException.getMessage());
            illegalAccessException.printStackTrace();
        }
    }
}
