/*
 * A mutable number-and-url pair. OttVideoInfo groups these per language and picks among them by
 * the definition field only, never by the url.
 */
package com.yunos.tv.player.entity;

/**
 * One definition of a video's stream: its number (the index into a program's video urls) and the
 * url that plays it.
 */
public class Definition {
    public int definition;
    public String url;

    public Definition() {
    }

    public Definition(int definition, String url) {
        this.definition = definition;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
