/*
 * Gives the tick rate used to turn /proc time counts into seconds; for example, 250 ticks at 100
 * per second is 2.5 seconds.
 */
package com.youku.tv.ux.monitor.cpu.utils;

import android.system.Os;
import android.system.OsConstants;

/**
 * System configuration values.
 */
public class SysConf {

    /**
     * Clock ticks per second of the kernel (USER_HZ), 100 when it can't be read.
     */
    public static long getScClkTck() {
        try {
            long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            // A non-positive or failing query falls back to 100, so callers never divide by zero.
            return ticks > 0 ? ticks : 100;
        } catch (Throwable e) {
            return 100;
        }
    }
}
