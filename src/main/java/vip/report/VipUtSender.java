/*
 * Static wrappers that pass member-page clicks and exposures to the shared TrackerManager. A
 * helper merges page properties and per-element report parameters into one map.
 */
package vip.report;

import com.youku.business.vip.entity.EVipReport;

import app.stats.TrackerManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the member pages' click and exposure events to the tracker.
 */
public class VipUtSender {

    public static void sendClick(String eventName, String pageName, Map<String, String> properties) {
        TrackerManager.getInstance().sendClick(eventName, pageName, properties, null);
    }

    public static void sendExposure(String eventName, String pageName, Map<String, String> properties) {
        TrackerManager.getInstance().track(eventName, pageName, properties, null);
    }

    /**
     * A copy of the page properties with the parameters of each element's report added; later
     * reports win on a shared key.
     */
    public static ConcurrentHashMap<String, String> attachItemProperties(Map<String, String> pageProperties, List<EVipReport> reports) {
        // A ConcurrentHashMap rejects null keys and values. A null entry in pageProperties, or one
        // written by a report, therefore throws NullPointerException. The caller's map is copied,
        // not changed.
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();
        if (pageProperties != null) {
            properties.putAll(pageProperties);
        }
        if (reports != null) {
            for (EVipReport report : reports) {
                if (report != null) {
                    report.attachParam(properties);
                }
            }
        }
        return properties;
    }
}
