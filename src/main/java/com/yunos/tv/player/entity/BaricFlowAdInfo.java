/*
 * A mutable pair of ints with public fields. OttVideoInfo keeps a list of them, which is filled
 * through the list that getBFAdInfo returns.
 */
package com.yunos.tv.player.entity;

/**
 * An ad inserted in a video's stream: the time it starts on the stream's timeline (STA) and its
 * length (AL), in the units of the player's positions.
 */
public class BaricFlowAdInfo {
    public int STA;
    public int AL;

    public BaricFlowAdInfo() {
    }

    public BaricFlowAdInfo(int sta, int al) {
        this.STA = sta;
        this.AL = al;
    }
}
