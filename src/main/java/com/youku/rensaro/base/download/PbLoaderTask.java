/*
 * Holds only the three int type values of a loader task: 0 for all, 1 for cache and 2 for
 * download.
 */
package com.youku.rensaro.base.download;

/** The task type values of a loader task. */
public final class PbLoaderTask {
    /**
     * Task type values; an annotation restricting int constants to these three.
     */
    public @interface TaskType {
        int TYPE_ALL = 0;
        int TYPE_CACHE = 1;
        int TYPE_DOWNLOAD = 2;
    }
}
