/*
 * Models an on/off switch that is active only inside a time window, parsed from a JSON object with
 * the keys enable, startTime and endTime.
 */
package app.child.config;

import android.text.TextUtils;
import android.util.Log;

import app.babyinfo2.TimeUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 带生效时间段的开关配置
 */
public class SwitchConfig {
    public boolean enabled;
    public long startTime;
    public long endTime;

    /**
     * Both bounds are inclusive and compared with TimeUtils2.getCurrentTime, so the stored times
     * must use that clock's unit. A disabled switch is never active.
     */
    public boolean isActiveNow() {
        if (enabled) {
            long now = TimeUtils2.getCurrentTime();
            return (startTime <= now && now <= endTime);
        }
        return false;
    }

    public static SwitchConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = JSON.parseObject(json);
            SwitchConfig config = new SwitchConfig();
            // Missing keys become false or 0, so "{}" gives a disabled switch with a window of 0
            // to 0. Any parse error is logged and returns null, the same as empty input.
            config.enabled = jsonObj.getBooleanValue("enable");
            config.startTime = jsonObj.getLongValue("startTime");
            config.endTime = jsonObj.getLongValue("endTime");
            return config;
        } catch (Throwable e) {
            Log.d("SwitchConfig", "parseObject fail", e);
        }
        return null;
    }
}
