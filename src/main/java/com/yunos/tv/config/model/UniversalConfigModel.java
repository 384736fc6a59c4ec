/*
 * A serializable holder of one namespace's key/value config. getConfigMap returns the stored map
 * itself, or null if it was never filled.
 */
package com.yunos.tv.config.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The values of one namespace of the config centre, kept as JSON in the universal config store.
 */
public class UniversalConfigModel implements Serializable {
    private Map<String, String> configMap;

    public Map<String, String> getConfigMap() {
        return configMap;
    }

}
