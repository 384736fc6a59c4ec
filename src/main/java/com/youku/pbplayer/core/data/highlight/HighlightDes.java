/*
 * Reads the word timings of one highlight from its fastjson-bound fields. The static parse helpers
 * take a word entry apart by position and fall back to an empty word or -1 when the entry is null
 * or too short. isValid combines them to decide whether a word counts, and the two span getters
 * read the first and last entries to give the node's whole time range.
 */
package com.youku.pbplayer.core.data.highlight;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reading highlight of one text node while one audio of the page plays: the node's id, the
 * audio's id, and one entry per word, each a json array [word, start ms, end ms] on the audio's
 * time line.
 */
public class HighlightDes {
    @JSONField(name = "showViewId")
    public String showViewId;

    @JSONField(name = "audio_id")
    public String audioId;

    /**
     * Entries are read by position, not by key, so a short entry yields -1 for its missing times
     * instead of failing.
     */
    @JSONField(name = "detailContents")
    public JSONArray[] detailContents;

    public static String parseWord(JSONArray entry) {
        return entry == null || entry.isEmpty() ? "" : String.valueOf(entry.get(0));
    }

    public static long parseStartMillseconds(JSONArray entry) {
        // Example: ["cat", 120] has size 2, so its start is 120 while parseEndMillseconds gives -1
        // for it.
        return entry == null || entry.size() < 2 ? -1L : entry.getLongValue(1);
    }

    public static long parseEndMillseconds(JSONArray entry) {
        return entry == null || entry.size() < 3 ? -1L : entry.getLongValue(2);
    }

    /**
     * A word takes part in the highlight when it has text and a time span that does not run
     * backward.
     */
    public static boolean isValid(JSONArray entry) {
        long start = parseStartMillseconds(entry);
        long end = parseEndMillseconds(entry);
        // Example: [" ", 0, 10] fails because the trimmed word is empty; ["a", 50, 40] fails
        // because the end comes before the start; an entry with no start gets -1 and fails start
        // >= 0.
        return !TextUtils.isEmpty(parseWord(entry).trim()) && start >= 0 && end >= start;
    }

    /**
     * The start of the first word; -1 without words.
     */
    public long getStartMillseconds() {
        // Only the first entry is read, whether or not it passes isValid.
        return detailContents == null || detailContents.length == 0 ? -1L : parseStartMillseconds(detailContents[0]);
    }

    /**
     * The end of the last word; -1 without words.
     */
    public long getEndMillseconds() {
        return detailContents == null || detailContents.length == 0 ? -1L
                : parseEndMillseconds(detailContents[detailContents.length - 1]);
    }
}
