/*
 * A lazily created singleton that keeps registered listeners without duplicates and remembers the
 * furthest init option requested, logging each raise. The instance methods are synchronized on the
 * instance, and getInst is synchronized on the class.
 */
package com.youku.ott.miniprogram.minp.api;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.util.LinkedList;
import java.util.List;

/**
 * Plain stand-in for the init of the mini-program runtime plug-in, an outside engine that this
 * build does not ship: it keeps the listeners and the option that the start preload asks for, so
 * that the boot task runs through; there is no plug-in to download or install.
 */
public class MinpPluginInit {

    private static MinpPluginInit sInst;

    private final List<MinpPublic.IMinpPluginInitListener> mListeners = new LinkedList<>();

    /**
     * Starts at NONE, the lowest option, so the first request for any other option always raises
     * it.
     */
    private MinpPublic.MinpPluginInitOpt mOpt = MinpPublic.MinpPluginInitOpt.NONE;

    public static synchronized MinpPluginInit getInst() {
        if (sInst == null) {
            sInst = new MinpPluginInit();
        }
        return sInst;
    }

    private String tag() {
        return LogEx.tag("MinpPluginInit", this);
    }

    public synchronized void registerListener(MinpPublic.IMinpPluginInitListener listener) {
        // contains uses equals, so a listener registered twice is kept once; a null listener is
        // dropped.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Takes the plug-in as far as opt says, unless an earlier call already asked for as much.
     */
    public synchronized void initPluginIf(MinpPublic.MinpPluginInitOpt opt) {
        // Options only move upward in declaration order: after INSTALL, a DOWNLOAD request is
        // ignored, while DOWNLOAD followed by INSTALL_FIRST_TIME moves on. A null opt is ignored.
        if (opt == null || opt.ordinal() <= mOpt.ordinal()) {
            return;
        }
        mOpt = opt;
        LogEx.w(tag(), "init plugin: " + opt + ", no mini-program plug-in in this build");
    }
}
