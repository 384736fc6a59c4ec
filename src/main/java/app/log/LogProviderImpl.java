/*
 * Each logging method writes to the local Log. When TLog is enabled and the method's priority (2
 * verbose to 6 error) is at least the configured level, it also writes to AdapterForTLog,
 * swallowing any Throwable, and then counts the call in throttle. Level and enablement are read
 * from system properties at construction. With the default level 5, only warnings and errors reach
 * TLog.
 */
package app.log;

import android.os.SystemClock;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.SystemPropertiesUtil;
import com.youku.android.mws.provider.log.LogProvider;
import com.youku.tv.uiutils.log.Log;

public class LogProviderImpl implements LogProvider {
    public boolean enabled = true;
    /**
     * Uptime at construction, reported only as the running time in the throttle warning.
     */
    public long startTime = SystemClock.uptimeMillis();
    public long windowStart = 0;


    /**
     * Calls counted in the current window; it is reset to 0 after each 300 calls.
     */
    public volatile int count = 0;
    public int level;

    public LogProviderImpl() {
        level = SystemPropertiesUtil.getInt("debug.tlog.level", 5);
        enabled = SystemPropertiesUtil.getBoolean("debug.tlog.enable", enabled);
    }

    /**
     * Every 300th counted call closes the window. It warns if that window started within 30
     * seconds, e.g. the 300th call 12 s in logs duration=12000, while one 45 s in only resets.
     * Both cases restart the window at now.
     */
    public final void throttle() {
        if (windowStart == 0) {
            windowStart = SystemClock.uptimeMillis();
        }
        count++;
        long now = SystemClock.uptimeMillis();
        if (count >= 300) {
            if (now - windowStart <= 1000L * 30) {   // 30秒内达到300次
                Log.w("Logger", "Warning....Too many TLog, duration=" + (now - windowStart) + ", count=" + count + ", running time=" + (now - startTime));
            }
            windowStart = now;
            count = 0;
        }
    }

    @Override
    public void d(String dateTag, String infoString) {
        // resolveTag returns its input, so TLog and the local Log receive the same tag.
        String resolvedDateTag = resolveTag(dateTag);
        Log.d(dateTag, infoString);
        // Debug output reaches TLog only when the configured level is 3 or lower.
        if (enabled && 3 >= level) {
            try {
                // Throttle still runs after a swallowed TLog failure, because the catch only
                // suppresses the error.
                AdapterForTLog.logd(resolvedDateTag, infoString);
            } catch (Throwable t) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    @Override
    public void e(String dateTag, String infoString) {
        String resolvedDateTag = resolveTag(dateTag);
        Log.e(dateTag, infoString);
        if (enabled && 6 >= level) {
            try {
                AdapterForTLog.loge(resolvedDateTag, infoString);
            } catch (Throwable t) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    @Override
    public int getTLogLevel() {
        return level;
    }

    @Override
    public void i(String dateTag, String infoString) {
        String resolvedDateTag = resolveTag(dateTag);
        Log.i(dateTag, infoString);
        if (enabled && 4 >= level) {
            try {
                AdapterForTLog.logi(resolvedDateTag, infoString);
            } catch (Throwable t) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    /**
     * Reports true if the local Log accepts the level or TLog would, e.g. with level 5 and TLog
     * enabled, isLoggable(6) is true.
     */
    @Override
    public boolean isLoggable(int level) {
        return Log.isLoggable(level) || (enabled && level >= this.level);
    }

    /**
     * Changes only the local Log's level; the TLog threshold in level is left unchanged.
     */
    @Override
    public void setLogLevel(int LogLevel) {
        Log.setLogLevel(LogLevel);
    }

    @Override
    public void setTLogEnable(boolean isEnable) {
        this.enabled = isEnable;
    }

    @Override
    public void setTLogLevel(int level) {
        // Takes effect on the next call of any log method, since each one reads level at call
        // time.
        this.level = level;
    }

    @Override
    public void v(String dateTag, String infoString) {
        String resolvedDateTag = resolveTag(dateTag);
        Log.v(dateTag, infoString);
        if (enabled && 2 >= level) {
            try {
                AdapterForTLog.logv(resolvedDateTag, infoString);
            } catch (Throwable t) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    @Override
    public void w(String dateTag, String infoString) {
        String resolvedDateTag = resolveTag(dateTag);
        Log.w(dateTag, infoString);
        if (enabled && 5 >= level) {
            try {
                AdapterForTLog.logw(resolvedDateTag, infoString);
            } catch (Throwable t) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    /**
     * Uses the same error threshold as the two-argument form and passes the throwable to both
     * outputs.
     */
    @Override
    public void e(String dateTag, String infoString, Throwable t) {
        String resolvedDateTag = resolveTag(dateTag);
        Log.e(dateTag, infoString, t);
        if (enabled && 6 >= level) {
            try {
                AdapterForTLog.loge(resolvedDateTag, infoString, t);
            } catch (Throwable throwable) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    @Override
    public void w(String dateTag, String infoString, Throwable t) {
        String resolvedDateTag = resolveTag(dateTag);
        Log.w(dateTag, infoString, t);
        if (enabled && 5 >= level) {
            try {
                AdapterForTLog.logw(resolvedDateTag, infoString, t);
            } catch (Throwable throwable) {
            }
            // 统计打印频率，过多时告警
            throttle();
        }
    }

    /**
     * Identity mapping; every log method routes its tag through here before calling TLog.
     */
    public final String resolveTag(String dateTag) {
        return dateTag;
    }

}
