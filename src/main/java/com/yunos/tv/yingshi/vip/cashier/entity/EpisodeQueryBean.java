/*
 * Mutable serializable holder with getters and setters for a show name, a quantity and a list of
 * episodes. Each episode has an id, an episode label and an unlock flag. Nothing here checks that
 * quantity matches the size of the list.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The episodes chosen for one unlock purchase, sent with the order under the product's skuId.
 */
public class EpisodeQueryBean implements Serializable {
    public String showName;
    /**
     * quantity is 0 until it is set.
     */
    public int quantity;
    /**
     * videoList is null until it is set; the setter stores the given list itself.
     */
    public List<VideoListBean> videoList;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /** One chosen episode. */
    public static class VideoListBean implements Serializable {
        public String vid;
        public String showVideoep;
        /**
         * unlock is false until it is set.
         */
        public boolean unlock;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getShowVideoep() {
            return showVideoep;
        }

        public void setShowVideoep(String showVideoep) {
            this.showVideoep = showVideoep;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public void setUnlock(boolean unlock) {
            this.unlock = unlock;
        }
    }
}
