/*
 * Holds one episode entry of a pay-per-episode list: the video id, the label shown for it, and two
 * flags the list sets and reads through plain setters and getters. Both unlock and selected start
 * false until a setter changes them.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;

/**
 * One episode that a single purchase can unlock: its video id, label and state.
 */
public class EpisodeVideoInfo implements Serializable {
    public String vid;
    public String showVideoep;
    public boolean unlock;
    public boolean selected;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setShowVideoep(String showVideoep) {
        this.showVideoep = showVideoep;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVid() {
        return vid;
    }

    public String getShowVideoep() {
        return showVideoep;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public boolean isSelected() {
        return selected;
    }
}
