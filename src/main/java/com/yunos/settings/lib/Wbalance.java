/*
 * Holds nine public ints, a pre offset, gain and post offset for each of red, green and blue.
 * Offsets start at 0 and gains at 1024. toString groups them by kind for logs.
 */
package com.yunos.settings.lib;

/**
 * White balance of the display: per-channel pre offset, gain (1024 = 1.0) and post offset. The
 * field order matches the settings service's own Wbalance type, into which it is copied field by
 * field.
 */
public class Wbalance {
    public int r_pre_offset;
    public int g_pre_offset;
    public int b_pre_offset;
    /**
     * The gains start at 1024, which is 1.0. With zero offsets, a new Wbalance therefore leaves
     * each channel at its level; for example, a gain of 512 would halve it.
     */
    public int r_gain = 1024;
    public int g_gain = 1024;
    public int b_gain = 1024;
    public int r_post_offset;
    public int g_post_offset;
    public int b_post_offset;

    @Override
    public String toString() {
        return "Wbalance{gain=" + r_gain + "/" + g_gain + "/" + b_gain
                + ", pre=" + r_pre_offset + "/" + g_pre_offset + "/" + b_pre_offset
                + ", post=" + r_post_offset + "/" + g_post_offset + "/" + b_post_offset + "}";
    }
}
