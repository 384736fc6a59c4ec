/*
 * Groups int constants that tag a preload job: request, view, other work, or play caching.
 */
package com.youku.child.tv.base.preload;

public @interface PreloadType {
    /**
     * 预加载Mtop
     */
    int TYPE_MTOP = 1;
    /**
     * 预加载View
     */
    int TYPE_VIEW = 2;
    /**
     * 预先操作
     */
    int TYPE_OTHERS = 3;
    /**
     * 预缓存播放
     */
    int TYPE_PRELOAD_PLAY = 4;
}
