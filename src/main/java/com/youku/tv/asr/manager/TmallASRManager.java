/*
 * Holds the two bundle key strings, each equal to its own constant name.
 */
package com.youku.tv.asr.manager;

/**
 * The keys of the result bundle that a play or UI-control directive returns for a voice command:
 * the message told back on success or on failure.
 */
public class TmallASRManager {
    public static final String successMsg = "successMsg";
    public static final String errorMsg = "errorMsg";
}
