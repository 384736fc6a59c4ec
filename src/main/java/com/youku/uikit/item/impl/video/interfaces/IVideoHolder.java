/*
 * Contract for the holder that embeds a video player in a page. It covers attaching the holder to
 * a parent view and detaching it, swapping the video list, routing clicks and key events, toggling
 * between windowed and full screen, and notifying registered listeners of video changes and
 * actions. It also carries the player lifecycle: stopPlay, releaseLastPlayer and destroy.
 */
package com.youku.uikit.item.impl.video.interfaces;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.uikit.item.impl.video.entity.VideoList;

import java.util.concurrent.ConcurrentHashMap;

public interface IVideoHolder {

    /**
     * The boolean results of addToParent and removeFromParent report whether the holder was
     * attached or detached.
     */
    boolean addToParent(ViewGroup viewGroup, int index, ViewGroup.LayoutParams layoutParams);

    boolean removeFromParent(ViewGroup viewGroup);

    void updateVideoList(VideoList videoList);

    VideoList getVideoList();

    void setVideoUTGetter(IVideoUTGetter videoUTGetter);

    void onFocusChange(boolean isFocus);

    boolean isVideoPlaying();

    boolean isFullScreen();

    boolean handleClickEvent();

    boolean handleKeyEvent(KeyEvent keyEvent);

    void toggleVideoScreen();

    /**
     * Listeners come in register and unregister pairs, so each registration should be matched by
     * its unregister call.
     */
    void registerVideoChangedListener(OnVideoChangedListener listener);

    void unregisterVideoChangedListener(OnVideoChangedListener listener);

    void registerVideoActionListener(OnVideoActionListener listener);

    void unRegisterVideoActionListener(OnVideoActionListener listener);

    void onWindowFocusChanged(boolean hasWindowFocus);

    void setScreenAlwaysOn(boolean on);

    String getPageName();

    void setRatio(int ratio);

    ViewGroup getVideoWindowLayout(Context context);

    /**
     * Returns extra tracking properties for a component as string pairs in a concurrent map.
     */
    ConcurrentHashMap<String, String> getUTExtraProperties(BaseEntity component);

    void setSelected(boolean selected);

    boolean isSelected();

    void destroy();

    boolean stopPlay();

    void releaseLastPlayer();

    void delayExitRoom();

    void setNeedShowMediaCenterInfo(boolean isNeed, boolean isFull);
}
