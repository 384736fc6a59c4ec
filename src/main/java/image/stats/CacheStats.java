/*
 * Keeps global image cache counters as static fields, with error code constants, and logs the
 * memory hit rate from the hit and miss counts.
 */
package image.stats;

import image.util.ImageLog;

public class CacheStats {

    public static final String ERROR_FIND_MEM_CACHE = "100";
    public static final String ERROR_FIND_DISK_CACHE = "101";
    public static final String ERROR_DOWNLOAD = "102";
    public static final String ERROR_DECODE = "103";

    // 初始化为 1, 保证除数不为 0
    public static int loadCount = 0;
    public static int memHitCount = 1;

    public static int memMissCount = 1;
    public static int diskHitCount = 0;
    public static int localLoadCount = 0;
    public static int networkCount = 0;

    public static int networkLoadCount = 0;
    public static int decodeCount = 0; // 解码

    /**
     * The read is not synchronized. Starting from 1 and 1 the first log shows 0.5; after three
     * hits and one miss it shows 4 / (4 + 2) ≈ 0.667.
     */
    public static void logMemHitRate() {
        ImageLog.log("MemCacheHit", "now mem cache hit = " +
                (float) memHitCount / (memHitCount + memMissCount));
    }

    /**
     * The counters are static synchronized, so every increment locks on the CacheStats class.
     */
    public static synchronized void countLoad() {
        loadCount++;
    }

    public static synchronized void countMemHit() {
        memHitCount++;
    }

    public static synchronized void countMemMiss() {
        memMissCount++;
    }

    public static synchronized void countDecode() {
        decodeCount++;
    }

}
