/*
 * Reports an exception event to the AppMonitor statistics service as one commit that carries four
 * string dimensions and no measures.
 */
package app.monitor3;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误监控，旧版本
 */
@Deprecated
public class ErrorMonitor {
    public static final String TAG = "ErrorMonitor";

    /**
     * Each argument becomes a dimension stored under its own parameter name. Null arguments go
     * into the map unchanged.
     */
    public static void report(String exceptionType, String scene, String errType, String bizValue) {
        try {
            //多参数上报
            Map<String, String> dimensionMap = new HashMap<String, String>();
            dimensionMap.put("exceptionType", exceptionType);
            dimensionMap.put("scene", scene);
            dimensionMap.put("errType", errType);
            dimensionMap.put("bizValue", bizValue);

            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setMap(dimensionMap);

            MeasureValueSet measureValues = MeasureValueSet.create(null);

            // The commit uses fixed module and monitor-point names. Any exception from building or
            // committing is printed and never rethrown, so callers cannot see a failure.
            AppMonitor.Stat.commit("youku_ott", "ott_exception", dimensionValues, measureValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
