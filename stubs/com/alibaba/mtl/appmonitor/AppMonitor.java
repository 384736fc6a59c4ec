// Stand-in for the app-monitor SDK: keeps each registration and commit (stat, counter, alarm) as a
// line of text that a test can read with getRecords(); nothing leaves the device.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;

public class AppMonitor {
    private static final List<String> RECORDS = new ArrayList<>();

    static void record(String kind, String module, String point, Object... parts) {
        StringBuilder sb = new StringBuilder(kind).append(' ').append(module).append('/').append(point);
        for (Object part : parts) {
            sb.append(' ').append(part);
        }
        synchronized (RECORDS) {
            RECORDS.add(sb.toString());
        }
    }

    /** Everything registered and committed so far, one line each: "kind module/point values...". */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static void register(String module, String monitorPoint, MeasureSet measures) {
        record("register", module, monitorPoint, measures);
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        record("register", module, monitorPoint, measures, dimensions);
    }

    public static class Stat {
        public static boolean checkSampled(String module, String monitorPoint) {
            return true;
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions,
                                  MeasureValueSet measures) {
            record("stat", module, monitorPoint, dimensions, measures);
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, String arg, double value) {
            record("counter", module, monitorPoint, arg, value);
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
            record("alarm-success", module, monitorPoint);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            record("alarm-success", module, monitorPoint, arg);
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            record("alarm-fail", module, monitorPoint, errorCode, errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode,
                                      String errorMsg) {
            record("alarm-fail", module, monitorPoint, arg, errorCode, errorMsg);
        }
    }

    /** The off-line counter/alarm point, under the name that the code calls it by. */
    public static class a_2 {
        public static void a(String module, String monitorPoint, String arg) {
            record("offline", module, monitorPoint, arg);
        }

        public static void a(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            record("offline", module, monitorPoint, arg, errorCode, errorMsg);
        }
    }
}
