/*
 * A holder for the plug-in's nested types; the declaration order of MinpPluginInitOpt matters,
 * because MinpPluginInit compares options by ordinal.
 */
package com.youku.ott.miniprogram.minp.api;

/**
 * The public types of the mini-program plug-in.
 */
public class MinpPublic {

    /** How far the start preload takes the mini-program plug-in. */
    public enum MinpPluginInitOpt {
        NONE,
        DOWNLOAD,
        INSTALL_FIRST_TIME,
        INSTALL
    }

    /** Told about the plug-in's init; registered through MinpPluginInit.registerListener. */
    public interface IMinpPluginInitListener {
    }
}
