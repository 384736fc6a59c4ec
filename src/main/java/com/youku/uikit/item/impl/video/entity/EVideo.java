/*
 * Holds the data needed to play one video item: identifiers and URLs, playback position, intro and
 * outro times, ad data and carousel data. Its equals treats two instances as the same video when
 * any one shared key matches, rather than comparing every field. isValid accepts an instance when
 * at least one of those same six keys is set, so any valid video has a key that equals can match
 * on.
 */
package com.youku.uikit.item.impl.video.entity;

import android.text.TextUtils;

import com.zalmefen.ad.pojo.AdInfo;
import com.youku.raptor.framework.model.entity.BaseEntity;

import org.json.JSONObject;

/**
 * 视频信息
 */
public class EVideo extends BaseEntity {

    public String videoId;
    public String channelId;
    public String channelName;
    public String playUrl;
    public String liveUrl;
    public String mark;//角标
    public String videoType;
    /**
     * A playType of 4 turns continuous play off in isEnableContinuePlay, whatever
     * enableContinuePlay says.
     */
    public int playType = 0;
    public String thumbUrl;
    public String startUrl;//启播图
    public String videoSubName;
    public String programId;
    public String videoName;

    public String liveId;//直播id
    public String screenId;

    public boolean free4k;
    public String score;

    public int currTime;//播放时间，单位毫秒
    public int duration;//第一次播放时长，单位毫秒
    public boolean enableContinuePlay = true;
    public boolean enableRetryPlay = false;

    public boolean singleLoop = false;//单集循环开关

    public String fileIndex = "0";//videoInfo里选择播放那一集

    public int startTime;//片头时间
    public int stopTime;//片尾时间

    public int quality = -1;

    public int videoFrom = 7;

    public AdInfo adInfo;//广告信息

    public Object carouselChannel;

    //轮播位-轮播列表
    public int cardType = 0;// 卡片类型 0 视频类型  1 EXT类型
    public boolean isMute = false;

    public int sourceVideoType = 0;//视频数据源坑位类型
    public JSONObject extra;//携带其他数据

    /**
     * 两个对象的内容和要播放的视频是否相同
     * 强调：内容相同，并不意味着两个对象内容完全一致，只要视频相同，是可以播放的，就看做内容相同
     */
    @Override
    public boolean equals(Object other) {
        // Any object that is not an EVideo, including null, is unequal.
        if (!(other instanceof EVideo)) {
            return false;
        }

        EVideo video = (EVideo) other;

        // An identifier only counts when it is present, so two videos that both lack it do not
        // compare equal through it.
        if ((!TextUtils.isEmpty(videoId) && TextUtils.equals(videoId, video.videoId))//videoId相同则认为两个视频相同
                || (!TextUtils.isEmpty(playUrl) && TextUtils.equals(playUrl, video.playUrl))//playUrl相同也认为相同
                || (!TextUtils.isEmpty(liveUrl) && TextUtils.equals(liveUrl, video.liveUrl))
                || (!TextUtils.isEmpty(liveId) && TextUtils.equals(liveId, video.liveId))
                ) {
            return true;
        }

        //广告视频，认为相同
        if (adInfo != null && adInfo.equals(video.adInfo)) {
            return true;
        }

        //轮播创建的视频，传地是channel，认为相同
        if (carouselChannel != null && carouselChannel.equals(video.carouselChannel)) {
            return true;
        }

        return false;
    }

    /**
     * 是否支持连续播放
     */
    public boolean isEnableContinuePlay() {
        // Example: enableContinuePlay true with playType 4 gives false; with the default playType
        // 0 it gives true.
        return enableContinuePlay && (playType != 4);
    }

    /**
     * 当前视频是否合法
     */
    @Override
    public boolean isValid() {
        return (!TextUtils.isEmpty(videoId)
                || !TextUtils.isEmpty(playUrl)
                || !TextUtils.isEmpty(liveUrl)
                || !TextUtils.isEmpty(liveId)
                || adInfo != null
                || carouselChannel != null
        );
    }
}
