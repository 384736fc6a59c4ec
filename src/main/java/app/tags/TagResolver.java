/*
 * resolve walks the keys of the tagMap object and tries the package manager or the system property
 * reflector for the two built-in sources. Whenever that gives null it falls back to the parameter
 * resolver with the name and the source. Tags come out in the order the JSON object yields its
 * keys.
 */
package app.tags;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.context.SystemPropertiesReflector;
import app.history.cache.EnvParamResolver;
import base.env.ParamResolver;

/**
 * Resolves a tag map ({"tagMap": {name: source}}) into tags. The source says where a name's value
 * comes from: "app_package" is the version code of the installed package of that name,
 * "system_property" the system property of that name, and any other source ("server_field",
 * "hardware_info", "ability_config", or an app_package name that is not an installed package) is
 * asked of the parameter resolver. A name without a value gives no tag.
 */
public final class TagResolver {
    public static final String SOURCE_APP_PACKAGE = "app_package";
    public static final String SOURCE_SYSTEM_PROPERTY = "system_property";

    private TagResolver() {
    }

    /**
     * @param resolver resolves the parameter values; null uses the app's environment parameters
     * @throws org.json.JSONException when the config is not a JSON object with a "tagMap" object
     */
    public static List<Tag> resolve(Context context, String config, ParamResolver resolver) throws Exception {
        if (resolver == null) {
            resolver = new EnvParamResolver();
        }
        List<Tag> tags = new ArrayList<Tag>();
        // Throws before anything is resolved if config is not valid JSON, so no partial list is
        // ever returned.
        JSONObject tagMap = new JSONObject(config).getJSONObject("tagMap");
        Iterator<String> names = tagMap.keys();
        while (names.hasNext()) {
            String name = names.next();
            String source = tagMap.optString(name);
            String value = null;
            if (SOURCE_APP_PACKAGE.equals(source)) {
                value = packageVersion(context, name);
            } else if (SOURCE_SYSTEM_PROPERTY.equals(source)) {
                value = SystemPropertiesReflector.getProperty(name);
            }
            // Only null falls through; a built-in lookup that returns an empty string is not
            // passed to the resolver and gives no tag.
            if (value == null) {
                value = resolver.resolve(name, source);
            }
            // Example: {"tagMap":{"a":"system_property"}}, with both the property lookup and the
            // resolver giving null, adds nothing.
            if (!TextUtils.isEmpty(value)) {
                tags.add(new Tag(name, value));
            }
        }
        return tags;
    }

    /** The version code of the installed package, or null when it is not installed. */
    private static String packageVersion(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the int version field; any lookup failure, including
            // NameNotFoundException for a missing package, maps to null.
            return info != null ? String.valueOf(info.versionCode) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
