/*
 * Sets the class loader that an intent uses to unmarshal its extras. A null intent or loader
 * leaves the intent unchanged.
 */
package agile.plugin.core.utils;

import android.content.Intent;

/**
 * Lets an intent's extras be read with the plugin's class loader.
 */
public class IntentUtils {
    public static void fixClassLoader(Intent intent, ClassLoader classLoader) {
        if (intent != null && classLoader != null) {
            intent.setExtrasClassLoader(classLoader);
        }
    }
}
