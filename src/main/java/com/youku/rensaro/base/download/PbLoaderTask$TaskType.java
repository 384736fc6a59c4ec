package com.youku.rensaro.base.download;

/**
 * Task type values; an annotation restricting int constants to these three.
 */
public @interface PbLoaderTask$TaskType {
    int TYPE_ALL = 0;
    int TYPE_CACHE = 1;
    int TYPE_DOWNLOAD = 2;
}
