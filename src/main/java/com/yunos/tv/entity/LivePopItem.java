/*
 * Records one live room prompt so that repeats can be counted and timed. equals and hashCode both
 * use only liveId, so a list lookup finds the stored entry for the same room whatever its date or
 * count.
 */
package com.yunos.tv.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A live room the user was prompted about (exit-dialog live pop). Stored as JSON (fastjson) in a
 * list; equality is by liveId so a fresh entry can replace the stored one.
 */
public class LivePopItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String liveId;
    /** Time of the last prompt (server-corrected milliseconds). */
    public long date;
    /** How many times the prompt has been shown. */
    public int liveStatus;

    public LivePopItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LivePopItem)) {
            return false;
        }
        String other = ((LivePopItem) o).liveId;
        // An empty or null liveId never equals another entry, not even one with an empty id, yet
        // hashCode still gives such entries equal hashes.
        return !TextUtils.isEmpty(liveId) && liveId.equals(other);
    }

    @Override
    public int hashCode() {
        // A null liveId hashes to 0, and so does an empty one, since "".hashCode() is 0.
        return liveId == null ? 0 : liveId.hashCode();
    }
}
