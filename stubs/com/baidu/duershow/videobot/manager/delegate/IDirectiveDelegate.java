// Stand-in for the Baidu VideoBot voice SDK: the app's receiver of voice directives.
package com.baidu.duershow.videobot.manager.delegate;

import com.baidu.duershow.videobot.model.VideoBotPlayerInfo;
import com.baidu.duershow.videobot.model.entity.ScreencastEntity;
import com.baidu.duershow.videobot.model.entity.UserEntity;
import com.baidu.duershow.videobot.model.payload.TokenResult;
import com.baidu.duershow.videobot.model.uicontrol.UIControlDirective;

public interface IDirectiveDelegate {
    VideoBotPlayerInfo getCurrentPlayerInfo();

    void play();

    void pause();

    void seekTo(long position);

    void fastForward(long duration);

    void fastBackward(long duration);

    void next();

    void previous();

    void switchResolution(String quality);

    void changeSpeed(float speed);

    void playEpisode(int episode);

    void enableSkip();

    boolean exit();

    boolean onGoBack();

    void onUIControlDirective(UIControlDirective directive);

    void onNotificationAction(int id, int actionIndex);

    UserEntity getUserInfo();

    ScreencastEntity getScreencastDeviceStatus();

    void stopScreencast();

    void startScreencast();

    void onGetTokenResult(TokenResult result);

    void onWakeUpStatus(int code);

    void showControls();

    void hideControls();

    void onFloatStatusChanged(boolean isShow);

    void setExtensionButtonVisibile(boolean visible);
}
