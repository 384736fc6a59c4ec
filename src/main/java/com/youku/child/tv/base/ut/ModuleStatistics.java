/*
 * Collects one performance record at a time in static fields and sends it to AppMonitor.
 * setModuleInfo stores the module name and input count, and commitStatistics stores the preload
 * count. commitStatistics then registers the metric schema on its first use, sends one record and
 * resets the fields. Callers are expected to call setModuleInfo before commitStatistics, because
 * the record reads whatever the static fields hold at commit time. Only registration is locked, so
 * any thread can change the other fields while another commits.
 */
package com.youku.child.tv.base.ut;

import android.support.annotation.IntDef;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 *   统计模块回调数据
 */
public class ModuleStatistics{
    @IntDef({CallBackType.TYPE_FAILED,CallBackType.TYPE_GIVE_UP, CallBackType.TYPE_ZERO_ITEM_TO_PRELOAD, CallBackType.TYPE_NEED_PRELOAD
    })
    public @interface CallBackType{
        // The values sent as callback_type come from these codes, converted to decimal strings
        // such as "3".
        int TYPE_FAILED = 1;
        int TYPE_GIVE_UP = 2;
        int TYPE_ZERO_ITEM_TO_PRELOAD = 3;
        int TYPE_NEED_PRELOAD = 4;
    }

    /**
     * Volatile so that a thread that reads true also sees that registration has finished;
     * registration itself is done at most once.
     */
    public volatile static boolean registered = false;
    public static String moduleName;
    public static Object lock = new Object();
    public static int inputItems;
    public static int preloadItems;

    public static void ensureRegistered() {
        if (!registered) {
            // Double-checked locking: the outer check skips the lock after the first commit, and
            // the inner check stops a second thread that was waiting on the lock from registering
            // the schema again.
            synchronized (lock) {
                if (!registered) {
                    DimensionSet dimensionSet = DimensionSet.create().addDimension("module_name").
                            addDimension("callback_type");

                    MeasureSet measureSet = MeasureSet.create().addMeasure("input_items")
                            .addMeasure("preload_items").addMeasure("predict_cost");

                    // The module and point names here must match those used in commitStatistics,
                    // and so must the dimension and measure keys, or the committed values will not
                    // fit this schema.
                    AppMonitor.register("TVChildBase", "module_performance", measureSet, dimensionSet);
                    registered = true;
                }
            }
        }
    }

    public static void reset(){
        moduleName = null;
        inputItems = 0;
        preloadItems = 0;
    }

    public static void setModuleInfo(String moduleName, int inputItems){
        // 清除上次未提交的输入条数
        if (ModuleStatistics.inputItems > 0){
            ModuleStatistics.inputItems = 0;
        }

        if (inputItems > 0){
            ModuleStatistics.inputItems = inputItems;
        }

        ModuleStatistics.moduleName = moduleName;
    }

    public static void commitStatistics(@CallBackType int callBackType, int preloadItems, long predictCost){
        // A negative argument keeps the stored value, which is 0 after a reset, so
        // commitStatistics(TYPE_GIVE_UP, -1, 0) reports preload_items 0.
        if (preloadItems >= 0) {
            ModuleStatistics.preloadItems = preloadItems;
        }

        ensureRegistered();
        DimensionValueSet dimensionValueSet = DimensionValueSet.create()
                .setValue("module_name", moduleName)
                .setValue("callback_type", String.valueOf(callBackType));

        MeasureValueSet measureValueSet = MeasureValueSet.create().setValue("input_items", inputItems)
                .setValue("preload_items", ModuleStatistics.preloadItems)
                .setValue("predict_cost", predictCost);

        AppMonitor.Stat.commit("TVChildBase", "module_performance", dimensionValueSet, measureValueSet);
        // Clearing after each commit keeps the next record from reusing this module name or these
        // counts.
        reset();
    }
}
