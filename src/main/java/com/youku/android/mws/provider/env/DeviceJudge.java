package com.youku.android.mws.provider.env;

/**
 * Judgements about the device the app runs on.
 */
public interface DeviceJudge {

    boolean isBitmapRgb565();

    boolean isMagicBoxByChannelId();

    boolean isSupportCardVideo();

    boolean isSupportGif();

    boolean isSupportVideoFloat();
}
