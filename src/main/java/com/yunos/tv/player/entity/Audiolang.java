/*
 * A plain holder with public fields. OttVideoInfo.correctVidAndLanguage matches langcode against
 * the requested language and, on a match, switches the playback to vid.
 */
package com.yunos.tv.player.entity;

/**
 * An audio language of a video: its code, its name and the id of the video that carries it.
 */
public class Audiolang {
    public String langcode;
    public String lang;
    public String vid;

    public Audiolang() {
    }

    public Audiolang(String langcode, String lang, String vid) {
        this.langcode = langcode;
        this.lang = lang;
        this.vid = vid;
    }
}
