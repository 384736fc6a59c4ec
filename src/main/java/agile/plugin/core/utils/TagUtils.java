/*
 * Forms a component's log tag by prefixing its name with "APlugin-".
 */
package agile.plugin.core.utils;

/**
 * Builds the log tag of a plugin component.
 */
public class TagUtils {
    public static String format(String name) {
        return "APlugin-" + name;
    }
}
