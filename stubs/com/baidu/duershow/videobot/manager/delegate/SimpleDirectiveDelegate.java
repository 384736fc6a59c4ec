// Stand-in for the Baidu VideoBot voice SDK: a directive receiver that ignores every directive
// until a subclass handles it.
package com.baidu.duershow.videobot.manager.delegate;

import com.baidu.duershow.videobot.model.VideoBotPlayerInfo;
import com.baidu.duershow.videobot.model.entity.ScreencastEntity;
import com.baidu.duershow.videobot.model.entity.UserEntity;
import com.baidu.duershow.videobot.model.payload.TokenResult;
import com.baidu.duershow.videobot.model.uicontrol.UIControlDirective;

public abstract class SimpleDirectiveDelegate implements IDirectiveDelegate {
    @Override
    public VideoBotPlayerInfo getCurrentPlayerInfo() {
        return null;
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public void fastForward(long duration) {
    }

    @Override
    public void fastBackward(long duration) {
    }

    @Override
    public void next() {
    }

    @Override
    public void previous() {
    }

    @Override
    public void switchResolution(String quality) {
    }

    @Override
    public void changeSpeed(float speed) {
    }

    @Override
    public void playEpisode(int episode) {
    }

    @Override
    public void enableSkip() {
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public boolean onGoBack() {
        return false;
    }

    @Override
    public void onUIControlDirective(UIControlDirective directive) {
    }

    @Override
    public void onNotificationAction(int id, int actionIndex) {
    }

    @Override
    public UserEntity getUserInfo() {
        return null;
    }

    @Override
    public ScreencastEntity getScreencastDeviceStatus() {
        return null;
    }

    @Override
    public void stopScreencast() {
    }

    @Override
    public void startScreencast() {
    }

    @Override
    public void onGetTokenResult(TokenResult result) {
    }

    @Override
    public void onWakeUpStatus(int code) {
    }

    @Override
    public void showControls() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void onFloatStatusChanged(boolean isShow) {
    }

    @Override
    public void setExtensionButtonVisibile(boolean visible) {
    }
}
