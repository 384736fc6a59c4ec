/*
 * Maps each kind of video to the int the server sends. EPISODE has ordinal 0 but value 1, so
 * compare server values with ValueOf(), not with ordinal().
 */
package com.yunos.tv.entity;

/**
 * Kind of a video inside a program's video list (SequenceRBO.videoType).
 * Only EPISODE (正片, value 1) has a fixed meaning in the callers; every other value is treated as
 * an extra video (trailer, sidelights...).
 */
public enum VideoTypeEnum {
    /** 正片 - a regular episode. */
    EPISODE(1),
    /** 预告片 - trailer. */
    TRAILER(2),
    /** 花絮 - sidelights and other extra videos. */
    EXTRA(3);

    private final int value;

    VideoTypeEnum(int value) {
        this.value = value;
    }

    /** The int sent by the server for this kind. */
    public int ValueOf() {
        return value;
    }
}
