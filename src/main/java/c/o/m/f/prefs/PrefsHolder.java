/*
 * Holds a context, a preferences file name and a mode, and opens SharedPreferences from them on
 * demand; subclasses supply a fixed name and mode.
 */
package c.o.m.f.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder  {
    public static CharSequence SEPARATOR = ":";
    public Context context = null;
    public String prefsName = null;
    public int mode = Context.MODE_PRIVATE;

    public PrefsHolder(Context context, String name, int mode) {
        // A null context is rejected here because getPreferences uses it without a check; a null
        // name is not checked.
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.context = context;
        this.prefsName = name;
        this.mode = mode;
    }

    public SharedPreferences getPreferences() {
        // Each call asks the context again for the named preferences; no SharedPreferences object
        // is kept in this class.
        return context.getSharedPreferences(prefsName, mode);
    }
}
