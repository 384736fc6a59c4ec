/*
 * Holds the string constants that both sides of the voice-command exchange must agree on: two
 * intent action names and the command words that can arrive in the type extra.
 */
package com.youku.android.mws.provider.asr.data;

/**
 * The broadcast actions a voice assistant uses to talk to the app, and the command types it sends
 * in the "type" extra.
 */
public class ASRAction {
    /**
     * The two actions are different strings, so a receiver whose intent filter matches one of them
     * never gets broadcasts sent with the other.
     */
    public static final String asr_recive_action = "com.youku.tv.asr.action.RECEIVE";
    public static final String asr_send_action = "com.youku.tv.asr.action.SEND";

    /**
     * Command values are compared as exact lowercase strings, so changing one breaks every sender
     * still using the old word.
     */
    public static final String asr_pause = "pause";
    public static final String asr_continue = "continue";
    public static final String asr_play = "play";
    public static final String asr_fastforward = "fastforward";
    public static final String asr_fastbackward = "fastbackward";
    public static final String asr_skipforward = "skipforward";
    public static final String asr_skipbackward = "skipbackward";
    public static final String asr_fullscreen = "fullscreen";
    public static final String asr_unfullscrenn = "unfullscreen";
    public static final String asr_next = "next";
    public static final String asr_previous = "previous";
    public static final String asr_select = "select";
    public static final String asr_favor = "favor";
    public static final String asr_unfavor = "unfavor";
    public static final String asr_back = "back";
}
