/*
 * Pairs each message id with its send delay in immutable objects. There is no equals override, so
 * two instances compare by identity even when they have the same id.
 */
package com.youku.tv.common;

/**
 * The messages the pages send themselves: each has its what (id) and the delay it is sent with.
 */
public class MessageID {

    // 上报当前可见 item 的曝光
    public static final MessageID MSG_ID_EXPOSURE_ITEMS = new MessageID(1001, 1000);
    // 更新可见 item 的 CDN 缓存
    public static final MessageID MSG_ID_UPDATE_CDN_CACHE = new MessageID(1002, 2000);

    public final int id;
    public final long delay;

    public MessageID(int id, long delay) {
        this.id = id;
        this.delay = delay;
    }
}
