package com.youku.ott.ottarchsuite.support.api;

/**
 * User tracking: sends click, custom and exposure events, and gives the device id and its bucket.
 */
public interface UtPublic$IUt {
    void commitClickEvt(UtPublic$UtParams utParam);

    void commitCustomEvt(UtPublic$UtParams utParam);

    void commitExposureEvt(UtPublic$UtParams utParam);

    String debugKey();

    boolean inBucket(int line);

    int bucket();

    String utdid();
}
