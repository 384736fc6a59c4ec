/*
 * Measures named steps of some work against the uptime clock. The constructor and reset mark the
 * start; each addSplit records the time at which a step ends. dumpToLog logs each step as the time
 * since the previous mark, then the total up to the last split. Labels and times are kept in two
 * parallel lists in call order.
 */
package com.yunos.tv.perf;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the steps of some work: each addSplit marks the end of a step, dumpToLog writes the
 * steps' durations and the total.
 */
public class TimeLogFree {

    private final String mTag;
    private final String mLabel;
    private long mStart;
    private final List<String> mSplitLabels = new ArrayList<>();
    private final List<Long> mSplits = new ArrayList<>();

    public TimeLogFree(String tag, String label) {
        mTag = tag;
        mLabel = label;
        reset();
    }

    public void reset() {
        mStart = SystemClock.uptimeMillis();
        mSplitLabels.clear();
        mSplits.clear();
    }

    public void addSplit(String splitLabel) {
        mSplitLabels.add(splitLabel);
        mSplits.add(SystemClock.uptimeMillis());
    }

    public void dumpToLog() {
        Log.d(mTag, mLabel + ": begin");
        long previous = mStart;
        // For example, start 1000 with splits at 1030 and 1100 logs 30 ms and 70 ms, then a total
        // of 100 ms.
        for (int i = 0; i < mSplits.size(); i++) {
            long now = mSplits.get(i);
            Log.d(mTag, mLabel + ":      " + (now - previous) + " ms, " + mSplitLabels.get(i));
            previous = now;
        }
        // Measured to the last split, not to now. With no splits it is 0 ms.
        Log.d(mTag, mLabel + ": end, " + (previous - mStart) + " ms");
    }
}
