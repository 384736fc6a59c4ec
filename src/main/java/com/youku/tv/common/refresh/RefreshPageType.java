/*
 * A fixed set of two pages, each pairing a numeric id with a short name; both values are set once
 * in the constructor and never change.
 */
package com.youku.tv.common.refresh;

/**
 * Pages that take data refresh notifications. The id keys the registered results; the name is
 * written into the refresh tasks.
 */
public enum RefreshPageType {
    /** The home page (channel data). */
    REFRESH_TYPE_HOME(1, "home"),
    /** The message pop-ups ("flying pig"). */
    REFRESH_TYPE_FLYPIG(2, "flypig");

    private final int mId;
    private final String mName;

    RefreshPageType(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
