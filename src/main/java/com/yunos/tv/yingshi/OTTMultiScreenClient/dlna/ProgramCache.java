/*
 * A static, synchronized hand-off slot: the player side stores a weak reference, and the DLNA
 * screen reads it later and gets null once the program has been collected.
 */
package com.yunos.tv.yingshi.OTTMultiScreenClient.dlna;

import com.yunos.tv.entity.ProgramRBO;

import java.lang.ref.WeakReference;

/**
 * Hands the program being played, and the index of its episode, to the DLNA screen without
 * keeping it alive.
 */
public class ProgramCache {
    private static WeakReference<ProgramRBO> sProgram;
    private static int sIndex;

    /**
     * Replaces any earlier program; a null reference empties the slot.
     */
    public static synchronized void setProgram(WeakReference<ProgramRBO> program, int index) {
        sProgram = program;
        sIndex = index;
    }

    /**
     * The program handed over, null when none was or it is gone.
     */
    public static synchronized ProgramRBO getProgram() {
        return sProgram != null ? sProgram.get() : null;
    }
}
