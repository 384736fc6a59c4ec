/*
 * Six formats, each with a fixed int. The ints 0 to 5 follow the declaration order, but getType
 * returns the stored value, so reordering the constants would not change it.
 */
package com.yunos.tv.player.entity;

/**
 * The format of a video's stream, with the number that is reported to the player.
 */
public enum VideoFormatType {
    FORMAT_NORMAL(0),
    FORMAT_3D(1),
    FORMAT_60FPS(2),
    FORMAT_DOLBY(3),
    FORMAT_DTS(4),
    FORMAT_VR(5);

    private final int type;

    VideoFormatType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
