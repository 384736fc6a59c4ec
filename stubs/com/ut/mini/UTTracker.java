// Stand-in for the UT analytics SDK: a tracker that keeps every hit it is sent and the page
// properties it is given, so that a test can read them; nothing leaves the device.
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private final String appKey;
    private final List<Map<String, String>> sent = new ArrayList<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private Map<String, String> nextPageProperties = new HashMap<>();
    private String nextPageUtparam;

    UTTracker(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public synchronized void send(Map<String, String> hit) {
        if (hit != null) {
            sent.add(new HashMap<>(hit));
        }
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            pageProperties.put(page, props);
        }
        props.putAll(properties);
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> props = pageProperties.get(page);
        return props == null ? Collections.<String, String>emptyMap() : new HashMap<>(props);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized void updateNextPageUtparam(String utparam) {
        nextPageUtparam = utparam;
    }

    /** A page comes up: it becomes the current page and takes the properties left for the next page. */
    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        UTPageHitHelper.getInstance().pageAppear(page, pageName);
        if (!nextPageProperties.isEmpty()) {
            updatePageProperties(page, nextPageProperties);
            nextPageProperties = new HashMap<>();
        }
        if (nextPageUtparam != null) {
            updatePageProperties(page, Collections.singletonMap("utparam", nextPageUtparam));
            nextPageUtparam = null;
        }
    }

    /** A page goes: its page view is sent with the properties it gathered. */
    public synchronized void pageDisAppear(Object page) {
        String pageName = UTPageHitHelper.getInstance().pageDisappear(page);
        if (pageName != null) {
            Map<String, String> hit = new HashMap<>(getPageProperties(page));
            hit.put(UTHitBuilders.FIELD_PAGE, pageName);
            hit.put(UTHitBuilders.FIELD_EVENT_ID, "2001");
            sent.add(hit);
        }
    }
}
