/*
 * Implements every IVideoHolder method as a harmless no-op. Void methods do nothing, boolean
 * methods return false, getters return null, the page name is empty and the holder name is
 * "VideoHolderFake". The factory returns it when no usable creator exists, so callers always get
 * an object they can call without a null check on the holder itself.
 */
package com.youku.uikit.item.impl.video.videoHolder.impl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.interfaces.IVideoUTGetter;
import com.youku.uikit.item.impl.video.interfaces.OnVideoActionListener;
import com.youku.uikit.item.impl.video.interfaces.OnVideoChangedListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * videoHolder伪类，用于对错误情况做容错处理
 *
 */
public class VideoHolderFake implements IVideoHolder {
    @Override
    public ViewGroup getVideoWindowLayout(Context context) {
        // No layout is ever built, so callers that attach the returned view must handle null.
        return null;
    }

    @Override
    public void setVideoUTGetter(IVideoUTGetter utGetter) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleVideoScreen() {

    }

    @Override
    public void setRatio(int ratio) {
    }

    @Override
    public boolean handleClickEvent() {
        return false;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void setNeedShowMediaCenterInfo(boolean needShow, boolean checkShouldSHown) {

    }

    /**
     * There is no video list, so code reading it must accept null.
     */
    @Override
    public VideoList getVideoList() {
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocue) {

    }

    @Override
    public boolean isVideoPlaying() {
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    public String getVideoHolderName() {
        return "VideoHolderFake";
    }

    @Override
    public void updateVideoList(VideoList videoList) {

    }

    @Override
    public boolean stopPlay() {
        return false;
    }

    @Override
    public ConcurrentHashMap<String, String> getUTExtraProperties(BaseEntity item) {
        // Returns null rather than an empty map, so callers merging these properties must check
        // for null.
        return null;
    }

    @Override
    public void registerVideoActionListener(OnVideoActionListener listener) {

    }

    @Override
    public void unRegisterVideoActionListener(OnVideoActionListener listener) {

    }

    @Override
    public void registerVideoChangedListener(OnVideoChangedListener listener) {

    }

    @Override
    public void unregisterVideoChangedListener(OnVideoChangedListener listener) {

    }

    @Override
    public void onFocusChange(boolean selected) {

    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public boolean isSelected() {
        // Always reports unselected, matching the empty setSelected.
        return false;
    }

    @Override
    public void setScreenAlwaysOn(boolean keepScreenOn) {

    }

    /**
     * Returning false lets the caller see that nothing was attached.
     */
    @Override
    public boolean addToParent(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        return false;
    }

    @Override
    public boolean removeFromParent(ViewGroup parent) {
        // Likewise reports that nothing was removed.
        return false;
    }

    @Override
    public void delayExitRoom() {

    }

    @Override
    public void releaseLastPlayer() {

    }

    /**
     * There are no resources or listeners, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
