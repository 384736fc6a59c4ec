/*
 * Enumerates the picture qualities, each tied to a fixed int by its constructor; value() returns
 * that int, which runs from 0 to 9 in declaration order.
 */
package com.yunos.tv.playvideo.def;

/**
 * The picture qualities (definitions) with their index in the player's definition table
 * (OTTPelmevioUtils.PELMEVIO_ARRAY) and in a program's video urls.
 */
public enum HuaZhiType {
    PELMEVIO_LIUCHANG(0),
    PELMEVIO_QINGXI(1),
    PELMEVIO_GAOQING(2),
    PELMEVIO_CHAOQING(3),
    PELMEVIO_4K(4),
    PELMEVIO_AUTO(5),
    PELMEVIO_DOLBY(6),
    PELMEVIO_1080HDR(7),
    PELMEVIO_4KHDR(8),
    PELMEVIO_FRAME_ENJOY(9);

    /**
     * As declared, this equals ordinal(); a new or reordered constant needs its own number kept in
     * step with the indexes it is used for.
     */
    private final int value;

    HuaZhiType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
