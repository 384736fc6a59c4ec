/*
 * Pull-parses a plugin configuration XML into a map of PluginConfig keyed by plugin name, kept in
 * document order. parseStream opens a parser on the stream and parseDocument walks its events.
 * readPluginElement collects a plugin element's name and its param values into fields.
 * finishPlugin turns those fields into a PluginConfig when the plugin element ends, then resets
 * them. The fields carry state from one event to the next, so one instance must not parse two
 * documents at once. The map is not cleared between loads, so a later plugin with the same name
 * replaces the earlier one.
 */
package c.o.l.c.config;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.RawRes;
import android.util.Log;
import android.util.Xml;

import com.calbetra.agileplugin.redirect.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * the xml parser
 */
public class ConfigXmlParser {
    public static String TAG = "ConfigXmlParser";
    /**
     * LinkedHashMap keeps plugins in the order they appear. A repeated name replaces the value but
     * keeps its first position.
     */
    public HashMap<String, PluginConfig> plugins = new LinkedHashMap<>(20);
    public String pluginName = "";
    /**
     * True only between a plugin start tag and its end tag, so param elements outside a plugin are
     * ignored.
     */
    public boolean inPlugin = false;
    public boolean enabled = false;
    /**
     * Kept as text until the plugin ends. It stays "0" when no level param is given.
     */
    public String level = "0";
    public String className = "";
    public String paramName = "";
    public String layer = "";

    public HashMap<String, PluginConfig> getPlugins() {
        return plugins;
    }

    public ConfigXmlParser(){}

    /**
     * Element and param names are matched case-sensitively. Other elements, including the root,
     * and unknown param names are skipped.
     */
    public final void readPluginElement(XmlPullParser parser) {
        String name = parser.getName();
        if (name.equals("plugin")) {
            inPlugin = true;
            pluginName = parser.getAttributeValue(null, "name");
        } else if (inPlugin && name.equals("param")) {
            paramName = parser.getAttributeValue(null, "name");
            if (paramName.equals("class")) {
                className = parser.getAttributeValue(null, "value");
            } else if (paramName.equals("enable")) {
                final String value = parser.getAttributeValue(null, "value");
                // Only the exact value "true" enables the plugin. A missing value or "TRUE" leaves
                // it disabled.
                enabled = "true".equals(value);
            } else if (paramName.equals("layer")) {
                layer = parser.getAttributeValue(null, "value");
            } else if (paramName.equals("level")) {
                level = parser.getAttributeValue(null, "value");
            }
        }
    }

    /**
     * End tags of other elements, such as param, change nothing.
     */
    public final void finishPlugin(XmlPullParser parser) {
        String name = parser.getName();
        if (name.equals("plugin")) {
            final PluginConfig config = new PluginConfig();
            config.setEnabled(enabled);
            // A level of "2" gives 2. A non-numeric value throws NumberFormatException, which
            // propagates out of parseStream after the stream is closed.
            config.setLevel(Integer.parseInt(level));
            config.setClassName(layer);
            config.setId(pluginName);

            plugins.put(pluginName, config);
            // Every field goes back to its default so the next plugin does not inherit values from
            // this one.
            pluginName = "";
            className = "";
            inPlugin = false;
            enabled = false;
            layer = "";
            level = "0";
            paramName = "";
        }
    }

    public final void parseDocument(XmlPullParser parser) {
        // -1 matches no event type, so the first pass only calls next to reach the first event
        // after the start of the document.
        int eventType = -1;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                readPluginElement(parser);
            } else if (eventType == XmlPullParser.END_TAG) {
                finishPlugin(parser);
            }
            // A parse or IO error is printed and ends the parse of this document.
            try {
                eventType = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * A null URI is skipped. The opened stream may still be null, which parseStream tolerates.
     */
    public void load(Context context, Uri configSource) {
        if (configSource != null) {
            Log.v(TAG, "load config form " + configSource.toString());
            parseStream(ConfigStreams.openConfigStream(context, configSource));
        }
    }

    /**
     * Reads the resource on every call. ConfigLoader is what caches results by id.
     */
    public void loadResource(Context context, @RawRes int resId) {
        parseStream(Resources.openRawResource(context.getResources(), resId));
    }

    /**
     * Owns the stream: it is closed here whether parsing succeeds, fails or never starts. The
     * input encoding is fixed to UTF-8.
     */
    public final void parseStream(InputStream stream) {
        try {
            if (stream != null) {
                XmlPullParser factory = Xml.newPullParser();
                factory.setInput(stream, "UTF-8");
                parseDocument(factory);
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "parseFile XmlPullParserException :" + e.getMessage());
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e1) {
                // ignore close failure
            }
        }
    }
}
