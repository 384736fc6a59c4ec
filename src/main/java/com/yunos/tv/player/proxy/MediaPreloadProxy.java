package com.yunos.tv.player.proxy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.log.SLog;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the player SDK's preloader. The video-info service (UPS) and the CDN cannot be
 * reached here, so it keeps what it is given: the video infos it has answered or built (by video
 * id, with the program they belong to), the streams marked as preloaded, and the fast-play
 * ("PelvaRa") play infos the app hands it, with the rights that the server gives there (VIP
 * video, preview only, trial length). A video info that it does not hold is built from the
 * playback's own parameters (video id and language), without streams.
 */
public class MediaPreloadProxy {
    private static final String TAG = "MediaPreloadProxy";
    private static final MediaPreloadProxy sInstance = new MediaPreloadProxy();

    /** video id to its info */
    private final Map<String, OttVideoInfo> mUpsCache = new LinkedHashMap<String, OttVideoInfo>();
    /** video id to the program it belongs to */
    private final Map<String, String> mUpsPrograms = new LinkedHashMap<String, String>();
    /** video id to the parameters of its preloaded stream (and ad) */
    private final Map<String, Bundle> mPreloaded = new LinkedHashMap<String, Bundle>();
    private String mPelvaRaState;
    private boolean mLowDevicesLevel;

    public static MediaPreloadProxy getInstance() {
        return sInstance;
    }

    /**
     * Answers the video info of the playback's video: the one kept for its id, else one built
     * from the playback (kept from then on). The listener is told at once.
     */
    public void preloadUps(PlaybackInfo playbackInfo, boolean needUpdateM3u8, OnVideoInfoListener listener) {
        OttVideoInfo videoInfo = null;
        if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getFiledId())) {
            String vid = playbackInfo.getFiledId();
            synchronized (this) {
                videoInfo = mUpsCache.get(vid);
                if (videoInfo == null) {
                    videoInfo = new OttVideoInfo(vid, playbackInfo.getLanguage());
                    mUpsCache.put(vid, videoInfo);
                    mUpsPrograms.put(vid, playbackInfo.getProgramId());
                }
            }
        }
        SLog.d(TAG, "preloadUps needUpdateM3u8=" + needUpdateM3u8 + " info=" + videoInfo);
        if (listener != null) {
            listener.onVideoInfoReady(videoInfo);
        }
    }


    public void preloadWithAd(OttVideoInfo videoInfo, PlaybackInfo playbackInfo, Bundle extra) {
        markPreloaded(videoInfo, playbackInfo, extra);
    }

    public void preloadM3u8AndTsToCache(PlaybackInfo playbackInfo, OttVideoInfo videoInfo, Bundle extra) {
        markPreloaded(videoInfo, playbackInfo, extra);
    }

    /**
     * No ad server answers here: the stream is marked preloaded without an ad and the task is run
     * at once.
     */
    public void preloadAdInfoToCache(OttVideoInfo videoInfo, PlaybackInfo playbackInfo, Bundle extra, Runnable runnable) {
        markPreloaded(videoInfo, playbackInfo, extra);
        if (runnable != null) {
            runnable.run();
        }
    }

    private void markPreloaded(OttVideoInfo videoInfo, PlaybackInfo playbackInfo, Bundle extra) {
        if (playbackInfo == null) {
            return;
        }
        String vid = playbackInfo.getFiledId();
        if (TextUtils.isEmpty(vid) && videoInfo != null) {
            vid = videoInfo.getVideoId();
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Bundle params = extra != null ? new Bundle(extra) : new Bundle();
        params.putInt("definition", playbackInfo.getDefinition());
        params.putInt("position", playbackInfo.getPosition());
        synchronized (this) {
            mPreloaded.put(vid, params);
            if (videoInfo != null) {
                mUpsCache.put(vid, videoInfo);
                mUpsPrograms.put(vid, playbackInfo.getProgramId());
            }
        }
    }


    /**
     * Takes a fast-play info given by the server for a program: it needs the video id and the
     * stream (m3u8) url. The video info is then kept with that stream at the saved definition and
     * the rights that the server gives (isVip, isPreview, previewTime in s), so that the playback
     * can start from it within them. The state tells why it was refused.
     */
    public boolean preloadPelvaRa(String programId, String uriVid, JSONObject currentPlayerInfo,
            Map<String, String> playInfo, Map<String, Object> policyInfo) {
        return acceptPelvaRa(programId, playInfo, policyInfo);
    }

    public boolean preloadPelvaRa(String programId, Context context, JSONObject ext,
            Map<String, String> playInfo, Map<String, Object> policyInfo) {
        return acceptPelvaRa(programId, playInfo, policyInfo);
    }

    private boolean acceptPelvaRa(String programId, Map<String, String> playInfo, Map<String, Object> policyInfo) {
        if (playInfo == null) {
            mPelvaRaState = "no_play_info";
            return false;
        }
        String vid = playInfo.get("vid");
        String m3u8Url = playInfo.get("m3u8Url");
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(m3u8Url)) {
            mPelvaRaState = TextUtils.isEmpty(vid) ? "no_vid" : "no_m3u8";
            return false;
        }
        int definition = 2;
        Object saved = policyInfo != null ? policyInfo.get("savedPelmevioIndex") : null;
        if (saved instanceof Integer && (Integer) saved >= 0) {
            definition = (Integer) saved;
        }
        OttVideoInfo videoInfo = new OttVideoInfo(vid, null);
        videoInfo.addDefinition(null, new Definition(definition, m3u8Url));
        // the server's answer for this user: a VIP video, and whether only its preview plays
        videoInfo.setRights(Boolean.parseBoolean(playInfo.get("isVip")),
                Boolean.parseBoolean(playInfo.get("isPreview")), parseInt(playInfo.get("previewTime")));
        synchronized (this) {
            mUpsCache.put(vid, videoInfo);
            mUpsPrograms.put(vid, programId);
        }
        mPelvaRaState = "ok";
        return true;
    }

    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPelvaRaState() {
        return mPelvaRaState;
    }

    public void setPelvaRaState(String state) {
        mPelvaRaState = state;
    }

    /**
     * Forgets the video infos and preloaded streams of a program.
     */
    public synchronized void clear(String programId) {
        Iterator<Map.Entry<String, String>> it = mUpsPrograms.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (TextUtils.equals(entry.getValue(), programId)) {
                mUpsCache.remove(entry.getKey());
                mPreloaded.remove(entry.getKey());
                it.remove();
            }
        }
    }

    public synchronized void clearUpsData() {
        mUpsCache.clear();
        mUpsPrograms.clear();
    }

    /**
     * The carousel's video infos are kept with the others; they go with them.
     */
    public void clearLunboUpsCache() {
        clearUpsData();
    }

    public synchronized void clearPreloadData() {
        mPreloaded.clear();
    }

    /**
     * Another user has other rights: the video infos kept are dropped.
     */
    public void onAccountStateChanged() {
        clearUpsData();
    }

    public void setLowDevicesLevel(boolean low) {
        mLowDevicesLevel = low;
    }
}
