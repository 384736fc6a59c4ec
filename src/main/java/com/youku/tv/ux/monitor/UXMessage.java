/*
 * Base for monitor messages that carry three concurrent maps: string dimensions, double measures
 * and string extras. The getters return the live maps themselves, so later changes by anyone
 * holding them show up in the message. The put and set methods write into the same maps, replacing
 * the value for an existing key.
 */
package com.youku.tv.ux.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class UXMessage implements IUXMessage {
    /**
     * ConcurrentHashMap rejects null keys and values, so every setter and putAll here throws
     * NullPointerException on a null.
     */
    public ConcurrentHashMap<String, String> dimensionSet = new ConcurrentHashMap<String, String>();
    public ConcurrentHashMap<String, Double> measureSet = new ConcurrentHashMap<String, Double>();
    public ConcurrentHashMap<String, String> extraDataSet = new ConcurrentHashMap<String, String>();

    @Override
    public Map<String, String> getDimensionSet() {
        return dimensionSet;
    }

    @Override
    public Map<String, String> getExtraDataSet() {
        return extraDataSet;
    }

    @Override
    public Map<String, Double> getMeasureSet() {
        return measureSet;
    }

    /**
     * Merges into the existing entries; an incoming key overwrites the old value, e.g. {a=1} plus
     * {a=2,b=3} gives {a=2,b=3}.
     */
    public void putDimensionValues(Map<String, String> dimensionValues) {
        dimensionSet.putAll(dimensionValues);
    }

    public void putExtraDataValues(Map<String, String> extraDataValues) {
        extraDataSet.putAll(extraDataValues);
    }

    public void putMeasureValues(Map<String, Double> measureValues) {
        measureSet.putAll(measureValues);
    }

    public void setDimensionValue(String key, String value) {
        dimensionSet.put(key, value);
    }

    public void setExtraDataValue(String key, String value) {
        extraDataSet.put(key, value);
    }

    public void setMeasureValue(String key, Double value) {
        measureSet.put(key, value);
    }
}
