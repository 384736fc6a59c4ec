// Stand-in for the UT analytics SDK: builders that gather a hit's fields into the map a tracker sends.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    static final String FIELD_PAGE = "_field_page";
    static final String FIELD_EVENT_ID = "_field_event_id";
    static final String FIELD_ARG1 = "_field_arg1";
    static final String FIELD_ARG3 = "_field_arg3";

    public static class UTHitBuilder {
        private final Map<String, String> properties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                if (value == null) {
                    properties.remove(key);
                } else {
                    properties.put(key, value);
                }
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> props) {
            if (props != null) {
                for (Map.Entry<String, String> e : props.entrySet()) {
                    setProperty(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public String getProperty(String key) {
            return properties.get(key);
        }

        public Map<String, String> build() {
            return new HashMap<>(properties);
        }
    }

    /** A click on a control (event 2101). */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String pageName, String controlName) {
            setProperty(FIELD_PAGE, pageName);
            setProperty(FIELD_EVENT_ID, "2101");
            setProperty(FIELD_ARG1, controlName);
        }
    }

    /** A custom event (event 19999) named by its label. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            setProperty(FIELD_EVENT_ID, "19999");
            setProperty(FIELD_ARG1, eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String pageName) {
            setProperty(FIELD_PAGE, pageName);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            setProperty(FIELD_ARG3, String.valueOf(duration));
            return this;
        }
    }
}
