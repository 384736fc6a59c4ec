/*
 * Collects per-key timing statistics while OPEN is true. Each begin/end pair adds one call and its
 * elapsed nanoseconds to a PerformanceStruct stored in a static HashMap. printPerformance and
 * getPerformanceInfo report the totals in milliseconds and can filter by a key prefix. Each key
 * holds only one start time, so a second begin before end restarts that key's measurement. The map
 * has no synchronization.
 */
package com.youku.cloudview.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostUtil {
    public static String TAG = "CloudView-CostUtil";
    /**
     * While false, begin and end do nothing, but the reporting methods still print whatever was
     * collected earlier.
     */
    public static boolean OPEN = false;
    public static Map<String, PerformanceStruct> sPerformanceList = new HashMap<String, PerformanceStruct>();

    public static class PerformanceStruct implements Comparable<PerformanceStruct> {
        public String key;

        /**
         * System.nanoTime at the last begin; 0 means no measurement is open.
         */
        public long tempBegin;

        public long count;
        public long costSum;
        /**
         * Computed only in toString, so it is stale until a report is produced.
         */
        public long costAver;

        public PerformanceStruct(String key) {
            this.key = key;
        }

        public void begin() {
            this.tempBegin = System.nanoTime();
        }

        public void end() {
            // An end without a matching begin, or a second end, adds nothing because tempBegin is
            // 0.
            if (this.tempBegin > 0) {
                count++;
                long costNano = System.nanoTime() - tempBegin;
                costSum += costNano;
                tempBegin = 0;
            }
        }

        public void clear() {
            count = 0;
            costSum = 0;
            costAver = 0;
            tempBegin = 0;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            // Integer division truncates. For example, count 4 and costSum 10,000,000 ns give
            // costAver 2,500,000 ns, printed as costSum_10.00 and costAver_2.50 in milliseconds.
            if (count > 0)
                costAver = costSum / count;
            return key + " [count_" + count +
                    "|costSum_" + String.format("%.2f", costSum * 1.0 / 1000000) +
                    "|costAver_" + String.format("%.2f", costAver * 1.0 / 1000000) +
                    "]";
        }

        @Override
        public int compareTo(PerformanceStruct another) {
            // Sorts by costSum in descending order. The two sums are compared directly rather
            // than subtracted.
            if (another != null)
                return another.costSum > costSum ? 1 : (another.costSum < costSum ? -1 : 0);
            return 0;
        }
    }

    public static void begin(String key) {
        if (!OPEN || TextUtils.isEmpty(key))
            return;

        if (!sPerformanceList.containsKey(key)) {
            sPerformanceList.put(key, new PerformanceStruct(key));
        }

        // The entry is created on first use, so the first begin for a key also registers it.
        sPerformanceList.get(key).begin();
    }

    public static void end(String key) {
        if (!OPEN || TextUtils.isEmpty(key))
            return;

        PerformanceStruct struct = sPerformanceList.get(key);
        if (struct == null)
            return;

        struct.end();
    }

    public static void printPerformance(String mainKey) {
        printPerformance(mainKey, TAG);
    }

    /**
     * Lines come out in HashMap order, unsorted, and are logged at error level. A null or empty
     * mainKey prints every key.
     */
    public static void printPerformance(String mainKey, String tag) {
        Log.e(tag, "\n\n===================== Performance ========================");
        for (String key : sPerformanceList.keySet()) {
            if (!TextUtils.isEmpty(mainKey)) {
                if (!key.startsWith(mainKey))
                    continue;
            }
            Log.e(tag, sPerformanceList.get(key).toString());
        }
        Log.e(tag, "==========================================================\n\n");
    }

    public static String getPerformanceInfo(String mainKey, String lineBreak) {
        StringBuilder builder = new StringBuilder();

        List<PerformanceStruct> sortList = new ArrayList<>();
        for (String key : sPerformanceList.keySet()) {
            if (!TextUtils.isEmpty(mainKey)) {
                if (key.startsWith(mainKey))
                    sortList.add(sPerformanceList.get(key));
            } else {
                sortList.add(sPerformanceList.get(key));
            }
        }

        // Uses compareTo, so the key with the largest total time comes first.
        Collections.sort(sortList);

        for (PerformanceStruct struct : sortList) {
            // lineBreak is appended after every entry, including the last one.
            builder.append(struct.toString()).append(lineBreak);
        }

        return builder.toString();
    }

    /**
     * Drops every entry, including any open measurement, so a later end for that key does nothing
     * until begin is called again.
     */
    public static void clear() {
        sPerformanceList.clear();
    }
}
