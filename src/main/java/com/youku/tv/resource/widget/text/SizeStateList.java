/*
 * Resolves a text size from a view's current Android state set, in the manner of a state list:
 * stateSpecs[i] pairs with textSizes[i], and getTextSizeForState returns the size of the first
 * spec that matches. The constructor settles the default size up front. valueOf wraps one size in
 * a single-entry list whose empty spec matches every state.
 */
package com.youku.tv.resource.widget.text;

import android.util.SparseArray;
import android.util.StateSet;

import java.lang.ref.WeakReference;
import java.util.Arrays;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SizeStateList {

    // Static Variables
    public static final int[][] DEFAULT_STATE_SPECS = {{}};
    public static final SparseArray<WeakReference<SizeStateList>> WEAK_CACHE = new SparseArray<WeakReference<SizeStateList>>();

    // State Config
    public int[][] stateSpecs;
    // Parallel to stateSpecs; entry i is the size used when stateSpecs[i] matches.
    public int[] textSizes;
    public int defaultTextSize = 0;

    // ==========================================
    // Constructor
    // ==========================================

    public SizeStateList() {

    }

    // Starts at textSizes[0], then each empty spec overwrites it, so the last empty entry wins;
    // e.g. specs {{focused},{}} with sizes {32,24} give a default of 24. With no specs it stays 0.
    public SizeStateList(int[][] states, int[] textSizes) {
        stateSpecs = states;
        this.textSizes = textSizes;
        if (stateSpecs.length > 0) {
            defaultTextSize = textSizes[0];
            // An empty state spec marks the default entry
            for (int i = 0; i < stateSpecs.length; i++) {
                if (stateSpecs[i].length == 0) {
                    defaultTextSize = textSizes[i];
                }
            }
        }
    }

    // ==========================================
    // Create Instance
    // ==========================================

    @SuppressWarnings("SameParameterValue")
    public static SizeStateList valueOf(int textSize) {
        synchronized (WEAK_CACHE) {
            return new SizeStateList(DEFAULT_STATE_SPECS, new int[]{textSize});
        }
    }

    // ==========================================
    // Getter
    // ==========================================

    public boolean isStateful() {
        // True only with two or more specs, so a list built by valueOf is never stateful.
        return stateSpecs.length > 1;
    }

    // Checks specs in order and stops at the first match, so an early empty spec hides later ones;
    // e.g. specs {{focused},{}} with sizes {32,24} return 32 for {focused, enabled} and 24 for
    // {enabled}. defaultSize is returned only when nothing matches.
    public int getTextSizeForState(int[] stateSet, int defaultSize) {
        final int N = stateSpecs.length;
        for (int i = 0; i < N; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], stateSet)) {
                return textSizes[i];
            }
        }
        return defaultSize;
    }

    public int getDefaultTextSize() {
        return defaultTextSize;
    }

    // ==========================================
    // Other Method
    // ==========================================

    @Override
    public String toString() {
        return "SizeStateList" + "{" + "mStateSpecs=" + Arrays.deepToString(stateSpecs) +
                "mTextSizes=" + Arrays.toString(textSizes) + "mDefaultTextSize=" + defaultTextSize + "}";
    }

    // ==========================================
    // Getter & Setter
    // ==========================================

    public int[] getTextSizes() {
        return textSizes;
    }

    public int[][] getStates() {
        return stateSpecs;
    }

}
