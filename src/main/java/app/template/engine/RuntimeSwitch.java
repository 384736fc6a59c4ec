/*
 * A static enabled flag and one shared instance whose provider fields the engine assigns; all are
 * volatile, so an assignment on one thread is seen on the others.
 */
package app.template.engine;

import com.alibaba.fastjson.JSONObject;

import app.alvenia.adapter.DrawableFactory;
import app.alvenia.adapter.ResourceProvider;
import app.alvenia.bridge.ServiceBridge;

/**
 * Run-time switches and services of the template engine: while enabled, template sizes in dp are
 * converted to pixels (off, they are taken as pixels); the instance holds the providers that the
 * elements load their images and resources through (null until the engine sets them).
 */
public class RuntimeSwitch {
    public static final String KEY_VALUE = "value";

    /**
     * Read through isEnabled; on by default.
     */
    public static volatile boolean enabled = true;

    public static final RuntimeSwitch instance = new RuntimeSwitch();

    public volatile ResourceProvider resourceProvider;
    public volatile ServiceBridge imageUrlResolver;
    public volatile DrawableFactory drawableFactory;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The source of an image element in its data: the "value" (a url or a drawable name), or null.
     */
    public String parseSource(JSONObject data) {
        // fastjson's getString returns null for a missing key and the string form of a non-string
        // value.
        return data != null ? data.getString(KEY_VALUE) : null;
    }
}
