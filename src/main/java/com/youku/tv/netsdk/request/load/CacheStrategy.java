/*
 * Source-only cache strategy constants, each a distinct single-bit flag.
 */
package com.youku.tv.netsdk.request.load;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>缓存策略
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CacheStrategy {
    int MEMORY = 1;
    int DISK = 1 << 1;
    /**
     * ALL is its own bit (4), not MEMORY | DISK, which is 3.
     */
    int ALL = 1 << 2;
    int NONE = 1 << 3;
}
