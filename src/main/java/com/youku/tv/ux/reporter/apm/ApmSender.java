/*
 * Sends APM stat points through AppMonitor, buffering them while AnalyticsMgr.f is false or
 * d_2.h().z() returns false. Once both pass, the next send first flushes every buffered point in
 * arrival order and then sends its own. Each module and point pair is registered once, with its
 * dimension and measure names taken from the key sets of the first values sent for it. It is then
 * remembered in mMonitorPoints as module_point.
 */
package com.youku.tv.ux.reporter.apm;

import android.util.Log;

import c.b.a.a.d_2;
import c.b.b.f.b_2;

import com.alibaba.analytics.AnalyticsMgr;
import com.alibaba.appmonitor.event.EventType;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApmSender {
    static class ApmPoint {
        public String module;
        public String monitorPoint;
        public Map<String, String> dimensionValues;
        public Map<String, Double> measureValues;

        public ApmPoint() {}

        public static ApmPoint create(String module, String monitorPoint,
                               Map<String, String> dimensionValues,
                               Map<String, Double> measureValues) {
            ApmPoint point = new ApmPoint();
            point.module = module;
            point.monitorPoint = monitorPoint;
            point.dimensionValues = dimensionValues;
            point.measureValues = measureValues;
            return point;
        }
    }

    /**
     * Registered pairs keyed as module + "_" + point, e.g. "UXMonitor_startup"; written only
     * inside register under the class lock.
     */
    public HashSet<String> mMonitorPoints = new HashSet<String>();
    /**
     * Points waiting for the checks in send to pass; every read and write is synchronized on the
     * list itself.
     */
    public final List<ApmPoint> mApmPoints = new ArrayList<ApmPoint>();

    public ApmSender() {

    }

    private void register(String module, String monitorPoint, Set<String> dimens,
                          Set<String> measures) {

        // The b_2 call runs on every entry, before the duplicate check; the set is checked again
        // under the lock so two threads that both passed sendPoint's unlocked check register a
        // pair only once.
        synchronized (ApmSender.class) {
            b_2.b().a(EventType.STAT, module, monitorPoint, 10000);

            if (mMonitorPoints.contains(module + "_" + monitorPoint)) {
                return;
            }

            // Names come only from the keys passed in now; a later send with different keys finds
            // the pair in the set and does not register again.
            DimensionSet dimensionSet = DimensionSet.create();
            for (String key : dimens) {
                dimensionSet.addDimension(key);
            }
            MeasureSet measureSet = MeasureSet.create();
            for (String key : measures) {
                measureSet.addMeasure(key);
            }
            AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
            mMonitorPoints.add(module + "_" + monitorPoint);
        }
    }

    private void sendPoint(String module, String monitorPoint,
                           Map<String, String> dimensionValues,
                           Map<String, Double> measureValues) {

        if (!mMonitorPoints.contains(module + "_" + monitorPoint)) {
            register(module, monitorPoint, dimensionValues.keySet(), measureValues.keySet());
        }

        // checkSampled is called here only to build the log line; commit runs whatever it returns.
        Log.e("UXMonitor", "send apm point: " + module + ", " + monitorPoint + ", checkSampled: " + AppMonitor.Stat.checkSampled(module, monitorPoint));
        AppMonitor.Stat.commit(
                module,
                monitorPoint,
                DimensionValueSet.fromStringMap(dimensionValues),
                MeasureValueSet.create(measureValues));
    }

    public void send(String module, String monitorPoint,
                     Map<String, String> dimensionValues,
                     Map<String, Double> measureValues) {
        // 统计未初始化时先缓存，初始化后补发
        if (!AnalyticsMgr.f || !d_2.h().z()) {
            Log.e("UXMonitor", "send apm point, ut analytics is not init.");
            synchronized (mApmPoints) {
                mApmPoints.add(ApmPoint.create(module, monitorPoint, dimensionValues, measureValues));
            }
            return;
        }

        synchronized (mApmPoints) {
            // The flush holds the list lock and runs before the new point is sent, so buffered
            // points go out ahead of it; each one passes through sendPoint and may register its
            // pair first.
            if (mApmPoints.size() > 0) {
                for (ApmPoint p : mApmPoints) {
                    sendPoint(p.module, p.monitorPoint, p.dimensionValues, p.measureValues);
                }
                // Cleared only after every buffered point has been passed to sendPoint, so the
                // next send does not flush them again.
                mApmPoints.clear();
            }
        }

        sendPoint(module, monitorPoint, dimensionValues, measureValues);
    }

}
