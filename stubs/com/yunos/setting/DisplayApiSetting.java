package com.yunos.setting;

/**
 * Stand-in for the display settings type of the YunOS TV settings service jar (a device library,
 * loaded from the system when present). Only its parameter types are needed here.
 */
public class DisplayApiSetting {

    /** Picture position / size, same fields as com.yunos.settings.lib.Position. */
    public static class Position {
        public int hPosition;
        public int vPosition;
        public int hSize;
        public int vSize;
    }

    /** White balance, same fields as com.yunos.settings.lib.Wbalance. */
    public static class Wbalance {
        public int r_pre_offset;
        public int g_pre_offset;
        public int b_pre_offset;
        public int r_gain;
        public int g_gain;
        public int b_gain;
        public int r_post_offset;
        public int g_post_offset;
        public int b_post_offset;
    }
}
