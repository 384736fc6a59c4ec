/*
 * Defines the playback action names as string constants and sends one ASR analytics event.
 * sendAsrInfo packs params, type and host into a property map and sends it through UTProxy under
 * event id "asr_info", with ext as the page id.
 */
package app.ut.report;

import android.util.Log;

import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public class UtReporter {
    public static String playAction = "play";          //播放
    public static String pauseAction = "pause";         //暂停
    public static String nextAction = "next";          //下一个
    public static String previousAction = "previous";      //上一个
    public static String playEpisodeAction = "playEpisode";     //播放某一集
    public static String fastBackwardAction = "fastBackward";   //快退
    public static String fastForwardAction = "fastForward";    //快进
    public static String seekToAction = "seekTo";        //拖动到某一个位置
    public static String changeSpeedAction = "changeSpeed";   //设置播放倍速
    public static String switchResolutionAction = "switchResolution";  //切换分辨率
    public static String enableSkipAction = "enableSkip";    //开启片头片尾跳过
    public static String exitAction = "exit";           //退出
    public static String onGoBackAction = "onGoBack";       //回退
    public static String collectPlayAction = "collectPlay";   //收藏节目
    public static String unCollectPlayAction = "unCollectPlay"; //取消收藏

    public static void sendAsrInfo(String type, String host, String params, String ext){
        // Any Throwable from building or sending the event is logged as a warning and swallowed,
        // so reporting never fails the caller.
        try {
            // A ConcurrentHashMap cannot hold null keys or values; entries go in through
            // MapUtils.putValue rather than put.
            ConcurrentHashMap<String, String> props = new ConcurrentHashMap<>();
            MapUtils.putValue(props,"params", params);
            MapUtils.putValue(props, "type", type);
            MapUtils.putValue(props, "host", host);
            UTProxy.getProxy().sendEvent(new UTParams().eventId("asr_info").pageId(ext).props(props));
        } catch (Throwable e) {
            Log.w("reportAgooOnMessageFail", "reportAgooOnMessageFail", e);
            return;
        }
    }
}
