/*
 * Times template download, parse and render work for each template key and reports aggregated
 * averages as a cv_performance event. Callers pair beginRecord and endRecord for the same type and
 * key, or call cancelRecord to drop a started timing. Records sit in a per-type map of per-key
 * records, each created on its first begin. When a plain endRecord brings a record's count to the
 * configured trigger count, reportPerformanceRecord sums every type into one string map, sends it
 * and wipes all records. Download and render records also count server fetches and forced layouts,
 * taken from a Boolean passed to endRecord.
 */
package com.youku.cloudview.monitor;

import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * CloudView-Component
 * 性能监听器
 *
 */
public class PerformanceMonitor {
    public static String TAG = "PerformanceMonitor";

    // event name
    public static final String EVENT_NAME_PERFORMANCE_MONITOR = "cv_performance";

    // business type
    public String mBizType;

    // performance record
    public final Map<PerformanceType, Map<String, PerformanceRecord>> mPerformanceRecords;

    // performance type
    public enum PerformanceType {
        DOWNLOAD,
        PARSE,
        RENDER
    }

    /**
     * The outer map is concurrent, but each per-type map created in beginRecord is a plain
     * HashMap.
     */
    public PerformanceMonitor(String bizType) {
        mBizType = bizType;
        mPerformanceRecords = new ConcurrentHashMap<>();
    }

    public void clear() {
        mPerformanceRecords.clear();
    }

    /**
     * Creates the record on first use and starts its clock. Calling begin again before end
     * restarts the timing, so only the latest begin is measured.
     */
    public void beginRecord(PerformanceType type, String key) {
        if (type == null || TextUtils.isEmpty(key)) {
            return;
        }

        // 没有对应的record索引，则需要新建
        if (!mPerformanceRecords.containsKey(type)) {
            mPerformanceRecords.put(type, new HashMap<String, PerformanceRecord>());
        }

        Map<String, PerformanceRecord> performanceRecordMap = mPerformanceRecords.get(type);
        if (performanceRecordMap == null) {
            performanceRecordMap = new HashMap<>();
            mPerformanceRecords.put(type, performanceRecordMap);
        }

        PerformanceRecord record = performanceRecordMap.get(key);
        if (record == null) {
            // The record class follows the type: DOWNLOAD gets a DownloadRecord, RENDER a
            // RenderRecord and PARSE a plain PerformanceRecord. This decides which extra counters
            // can be collected later.
            if (type == PerformanceType.DOWNLOAD) {
                record = new DownloadRecord();
            } else if (type == PerformanceType.RENDER) {
                record = new RenderRecord();
            } else {
                record = new PerformanceRecord();
            }

            performanceRecordMap.put(key, record);
        }
        record.begin();
    }

    /**
     * Does nothing for a null type or an empty key. A Boolean first argument sends download and
     * render records to their flagged end and returns at once, skipping the report-count check
     * below; any other argument, or a plain record, takes the plain end.
     */
    public void endRecord(PerformanceType type, String key, Object... obj) {
        if (type == null || TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, PerformanceRecord> performanceRecordMap = mPerformanceRecords.get(type);
        if (performanceRecordMap == null) {
            return;
        }

        PerformanceRecord record = performanceRecordMap.get(key);
        if (obj != null && obj.length > 0 && obj[0] instanceof Boolean) {
            if (record instanceof DownloadRecord) {
                ((DownloadRecord) record).end((Boolean) obj[0]);
                return;
            } else if (record instanceof RenderRecord) {
                ((RenderRecord) record).end((Boolean) obj[0]);
                return;
            }
        }

        if (record != null) {
            record.end();
            // Each record is checked against the trigger count on its own. For example, with a
            // trigger of 20, the 20th completed parse for one key reports and clears everything.
            if (record.getCount() >= CVConfig.getPerformanceReportTriggerCount()) {
                reportPerformanceRecord();
            }
        }
    }

    /**
     * Cancelling clears only the pending start, so the next end for this key is ignored and the
     * count and sums stay as they were.
     */
    public void cancelRecord(PerformanceType type, String key) {
        if (type == null || TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, PerformanceRecord> performanceRecordMap = mPerformanceRecords.get(type);
        if (performanceRecordMap != null) {
            PerformanceRecord record = performanceRecordMap.get(key);
            if (record != null) {
                record.cancel();
            }
        }
    }

    /**
     * For each type, keys with no completed timing are skipped, each remaining key's average goes
     * into a JSON object, and the totals give an overall average. A type with no completed timings
     * adds no entries, yet the event is still sent, possibly with an empty map, and all records
     * are then cleared.
     */
    public void reportPerformanceRecord() {
        /**
         * 简单对record进行统计，然后上报
         * 方式：汇聚所有的模板：download、parse、render
         */
        ConcurrentHashMap<String, String> reportedMap = new ConcurrentHashMap<>();

        /*------------------------download---------------------------*/
        Map<String, PerformanceRecord> downloadRecordMap = mPerformanceRecords.get(PerformanceType.DOWNLOAD);
        if (downloadRecordMap != null && downloadRecordMap.size() > 0) {
            try {
                JSONObject jsonObjectDownload = new JSONObject();
                long downloadCountTotal = 0L;
                long downloadCostTotal = 0L;
                long downloadFileCount = 0L;

                Iterator downloadIterator = downloadRecordMap.keySet().iterator();
                while (downloadIterator.hasNext()) {
                    String key = (String) downloadIterator.next();

                    Object object = downloadRecordMap.get(key);
                    // The download and render loops skip any record of the wrong class, since
                    // their extra counters exist only on the subclasses.
                    if (!(object instanceof DownloadRecord)) {
                        continue;
                    }

                    DownloadRecord downloadRecord = (DownloadRecord) downloadRecordMap.get(key);
                    if (downloadRecord.getCount() == 0) {
                        continue;
                    }

                    // Per-key values are average nanoseconds as whole numbers.
                    jsonObjectDownload.put(key, downloadRecord.getAver());
                    downloadCostTotal += downloadRecord.getSum();
                    downloadCountTotal += downloadRecord.getCount();
                    downloadFileCount += downloadRecord.getFromServerCount();
                }

                // The disk hit ratio is a fraction, not a percent: 10 downloads with 3 from the
                // server gives 1 - 0.3 = 0.7.
                if (downloadCountTotal > 0) {
                    reportedMap.put("download", jsonObjectDownload.toString());
                    // The overall average is total time over total count, not a mean of the
                    // per-key averages, using integer division in nanoseconds.
                    reportedMap.put("downloadAver", String.valueOf(downloadCostTotal / downloadCountTotal));

                    // 磁盘命中率：1 - 服务端下载次数/总数
                    reportedMap.put("diskHitPercent", String.valueOf(1 - (downloadFileCount * 1F / downloadCountTotal)));
                }
            } catch (Exception e) {
                // A failure in one type is logged and does not stop the other types or the report.
                Log.w(TAG, "report download record failed: " + e.getMessage());
            }
        }

        /*------------------------parse---------------------------*/
        Map<String, PerformanceRecord> parseRecordMap = mPerformanceRecords.get(PerformanceType.PARSE);
        if (parseRecordMap != null && parseRecordMap.size() > 0) {
            try {
                JSONObject jsonObjectParse = new JSONObject();
                long parseCountTotal = 0L;
                long parseCostTotal = 0L;

                Iterator parseIterator = parseRecordMap.keySet().iterator();
                while (parseIterator.hasNext()) {
                    String key = (String) parseIterator.next();
                    PerformanceRecord parseRecord = parseRecordMap.get(key);
                    // Parse records are read through the base class, so a record of any class
                    // counts here.
                    if (parseRecord.getCount() == 0) {
                        continue;
                    }

                    jsonObjectParse.put(key, parseRecord.getAver());
                    parseCostTotal += parseRecord.getSum();
                    parseCountTotal += parseRecord.getCount();
                }

                if (parseCountTotal > 0) {
                    reportedMap.put("parse", jsonObjectParse.toString());
                    reportedMap.put("parseAver", String.valueOf(parseCostTotal / parseCountTotal));
                }
            } catch (Exception e) {
                Log.w(TAG, "report parse record failed: " + e.getMessage());
            }
        }

        /*------------------------render---------------------------*/
        Map<String, PerformanceRecord> renderRecordMap = mPerformanceRecords.get(PerformanceType.RENDER);
        if (renderRecordMap != null && renderRecordMap.size() > 0) {
            try {
                JSONObject jsonObjectRender = new JSONObject();
                long renderCountTotal = 0L;
                long renderCostTotal = 0L;
                long renderForceLayoutTotal = 0L;

                Iterator<String> renderIterator = renderRecordMap.keySet().iterator();
                while (renderIterator.hasNext()) {
                    String key = renderIterator.next();

                    Object object = renderRecordMap.get(key);
                    if (!(object instanceof RenderRecord)) {
                        continue;
                    }

                    RenderRecord renderRecord = (RenderRecord) renderRecordMap.get(key);
                    if (renderRecord.getCount() == 0) {
                        continue;
                    }

                    jsonObjectRender.put(key, renderRecord.getAver());
                    renderCostTotal += renderRecord.getSum();
                    renderCountTotal += renderRecord.getCount();
                    renderForceLayoutTotal += renderRecord.getForceLayoutCount();
                }

                // The forced-layout ratio is also a fraction: 4 forced layouts in 16 renders gives
                // 0.25.
                if (renderCountTotal > 0) {
                    reportedMap.put("render", jsonObjectRender.toString());
                    reportedMap.put("renderAver", String.valueOf(renderCostTotal / renderCountTotal));

                    // 强制布局比例：强制布局次数/总数
                    reportedMap.put("forceLayoutPercent", String.valueOf(renderForceLayoutTotal * 1F / renderCountTotal));
                }
            } catch (Exception e) {
                Log.w(TAG, "report render record failed: " + e.getMessage());
            }
        }

        // report
        CVConfig.getReporterProxy().reportCustomizedEvent(
                EVENT_NAME_PERFORMANCE_MONITOR,
                mBizType,
                reportedMap);

        // clear
        clear();
    }


    // 单条性能记录，耗时单位ns，toString中以ms输出
    public static class PerformanceRecord {
        public long count;           // 次数
        public long costSum;         // 时间，ns
        public long costAver;        // 平均耗时，ns
        /**
         * A tempBegin of 0 means no timing is in progress; begin sets it, and end or cancel resets
         * it.
         */
        public long tempBegin;       // 临时begin值

        public void begin() {
            tempBegin = System.nanoTime();
        }

        /**
         * Counts and adds the elapsed time only while a begin is pending, then resets the start so
         * a repeated end is ignored. For example, a begin at 1,000,000 ns and an end at 4,000,000
         * ns adds 3,000,000 ns.
         */
        public void end() {
            if (tempBegin > 0) {
                ++count;
                costSum += (System.nanoTime() - tempBegin);
                tempBegin = 0;
            }
        }

        public long getCount() {
            return count;
        }

        public long getSum() {
            return costSum;
        }

        /**
         * Recomputes and caches the average only when count is positive; otherwise it returns the
         * last cached value, which is 0 after clear or before any end.
         */
        public long getAver() {
            if (count > 0) {
                costAver = costSum / count;
            }
            return costAver;
        }

        public void cancel() {
            tempBegin = 0;
        }

        public void clear() {
            count = 0;
            costSum = 0;
            costAver = 0;
            tempBegin = 0;
        }

        /**
         * Refreshes the cached average first, then divides by 1,000,000 to print milliseconds, so
         * 3,000,000 ns prints as 3.0.
         */
        public String toString() {
            getAver();
            return " [" + "count_" + count
                    + "|costSum_" + costSum * 1.0 / (1000 * 1000)
                    + "|costAver_" + costAver * 1.0 / (1000 * 1000)
                    + "]";
        }
    }

    public static class DownloadRecord extends PerformanceRecord {
        public long fromServerCount;

        @Override
        public void clear() {
            super.clear();
            fromServerCount = 0;
        }

        /**
         * The server flag is counted before super.end, because super.end resets tempBegin. A flag
         * with no pending begin is ignored, just like the timing.
         */
        public void end(boolean fromServer) {
            if (tempBegin > 0 && fromServer) {
                ++fromServerCount;
            }
            super.end();
        }

        public long getFromServerCount() {
            return fromServerCount;
        }

        public String toString() {
            getAver();
            return " [" + "count_" + count
                    + "|costSum_" + costSum * 1.0 / (1000 * 1000)
                    + "|costAver_" + costAver * 1.0 / (1000 * 1000)
                    + "|fromServerCount_" + fromServerCount
                    + "]";
        }
    }

    public static class RenderRecord extends PerformanceRecord {
        public long forceLayoutCount;

        public void clear() {
            super.clear();
            forceLayoutCount = 0;
        }

        /**
         * This uses the same order as the download record: a forced layout is counted only for an
         * end that also counts the timing, so each one matches a counted render.
         */
        public void end(boolean forceLayout) {
            if (tempBegin > 0 && forceLayout) {
                ++forceLayoutCount;
            }
            super.end();
        }

        public long getForceLayoutCount() {
            return forceLayoutCount;
        }

        public String toString() {
            getAver();
            return " [" + "count_" + count
                    + "|costSum_" + costSum * 1.0 / (1000 * 1000)
                    + "|costAver_" + costAver * 1.0 / (1000 * 1000)
                    + "|forceLayoutCount_" + forceLayoutCount
                    + "]";
        }
    }

}
