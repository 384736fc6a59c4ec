/*
 * Names a group of videos by groupId and holds its sequence list, which may be null when absent.
 */
package com.yunos.tv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of videos of a program (for example the episodes, or the trailers).
 */
public class VideoGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    public String groupId;
    public List<SequenceRBO> video;
}
