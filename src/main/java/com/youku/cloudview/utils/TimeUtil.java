/*
 * Records labelled timestamps from System.nanoTime and logs each gap between consecutive splits
 * plus the total span, all gated by the static sEnable switch shared by every instance. reset
 * starts a new run with an unlabelled first split, addSplit appends one (starting a run first if
 * none exists), and dumpToLog prints the gaps in milliseconds.
 */
package com.youku.cloudview.utils;

import android.util.Log;

import java.util.ArrayList;

public class TimeUtil {
    /**
     * While this is false, instances created then keep null lists until a later addSplit call made
     * while it is true starts a run.
     */
    public static boolean sEnable = false;
    public ArrayList<Long> mSplits;
    public ArrayList<String> mSplitLabels;
    public String mLabel;
    public String mTag;

    public TimeUtil(String tag, String label) {
        reset(tag, label);
    }

    public static void enable(boolean enable) {
        sEnable = enable;
    }

    public void addSplit(String splitLabel) {
        if (!sEnable) {
            return;
        }
        if (mSplits == null) {
            reset();
        }
        long t = System.nanoTime();
        mSplits.add(t);
        mSplitLabels.add(splitLabel);
    }

    public void dumpToLog() {
        if (!sEnable) {
            return;
        }

        int i = 1;
        String str;
        long t1;
        long t;
        try {
            Log.d(this.mTag, mLabel + ": begin");
            // mSplits is null when nothing was recorded while enabled; the resulting exception is
            // caught below and printed.
            t1 = mSplits.get(0);
            t = t1;
            for (; i < mSplits.size(); i++) {
                t = mSplits.get(i);
                str = mSplitLabels.get(i);
                long t2 = mSplits.get(i - 1);
                // Converts nanoseconds to milliseconds: a gap of 2,500,000 ns is logged as 2.5 ms.
                Log.d(this.mTag, mLabel + ":      " + ((t - t2) * 1.0 / 1000000) + " ms, " + str);
            }
            // t ends as the last split, so the total is last minus first, and a run with only the
            // starting split logs 0.0 ms.
            Log.d(this.mTag, mLabel + ": end, " + ((t - t1) * 1.0 / 1000000) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset(String tag, String label) {
        this.mTag = tag;
        this.mLabel = label;
        reset();
    }

    public void reset() {
        if (!sEnable) {
            return;
        }

        if (mSplits == null) {
            mSplits = new ArrayList<Long>();
            mSplitLabels = new ArrayList<String>();
        } else {
            mSplits.clear();
            mSplitLabels.clear();
        }
        // Records the starting point; its null label is never printed because the loop in
        // dumpToLog starts at index 1.
        addSplit(null);
    }
}
