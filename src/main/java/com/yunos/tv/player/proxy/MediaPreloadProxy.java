/*
 * Keeps, per video id, a video info, the program it belongs to and the parameters of a preloaded
 * stream, in three maps guarded by the singleton's own monitor. preloadUps answers from that
 * cache, else fetches a play info from the server through Mtop on the calling thread and keeps it,
 * else builds a bare info from the playback; its listener is called before it returns. The preload
 * and PelvaRa calls only fill the maps, and clear, clearUpsData and clearPreloadData empty them by
 * program or by kind. mUpsPrograms is the index that clear(programId) walks, so every put into
 * mUpsCache is paired with one into it.
 */
package com.yunos.tv.player.proxy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.log.SLog;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the player SDK's preloader. The video-info service (UPS) and the CDN cannot be
 * reached here, so it keeps what it is given: the video infos it has answered or built (by video
 * id, with the program they belong to), the streams marked as preloaded, and the fast-play
 * ("PelvaRa") play infos the app hands it, with the rights that the server gives there (VIP
 * video, preview only, trial length). A video info that it does not hold is asked of the server
 * by the play-info request that the app names (PLAY_INFO_API, with the video and program ids): the
 * stream (m3u8) and rights of the answer's info for that video; without one it is built from the
 * playback's own parameters (video id and language), without streams.
 */
public class MediaPreloadProxy {
    private static final String TAG = "MediaPreloadProxy";
    /** The server's play info (CDN and m3u8 of programs), as CdnDao asks it. */
    public static final String PLAY_INFO_API = "mtop.wenyu.video.drarazo.info";
    /**
     * Created when the class loads, so getInstance needs no lock and every caller shares the same
     * maps.
     */
    private static final MediaPreloadProxy sInstance = new MediaPreloadProxy();

    /** video id to its info */
    private final Map<String, OttVideoInfo> mUpsCache = new LinkedHashMap<String, OttVideoInfo>();
    /** video id to the program it belongs to */
    private final Map<String, String> mUpsPrograms = new LinkedHashMap<String, String>();
    /** video id to the parameters of its preloaded stream (and ad) */
    private final Map<String, Bundle> mPreloaded = new LinkedHashMap<String, Bundle>();
    /**
     * Why the last PelvaRa call ended: "ok", "no_play_info", "no_vid" or "no_m3u8", or whatever
     * setPelvaRaState put; null before any call. It is read and written outside the monitor.
     */
    private String mPelvaRaState;
    private boolean mLowDevicesLevel;

    public static MediaPreloadProxy getInstance() {
        return sInstance;
    }

    /**
     * Answers the video info of the playback's video: the one kept for its id, else the server's
     * (kept from then on), else one built from the playback. The listener is told at once.
     */
    public void preloadUps(PlaybackInfo playbackInfo, boolean needUpdateM3u8, OnVideoInfoListener listener) {
        OttVideoInfo videoInfo = null;
        // A null playback or one without a file id skips the lookup entirely, and the listener
        // then gets null.
        if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getFiledId())) {
            String vid = playbackInfo.getFiledId();
            // The lock covers only the map access, not the server request, so two callers missing
            // the same id can both ask the server; the later put wins.
            synchronized (this) {
                videoInfo = mUpsCache.get(vid);
            }
            if (videoInfo == null) {
                // A blocking request: it returns only after the server answers or fails.
                videoInfo = askPlayInfo(vid, playbackInfo.getProgramId(), playbackInfo.getDefinition());
                if (videoInfo != null) {
                    synchronized (this) {
                        mUpsCache.put(vid, videoInfo);
                        // The program id is filed with the info so that clear(programId) can find
                        // this entry later.
                        mUpsPrograms.put(vid, playbackInfo.getProgramId());
                    }
                } else {
                    // The built info is handed out but not kept, so the next call for the same id
                    // asks the server again.
                    videoInfo = new OttVideoInfo(vid, playbackInfo.getLanguage());
                }
            }
        }
        SLog.d(TAG, "preloadUps needUpdateM3u8=" + needUpdateM3u8 + " info=" + videoInfo);
        if (listener != null) {
            // Called on the caller's thread before preloadUps returns; VideoViewProxy.setVideoInfo
            // relies on this to have its info set when the call comes back.
            listener.onVideoInfoReady(videoInfo);
        }
    }


    /**
     * Both preload entry points only record the playback's definition and position through
     * markPreloaded; no stream is fetched.
     */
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

    /**
     * Records the preload parameters under the playback's file id; without a playback or any id,
     * nothing is kept.
     */
    private void markPreloaded(OttVideoInfo videoInfo, PlaybackInfo playbackInfo, Bundle extra) {
        if (playbackInfo == null) {
            return;
        }
        // The video info's id is used only when the playback has no file id.
        String vid = playbackInfo.getFiledId();
        if (TextUtils.isEmpty(vid) && videoInfo != null) {
            vid = videoInfo.getVideoId();
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // A new Bundle is built from extra, so keys the caller adds to extra later do not appear
        // here; definition and position overwrite keys of the same name.
        Bundle params = extra != null ? new Bundle(extra) : new Bundle();
        params.putInt("definition", playbackInfo.getDefinition());
        params.putInt("position", playbackInfo.getPosition());
        synchronized (this) {
            mPreloaded.put(vid, params);
            // A given info replaces any kept one for the id, so the next preloadUps for this id
            // answers from it without asking the server.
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
        // Each refusal leaves the maps untouched and records its reason in mPelvaRaState.
        if (playInfo == null) {
            mPelvaRaState = "no_play_info";
            return false;
        }
        String vid = playInfo.get("vid");
        String m3u8Url = playInfo.get("m3u8Url");
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(m3u8Url)) {
            // When both are empty the vid reason is the one recorded.
            mPelvaRaState = TextUtils.isEmpty(vid) ? "no_vid" : "no_m3u8";
            return false;
        }
        // 2 is the definition used when the policy gives no saved index; a saved index counts only
        // as a non-negative Integer, so a Long or String value is ignored. For example a saved 4
        // gives definition 4, and -1 gives 2.
        int definition = 2;
        Object saved = policyInfo != null ? policyInfo.get("savedPelmevioIndex") : null;
        if (saved instanceof Integer && (Integer) saved >= 0) {
            definition = (Integer) saved;
        }
        // the server's answer for this user: a VIP video, and whether only its preview plays
        OttVideoInfo videoInfo = streamInfo(vid, m3u8Url, definition, Boolean.parseBoolean(playInfo.get("isVip")),
                Boolean.parseBoolean(playInfo.get("isPreview")), parseInt(playInfo.get("previewTime")));
        // isVip and isPreview are true only for the text "true" in any case, and previewTime falls
        // to 0 when missing or not a number; the info then replaces any kept one for this vid,
        // even one fetched from the server.
        synchronized (this) {
            mUpsCache.put(vid, videoInfo);
            mUpsPrograms.put(vid, programId);
        }
        mPelvaRaState = "ok";
        return true;
    }

    /**
     * Builds an info holding a single definition with the m3u8 url, added under a null language,
     * with the given rights.
     */
    private static OttVideoInfo streamInfo(String vid, String m3u8Url, int definition, boolean vip, boolean preview,
            int previewTime) {
        OttVideoInfo videoInfo = new OttVideoInfo(vid, null);
        videoInfo.addDefinition(null, new Definition(definition, m3u8Url));
        videoInfo.setRights(vip, preview, previewTime);
        return videoInfo;
    }

    /**
     * Asks the server's play info for a video of a program: the answer's infos hold each an m3u8
     * (JSON, or its text) of a video id; the one of this video gives its stream at the asked
     * definition (else 2) and rights. Null when the server has none for it.
     */
    private static OttVideoInfo askPlayInfo(String vid, String programId, int definition) {
        try {
            JSONObject params = new JSONObject();
            params.put("vid", vid);
            params.put("programId", programId);
            MtopRequest request = new MtopRequest();
            request.setApiName(PLAY_INFO_API);
            request.setVersion("1.0");
            request.setData(params.toString());
            // Any exception while building or sending the request lands in the catch below and
            // gives null.
            MtopResponse response = Mtop.instance(Mtop.Id.INNER, null).build(request, null).syncRequest();
            // A failed call or an answer without data leaves infos null, so the loop does not run
            // and the method returns null.
            JSONArray infos = response.isApiSuccess() && response.getDataJsonObject() != null
                    ? response.getDataJsonObject().optJSONArray("infos") : null;
            for (int i = 0; infos != null && i < infos.length(); i++) {
                JSONObject info = infos.optJSONObject(i);
                Object m3u8 = info != null ? info.opt("m3u8") : null;
                // m3u8 may be a JSON object or a string holding one; a string that is not JSON, or
                // a value of another type, throws and ends the whole search with null through the
                // catch.
                JSONObject stream = m3u8 instanceof String ? new JSONObject((String) m3u8) : (JSONObject) m3u8;
                if (stream != null && vid.equals(stream.optString("vid")) && !TextUtils.isEmpty(stream.optString("m3u8Url"))) {
                    // The first entry matching vid with a non-empty url wins. A negative asked
                    // definition becomes 2, as in acceptPelvaRa; missing isVip, isPreview and
                    // previewTime read as false, false and 0.
                    return streamInfo(vid, stream.optString("m3u8Url"), definition >= 0 ? definition : 2,
                            stream.optBoolean("isVip"), stream.optBoolean("isPreview"), stream.optInt("previewTime"));
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; preloadUps then builds a bare info from the playback.
            SLog.w(TAG, "play info of " + vid, e);
        }
        return null;
    }

    /**
     * Null, empty or non-numeric text gives 0: "30" gives 30 and "30s" gives 0.
     */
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
        // Drops from all three maps every video filed under programId, and TextUtils.equals
        // matches a null programId to entries filed with null. Removing through the iterator
        // avoids a ConcurrentModificationException. A preloaded stream never filed under a program
        // is not reached.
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

    /**
     * Empties the infos and their program index together, keeping them paired; the preloaded
     * stream parameters stay until clearPreloadData.
     */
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

    /**
     * PlayerDataProxy.releaseMemory empties this map through here.
     */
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
