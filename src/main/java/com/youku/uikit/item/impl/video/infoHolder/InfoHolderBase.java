/*
 * Provides empty implementations of the info-holder and mute-listener callbacks, with
 * getLayoutView returning null, so subclasses override only the events they handle.
 */
package com.youku.uikit.item.impl.video.infoHolder;

import android.view.View;

import com.youku.uikit.item.impl.video.interfaces.IInfoHolder;
import com.youku.uikit.item.impl.video.interfaces.OnVideoMuteListener;

public class InfoHolderBase implements IInfoHolder, OnVideoMuteListener{

    @Override
    public void bindData(Object data) {

    }

    @Override
    public View getLayoutView() {
        // Stays null unless a subclass supplies a layout.
        return null;
    }

    @Override
    public void onFocusChange(boolean hasFocus) {

    }

    @Override
    public void unbindData() {

    }

    @Override
    public void onVideoStateChange(int state) {

    }

    @Override
    public void onVideoMuteRemainTimeUpdate(int updateRemianTime) {

    }

    @Override
    public void onVideoMuteStart() {

    }

    @Override
    public void onVideoMuteEnd() {

    }
}
