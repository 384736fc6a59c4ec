/*
 * Answers device capability questions, such as RGB565 bitmaps, GIF and card-video playback and
 * floating video. Each call is forwarded to the object returned by MiscUtils.getDeviceJudge(),
 * which is fetched again on every call and never stored here.
 */
package app.env;

import com.youku.android.mws.provider.env.DeviceJudge;
import com.yunos.tv.utils.MiscUtils;

/**
 * 设备能力判断
 */
public class DeviceJudgeProvider implements DeviceJudge {

    /**
     * 是否使用bitmap rgb565压缩
     */
    @Override
    public boolean isBitmapRgb565() {
        return MiscUtils.getDeviceJudge().isBitmapRgb565();
    }

    /**
     * 是否为魔盒（按渠道号判断）
     */
    @Override
    public boolean isMagicBoxByChannelId() {
        return MiscUtils.getDeviceJudge().isMagicBoxByChannelId();
    }

    /**
     * 是否支持播放视频卡片
     */
    @Override
    public boolean isSupportCardVideo() {
        return MiscUtils.getDeviceJudge().isSupportCardVideo();
    }

    /**
     * 是否支持播放gif
     */
    @Override
    public boolean isSupportGif() {
        return MiscUtils.getDeviceJudge().isSupportGif();
    }

    /**
     * 是否支持小窗
     */
    @Override
    public boolean isSupportVideoFloat() {
        return MiscUtils.getDeviceJudge().isSupportVideoFloat();
    }
}
