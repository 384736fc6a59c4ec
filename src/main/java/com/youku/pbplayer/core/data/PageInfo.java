/*
 * One page bound from JSON by fastjson, plus lookups that link its read-aloud sounds to the
 * highlight spans. findAudioIdByPath turns a sound path into its audio id. That id, with a
 * playback position, leads to the span being read through findHighlightDesByAudioPart, or to the
 * wait before the next span through millToNextHighlightDes. All three scan their array linearly
 * and skip null entries, so the arrays need no particular order.
 */
package com.youku.pbplayer.core.data;

import android.graphics.PointF;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.pbplayer.core.data.highlight.HighlightDes;

/**
 * One page of a picture book, as its pageInfo.json describes it: its size and orientation, its
 * anchor point (fractions of its size, y upward), its background image or colour, its background
 * sound and the read-aloud sounds played in order, its views, the reading highlights, and the
 * tips for parents. An optimized page has its background drawn into its views.
 */
public class PageInfo {
    @JSONField(name = "size")
    public CustomData.Size size;

    @JSONField(name = "orientation")
    public String orientation;

    @JSONField(name = "anchorPoint")
    public PointF anchorPoint;

    @JSONField(name = "bgColor")
    public CustomData.ARGB bgColor;

    @JSONField(name = "bgImage")
    public CustomData.ImageInfo bgImage;

    @JSONField(name = "bgSound")
    public CustomData.SoundInfo bgSound;

    @JSONField(name = "contentSounds")
    public CustomData.SoundInfo[] contentSounds;

    @JSONField(name = "children")
    public PbNode[] children;

    @JSONField(name = "highlightDeses")
    public HighlightDes[] highlightDeses;

    @JSONField(name = "tips")
    public String tips;

    @JSONField(name = "optimized")
    public boolean optimized;

    /**
     * The id of the read-aloud sound at that path (relative to the book); null when none is.
     */
    public String findAudioIdByPath(String path) {
        // The path must equal a sound's path exactly; no normalising is done.
        if (contentSounds == null || TextUtils.isEmpty(path)) {
            return null;
        }
        for (CustomData.SoundInfo sound : contentSounds) {
            if (sound != null && path.equals(sound.path)) {
                return sound.audioId;
            }
        }
        return null;
    }

    /**
     * The highlight of that audio whose words span the position (ms); null when none does.
     */
    public HighlightDes findHighlightDesByAudioPart(String audioId, int position) {
        if (highlightDeses == null || audioId == null) {
            return null;
        }
        for (HighlightDes des : highlightDeses) {
            // Both ends are inclusive, so a position that equals one span's end and the next
            // span's start returns whichever comes first in the array.
            if (des != null && audioId.equals(des.audioId)
                    && position >= des.getStartMillseconds() && position <= des.getEndMillseconds()) {
                return des;
            }
        }
        return null;
    }

    /**
     * The time (ms) from the position to the start of the next highlight of that audio;
     * Long.MAX_VALUE when no highlight starts after it.
     */
    public long millToNextHighlightDes(String audioId, int position) {
        // Long.MAX_VALUE is the result whenever no span of that audio starts after the position,
        // including when the array or the id is null.
        long next = Long.MAX_VALUE;
        if (highlightDeses == null || audioId == null) {
            return next;
        }
        for (HighlightDes des : highlightDeses) {
            if (des != null && audioId.equals(des.audioId)) {
                long start = des.getStartMillseconds();
                // Spans that started at or before the position are ignored, the one being read
                // included. For example, starts at 1000, 3000 and 5000 with position 2000 give
                // 1000.
                if (start > position) {
                    next = Math.min(next, start - position);
                }
            }
        }
        return next;
    }
}
