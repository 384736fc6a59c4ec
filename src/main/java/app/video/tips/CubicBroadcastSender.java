/*
 * Sends playback state to the TV shopping service as broadcasts to the boot_tvshop_service action,
 * with FLAG_INCLUDE_STOPPED_PACKAGES set so that stopped packages also receive them. Both senders
 * get their extras from buildBroadcastExtras. That method returns null while an ad is still
 * playing and otherwise fills a Bundle from the video manager and the program. The static enabled
 * flag turns off all sending. Every failure is caught and printed, and no error reaches the
 * caller.
 */
package app.video.tips;

import android.content.Intent;
import android.os.Bundle;

import app.play.PlayGlobal;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.playvideo.BaseVideoManager;

import java.util.List;

/**
 * 向电视购物服务发送播放状态广播
 *
 */
public class CubicBroadcastSender {

    public static final String TAG_APP_FROM = "appfrom";
    public static final String TAG_ACTIVITY_STATE = "activitystate";
    public static final String TAG_ACTIVITY_PAUSE = "onpause";
    public static final String TAG_ACTIVITY_RESUME = "onresume";

    public static final String TAG = "TvTaobaoBroadcast";
    public static final String TAG_VIDEO_ID = "videoid";
    public static final String TAG_VIDEO_NAME = "videoname";
    public static final String TAG_VIDEO_SUB_ID = "videosubid";
    /**
     * Carries the same episode sequence value as TAG_VIDEO_SUB_ID under a second key name, and the
     * two are always written together.
     */
    public static final String TAG_VIODE_SUB_ID = "viodesubid";
    public static final String TAG_VIDEO_SUB_NAME = "videsubname";
    public static final String TAG_VIDEO_POSTION = "position";
    public static final String TAG_VIDEO_STATE = "videostate";
    public static final String TAG_IS_FULLSCREEN = "isfullscreen";
    public static final String TAG_TYPE = "type";
    public static final String TAG_START_TIME = "starttime";
    public static final String TAG_END_TIME = "endtime";
    public static final String TAG_SHOW_TYPE = "showtype";
    public static final String TAG_IS_SHOW_VIEW = "isshowview";
    public static final String TAG_IS_MANUAL_UNFULLSCRREN = "ismanualunfullscreen";

    /**
     * Public and mutable, so any caller can switch every broadcast in this class off or on at run
     * time.
     */
    public static boolean enabled = true;

    //通知播放状态
    public static void sendActivityState(BaseVideoManager videoManager, ProgramRBO program, int currentPlayIndex){
        if (!enabled) return;
        try {
            // Unlike sendVideoInfoBroadcast, this path sends only when snapshot caching is on and
            // the device is either not isDModeType or is isTaitanType.
            if(PlayGlobal.useSnapshotCache){
                if((!DModeProxy.getProxy().isDModeType()) || (DModeProxy.getProxy().isTaitanType())){
                    Intent intent = new Intent();
                    intent.setAction("com.yunos.tvshopping.broadcast.boot_tvshop_service");
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    
                    // Without a manager or a program, the intent carries only the resume state and
                    // the appfrom package name.
                    if(videoManager == null || program == null){
                        if(DebugConfig.isDebug()){
                            Log.w(TAG, "sendActivityState videoManager = null or program = null");
                        }
                        intent.putExtra(TAG_ACTIVITY_STATE, TAG_ACTIVITY_RESUME);
                        intent.putExtra(TAG_APP_FROM, "com.yunos.tv.yingshi.boutique");
                    }else{
                        Bundle extras = buildBroadcastExtras(videoManager, program, true, currentPlayIndex);
                        // While an ad is still playing the extras come back null, yet the intent
                        // is still sent, with no extras at all, not even the activity state.
                        if(extras != null){
                            extras.putString(TAG_ACTIVITY_STATE, TAG_ACTIVITY_RESUME);
                            intent.putExtras(extras);
                        }
                    }
                    
                    if(DebugConfig.isDebug()){
                        Log.d(TAG, "send simulate TvTaobao Broadcast: activitystate = onresume");
                    }
                    
                    Raptor.getAppCxt().sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the playing video's info (the same extras as the activity state, without the state)
     * when an advert window of the video is reached. Nothing goes out while an ad plays or when
     * sending is off.
     */
    public static void sendVideoInfoBroadcast(BaseVideoManager videoManager, ProgramRBO program, int currentPlayIndex) {
        // This path skips the snapshot-cache and device-type checks and sends nothing at all when
        // the extras are null.
        if (!enabled || videoManager == null || program == null) return;
        try {
            Bundle extras = buildBroadcastExtras(videoManager, program, true, currentPlayIndex);
            if (extras == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.yunos.tvshopping.broadcast.boot_tvshop_service");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtras(extras);
            Raptor.getAppCxt().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bundle buildBroadcastExtras(BaseVideoManager videoManager, ProgramRBO program, boolean isShowVideo, int currentPlayIndex){
        // The ad check runs only for a non-null manager. The callers in this class never pass a
        // null manager here.
        if(videoManager != null && !videoManager.isAdComplete()){
            Log.e(TAG, "==isad return==");
            return null;
        }

        Bundle extra = new Bundle();
        try {

            // Sends the enum's ordinal, so reordering the VideoPlayType constants changes the
            // number that receivers get.
            extra.putInt(TAG_TYPE, videoManager.getVideoPlayType().ordinal());//播放器类型
            extra.putLong(TAG_VIDEO_POSTION, videoManager.getCurrentPosition());
            extra.putInt(TAG_VIDEO_STATE, videoManager.getCurrentState());
            boolean isFullScreen = videoManager.getVideoPlayType() == VideoPlayType.zixun ? true : videoManager.isFullScreen();
            extra.putBoolean(TAG_IS_FULLSCREEN, isFullScreen);//资讯类型始终视为全屏

            extra.putBoolean(TAG_IS_SHOW_VIEW, isShowVideo);
            extra.putString(TAG_VIDEO_ID, (program).getProgramId());
            extra.putString(TAG_VIDEO_NAME, (program).getShow_showName());

            extra.putInt(TAG_SHOW_TYPE, (program).getShow_showType());
    
            extra.putInt("fileIndex", currentPlayIndex);//当前播放剧集索引
            final List<SequenceRBO> episodes = program.getVideoSequenceRBO_ALL();
            // The episode sub-ids are written only for a valid index. For example, index 3 with 3
            // episodes, or index -1, leaves both keys out.
            if(episodes != null && currentPlayIndex >= 0 && currentPlayIndex < episodes.size()){
                extra.putString(TAG_VIDEO_SUB_ID, "" + episodes.get(currentPlayIndex).sequence);
                extra.putString(TAG_VIODE_SUB_ID, episodes.get(currentPlayIndex).sequence + "");
            }

            extra.putBoolean(TAG_IS_MANUAL_UNFULLSCRREN, videoManager.isManualUnfullScreen());
            //播放条件
            if(program.charge != null){
                // The charge fields are left out entirely when program.charge is null. Price and
                // primeCost are still written after this block.
                extra.putInt("chargeType", program.charge.chargeType);
                extra.putBoolean("isPay", program.charge.isPay);
                extra.putBoolean("isPurchased", program.charge.isPurchased);
                extra.putBoolean("isVip", program.charge.isVip);
            }
            extra.putLong("price", (program).price);
            extra.putLong("primeCost", (program).primeCost);
            // Always false. No value from the program is used for it.
            extra.putBoolean("isPrevue", false);
            extra.putInt("fileCount", program.getShow_episodeTotal());//剧集数
            extra.putBoolean("isDynCount", program.isShow_isDynTotal());//剧集数是否动态更新
            extra.putString("fileId", program.fileId);
            extra.putInt("from", program.getShow_from());
            extra.putString("appfrom", "com.yunos.tv.yingshi.boutique");

        } catch (Exception e) {
            // 信息不全时返回已填入的部分
        }

        // If a getter throws partway, the catch keeps the keys written so far and returns that
        // partial bundle, not null.
        return extra;
    }
}
