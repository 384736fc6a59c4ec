/*
 * Lets a page expose its spm address and its tracking info. Implementers must supply both getters,
 * while the stop check defaults to false.
 */
package com.yunos.tv.ut;

/**
 * A page with an spm address and the tracking fields it hands on.
 */
public interface ISpm {

    String getSpm();

    TBSInfo getTBSInfo();

    /**
     * Whether the page has been stopped (is no longer visible).
     */
    default boolean isActivityHasStop() {
        return false;
    }
}
