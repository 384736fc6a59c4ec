/*
 * A mutable holder of two public fields. The no-argument constructor leaves percent at 0 and ratio
 * at 0.0.
 */
package com.yunos.tv.player.entity;

/**
 * What the player tells with its loading info: how much of the buffer is loaded (percent) and the
 * download speed (ratio).
 */
public class InfoExtra {
    public int percent;
    public double ratio;

    public InfoExtra() {
    }

    public InfoExtra(int percent, double ratio) {
        this.percent = percent;
        this.ratio = ratio;
    }
}
