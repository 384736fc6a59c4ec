/*
 * Maps an Android view state set to a bold flag, in the manner of a state list: stateSpecs[i]
 * pairs with flags[i], and getBoldForState returns the flag of the first spec that matches the
 * current states. The constructor settles the default flag up front. valueOf builds a single-entry
 * list whose empty spec matches every state.
 */
package com.youku.tv.resource.widget.text;

import android.util.SparseArray;
import android.util.StateSet;

import java.lang.ref.WeakReference;
import java.util.Arrays;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BoldStateList {

    // Static Variables
    public static final int[][] DEFAULT_STATE_SPECS = {{}};
    public static final SparseArray<WeakReference<BoldStateList>> WEAK_CACHE = new SparseArray<>();

    // State Config
    public int[][] stateSpecs;
    // Parallel to stateSpecs; entry i is the flag used when stateSpecs[i] matches.
    public boolean[] flags;
    public boolean defaultFlag = false;

    // ==========================================
    // Constructor
    // ==========================================

    public BoldStateList() {

    }

    // Starts from flags1[0], then every empty spec overwrites it, so the last empty entry wins;
    // e.g. specs {{focused},{}} with flags {true,false} give defaultFlag false. With zero specs
    // defaultFlag stays false.
    public BoldStateList(int[][] states, boolean[] flags1) {
        this.stateSpecs = states;
        this.flags = flags1;
        if (this.stateSpecs.length > 0) {
            this.defaultFlag = flags1[0];
            // An empty state spec marks the default entry
            for (int i = 0; i < this.stateSpecs.length; i++) {
                if (this.stateSpecs[i].length == 0) {
                    this.defaultFlag = flags1[i];
                }
            }
        }
    }

    // ==========================================
    // Create Instance
    // ==========================================

    public static BoldStateList valueOf(boolean isBold) {
        synchronized (WEAK_CACHE) {
            return new BoldStateList(DEFAULT_STATE_SPECS, new boolean[]{isBold});
        }
    }

    // ==========================================
    // Getter
    // ==========================================

    public boolean isStateful() {
        // True only with two or more specs, so a list built by valueOf is never stateful.
        return stateSpecs.length > 1;
    }

    // Scans in order and returns on the first match, so an empty spec placed early shadows all
    // later ones; e.g. specs {{pressed},{}} with flags {true,false} give true for {pressed,
    // enabled} and false for {enabled}. isBold is returned only when nothing matches.
    public boolean getBoldForState(int[] stateSet, boolean isBold) {
        final int N = stateSpecs.length;
        for (int i = 0; i < N; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], stateSet)) {
                return flags[i];
            }
        }
        return isBold;
    }

    public boolean getDefaultBold() {
        return defaultFlag;
    }

    // ==========================================
    // Other Method
    // ==========================================

    @Override
    public String toString() {
        return "BoldStateList" + "{" + "mStateSpecs=" + Arrays.deepToString(stateSpecs) +
                "mFlags=" + Arrays.toString(flags) + "mDefaultFlag=" + defaultFlag + "}";
    }

    // ==========================================
    // Getter & Setter
    // ==========================================

    public boolean[] getFlags() {
        return flags;
    }

    public int[][] getStates() {
        return stateSpecs;
    }

}
