/*
 * Records the state of one playback: which program, show, episode and video it is, the position
 * reached, and the language, definition and play mode. isSingleLoop reports whether the mode is
 * SINGLELOOP, and toString prints the identifying fields and the position.
 */
package com.youku.child.tv.base.entity.program;

import com.youku.child.tv.video.constants.ProgramLanguage;
import com.youku.child.tv.video.constants.VideoDefinition;

/**
 * Video Play Record.
 */
public class PlayStatus {

    public enum VideoPlayMode {
        DEFAULT_ORDER,
        SINGLELOOP;
    }

    public Program program;
    /**
     * Defaults to DEFAULT_ORDER, so isSingleLoop is false until SINGLELOOP is set.
     */
    public VideoPlayMode playMode = VideoPlayMode.DEFAULT_ORDER;

    public String programId;
    public String showId;
    public String sequence;
    public long position;
    /**
     * transient keeps this text out of Java serialization.
     */
    public transient String tempText;
    public boolean autoPlay = true;
    @ProgramFrom
    public int from = 7;
    public ProgramLanguage language;
    public VideoDefinition definition;
    public String videoId;
    /** Title of the video now played; set when it starts. */
    public String videoName;

    public boolean isSingleLoop() {
        return playMode == VideoPlayMode.SINGLELOOP;
    }

    @Override
    public String toString() {
        // Leaves out program, playMode, autoPlay, tempText and videoName.
        return "PlayStatus{" +
                "showId=" + showId +
                ", programId=" + programId +
                ", sequence=" + sequence +
                ", language=" + language +
                ", definition=" + definition +
                ", position=" + position +
                ", videoId='" + videoId + '\'' +
                '}';
    }
}
