// Stand-in for the app-monitor SDK: the measure names a monitor point is registered with.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<String> names = new ArrayList<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        if (name != null && !names.contains(name)) {
            names.add(name);
        }
        return this;
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
