/*
 * One callback that hands over the OttVideoInfo once it is ready.
 */
package com.yunos.tv.player.listener;

import com.yunos.tv.player.entity.OttVideoInfo;

/**
 * Told when the video's information (streams, previews, points) is ready.
 */
public interface OnVideoInfoListener {
    void onVideoInfoReady(OttVideoInfo videoInfo);
}
