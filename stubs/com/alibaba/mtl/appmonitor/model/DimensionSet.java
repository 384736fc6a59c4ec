// Stand-in for the app-monitor SDK: the dimension names a monitor point is registered with.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<String> names = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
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
