/*
 * Decides whether a playback preload may start, fills the shared VidDataImpl worker with on/off
 * switches read through ShuttleUtils.getProperties, and hands it what to preload: a ProgramRBO
 * with a file id, a channel PlaybackInfo, or video info plus a program. The public entry points
 * destroy and replace mVidDataImpl on the caller thread, then run the worker method on the
 * background HandlerThread when mHandler exists, or inline otherwise. The biz-type path turns a
 * JSON extra or a URI into a Program, merges it with the history cache, converts it with
 * convertToProgramRBO and calls preloadVideoData. Worker methods use mVidDataImpl without a null
 * check, so an entry point must assign it first. setPreloadPlayInfo stores a ProgramRBO in
 * mProgramTmp, and startPreloadByUrl uses it when no program is passed.
 */
package com.calbetra.shuttle.data;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.history.cache.HistoryCacheDataManager;

import com.calbetra.shuttle.data.presenter.VidDataImpl;
import com.yunos.tv.config.UserConfig;
import com.calbetra.shuttle.data.prophet.api.OttProphetPublic;
import com.google.gson.stream.JsonReader;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.entity.DetailParasRBO;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.log.SLog;
import com.yunos.tv.player.proxy.CheckInMachineProxy;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.player.proxy.PlayerDataProxy;
import com.yunos.tv.player.ut.vpm.PlayStageTools;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

/**
 * 启动预加载类，粗粒度入口，首先判断条件是否满足起播预加载（云参数），满足后收集必要参数到ui实体对象，最后触发数据流程。
 */

public class ShuttlePreload implements OttProphetPublic.IOttProphetPreload {

    public static final String TAG = "ShuttlePreload";

    /**
     * Evaluated once, when the class loads, and false in the lite app. It is checked in the
     * constructor, so turning it on after the singleton exists gives no handler thread, and entry
     * points that find mHandler null then run their work on the caller thread.
     */
    public static boolean ENABLE = !RunningEnvProxy.getProxy().isLiteApp();

    /**
     * Assigned only by bindServiceIfNeed, under the class lock, and kept after the first
     * assignment.
     */
    public PlayerDataProxy mProxyClent = null;

    /**
     * Singleton slot filled lazily by getInstance; the constructor is public as well, so other
     * instances can still be made directly.
     */
    public static ShuttlePreload instance = null;

    /**
     * Preload worker for the current request, shared by every entry point and background task.
     * Each entry point destroys the old one before assigning a new one. A task posted earlier
     * reads this field only when it runs, so it uses whatever instance is current at that moment.
     */
    public VidDataImpl mVidDataImpl;

    /**
     * Last ProgramRBO passed to setPreloadPlayInfo; startPreloadByUrl uses it when called with a
     * null program.
     */
    public ProgramRBO mProgramTmp;

    public String mLastUrl;

    /**
     * Looper of the background thread made in the constructor; null when ENABLE was false at
     * construction. Posted tasks run one at a time in post order.
     */
    public Handler mHandler = null;

    /**
     * JSON keys read from the extra object in the PROGRAM branch; PROPERTY_SHOW_CATEGORY is also
     * read as a URI query parameter name in the URI branch.
     */
    public static final String PROPERTY_FROM = "p";

    public static final String PROPERTY_SHOW_CATEGORY = "v";

    public static final String PROPERTY_PROGRAM_ID = "a";

    public static final String PROPERTY_VIDEO_ID = "b";

    public static final String PROPERTY_BELONG = "l";

    public static final String PROPERTY_FILE_INDEX = "k";

    public static final String PROPERTY_SHOW_STR_ID = "o";

    public static final String PROPERTY_SHOW_TYPE = "r";

    /**
     * bizType values compared in startPreloadByBizTyp. PROGRAM and URI each have a preload branch.
     * CATALOG only changes validation, requiring extraStr and skipping JSON parsing, and then
     * reaches the branch that logs and preloads nothing.
     */
    public static final String BIZTYPE_PROGRAM = "PROGRAM";

    public static final String BIZTYPE_URI = "URI";

    public static final  String BIZTYPE_CATALOG = "CATALOG";

    public static final String BIZTYPE_CHANNEL = "CHANNEL";

    /**
     * Double-checked lazy creation under the class lock. The first call runs the constructor,
     * which starts the thread and registers the account listener.
     */
    public static ShuttlePreload getInstance() {
        if (instance == null) {
            synchronized (ShuttlePreload.class) {
                if (instance == null) {
                    instance = new ShuttlePreload();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the background thread only when ENABLE is true, then registers the login listener in
     * both cases.
     */
    public ShuttlePreload() {
        if (ENABLE) {
            HandlerThread handlerThread = new HandlerThread("ShuttlePreload", -1);
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }

        // Every account state change is forwarded to MediaPreloadProxy, whether or not preloading
        // is enabled.
        Account.OnAccountStateChangedListener loginChangedListener = new Account.OnAccountStateChangedListener() {
            @Override
            public void onAccountStateChanged() {
                MediaPreloadProxy.getInstance().onAccountStateChanged();
            }
        };
        AccountProxy.getProxy().registerLoginChangedListener(loginChangedListener);
    }

    /**
     * Runs synchronously on the caller's thread; the PlaybackInfo overload of startPreloadHis
     * calls it right after assigning a fresh VidDataImpl, which this method needs because it
     * dereferences mVidDataImpl at once.
     */
    public void startPreloadChannel(Context application, PlaybackInfo playbackInfo) {
        CheckInMachineProxy.getInstance().check("ShuttleStartPreload");

        if (application == null) {
            application = OneService.getApplication();
        }
        mVidDataImpl.setFromShuttle(true);

        // Defaults used when reading or parsing fails. The exception skips the remaining
        // assignments, so a bad value leaves it and every later flag at true, including the update
        // flag whose property default is "0". For example, "x" in shuttle_preload_video_data
        // throws at the first parse and keeps all four true.
        boolean isNeedPreload = true;
        boolean isNeedAdPreload = true;
        boolean isM3u8NeedUpdate  = true;
        boolean isM3u8AndTsToCache1 = true;

        try {
            String isPreload = ShuttleUtils.getProperties("shuttle_preload_video_data", "1");
            String isAdPreload = ShuttleUtils.getProperties("shuttle_preload_ad_data", "1");
            String isM3u8AndTsToCache = ShuttleUtils.getProperties("shuttle_preload_video_cache", "1");
            String isUpsNeedUpdate  = ShuttleUtils.getProperties("shuttle_preload_ups_update", "0");

            // Any integer above zero enables a switch, zero or negative disables it; "2" gives
            // true, "0" gives false.
            isNeedPreload = Integer.parseInt(isPreload) > 0 ? true : false;
            isNeedAdPreload = Integer.parseInt(isAdPreload) > 0 ? true : false;
            isM3u8AndTsToCache1 = Integer.parseInt(isM3u8AndTsToCache) > 0 ? true : false;
            isM3u8NeedUpdate = Integer.parseInt(isUpsNeedUpdate) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mVidDataImpl.setVideoNeedPreload(isNeedPreload);
        mVidDataImpl.setAdNeedPreload(isNeedAdPreload);
        mVidDataImpl.setNeedUpdate(isM3u8NeedUpdate);
        mVidDataImpl.setM3u8AndTsToCache(isM3u8AndTsToCache1);

        SLog.e(TAG, "isNeedPreload : " + isNeedPreload + " isNeedAdPreload: " + isNeedAdPreload + " isM3u8NeedUpdate : " + isM3u8NeedUpdate + " isM3u8AndTsToCache : " + isM3u8AndTsToCache1);

        // Channel preload gets these flags because they were pushed into mVidDataImpl just above.
        preloadChannelData(playbackInfo);

        checkShuttleClient();
    }

  /**
   * Builds a fully configured worker through createVidDataImpl before posting, so flags are set on
   * the caller thread and startPreloadByUrl only adds the video data. The gate checks for ENABLE
   * and UserConfig happen later, inside startPreloadByUrl.
   */
  public void startPreloadPlay(final Context application, final OttVideoInfo youkuVideoInfo, final PlaybackInfo playbackInfo, final ProgramRBO program) {
        if (mVidDataImpl != null) {
            mVidDataImpl.destroy();
        }
        clearData();
        mVidDataImpl  = createVidDataImpl(application);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startPreloadByUrl(application, youkuVideoInfo, playbackInfo, program);
                }
            });
        } else {
            startPreloadByUrl(application, youkuVideoInfo, playbackInfo, program);
        }
    }

    /**
     * Worker starts without flags here; startPreloadByProgram applies them once it runs. The cast
     * picks the Context overload instead of calling this method again.
     */
    public void startPreloadHis(Application application, final Program program) {
        if (mVidDataImpl != null) {
            mVidDataImpl.destroy();
        }
        clearData();
        mVidDataImpl  = new VidDataImpl(application);
        startPreloadHis((Context)application, program);
    }

    /**
     * Unlike the Program overload it does not call clearData. The cast routes to the Context
     * overload, which applies the gates and posts the work.
     */
    @Override
    public void startPreloadHis(Application application, String bizType, JSONObject extra, String extraStr) {
        if (mVidDataImpl != null) {
            mVidDataImpl.destroy();
        }

        mVidDataImpl  = new VidDataImpl(application);

        startPreloadHis((Context)application, bizType, extra, extraStr);
    }

    /**
     * Has an empty body, so every call to it, including those placed before preloadVideoData, has
     * no effect.
     */
    public void clearData() {

    }

    /**
     * Returns without preloading when UserConfig reports the non-full-screen no-play setting or
     * ENABLE is off. Otherwise the program is handled on the background thread when one exists.
     */
    public void startPreloadHis(final Context application, final Program program) {
        if (UserConfig.isUnFullScreenNotPlay(null)) {
            return;
        }

        if (!ENABLE) {
            return;
        }

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startPreloadByProgram(application, program);
                }
            });
        } else {
            startPreloadByProgram(application, program);
        }
    }

    /**
     * Records the play stage start and the user click before the worker is replaced. Then runs the
     * channel preload directly on the caller thread with no posting.
     */
    public void startPreloadHis(final Context application, PlaybackInfo playbackInfo) {
        if (!ENABLE) {
            return;
        }

        // start play stage
        PlayStageTools.onPlayStageStart();

        PlayStageTools.onUserClick();

        if (mVidDataImpl != null) {
            mVidDataImpl.destroy();
        }
        mVidDataImpl  = new VidDataImpl(application);
        startPreloadChannel(application, playbackInfo);
    }

    @Override
    public void startPreloadHis(final Context application, final String bizType, final JSONObject extra, final String extraStr) {
        // Play-stage marks below are recorded on the caller thread, so they match the moment of
        // the request rather than when the posted task runs.
        SLog.e(TAG, "startPreloadHis : " +extraStr);
        if (UserConfig.isUnFullScreenNotPlay(null)) {
            return;
        }
        if (!ENABLE) {
            return;
        }
        PlayStageTools.onPlayStageStart();
        PlayStageTools.onUserClick();
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startPreloadByBizTyp(application, bizType, extra, extraStr);
                }
            });
        } else {
            startPreloadByBizTyp(application, bizType, extra, extraStr);
        }
    }

    /**
     * Validates the request, builds the worker flags, then dispatches on bizType. PROGRAM and URI
     * end in a preloadVideoData call when a file id or show id can be found; everything else only
     * logs.
     */
    private void startPreloadByBizTyp(Context application, String bizType, JSONObject extra, String extraStr) {
        if (application == null) {
            application = OneService.getApplication();
        }

        SLog.e(TAG, "startPreload, bizType: " + bizType + ", extra: " + extra + ", extraStr: " + extraStr);

        // optString returns an empty string for a missing key, so play4K is null only when extra
        // is null. It is read before extraStr is parsed, so a request that carries JSON only in
        // extraStr keeps play4K as "".
        String play4K = null;
        if(extra != null){
            play4K = extra.optString("play4K");
        }

        if(play4K == null) play4K = "";

        // Only non-catalog requests parse extraStr. A parse failure is logged and leaves extra
        // null, which the check below then rejects.
        if(extra == null &&!BIZTYPE_CATALOG.equals(bizType) && !TextUtils.isEmpty(extraStr)){
            try {
                extra = new JSONObject(extraStr);
            } catch (Exception e) {
                SLog.e(TAG, "extra is null, and extraStr is not json obj ");
            }
        }

        // Rejects three cases: an empty bizType; a non-catalog request with no JSON object; a
        // catalog request with an empty extraStr. For example bizType "URI", extra null and
        // extraStr "abc" fails to parse at the step above and returns here.
        if (TextUtils.isEmpty(bizType) || (extra == null && !BIZTYPE_CATALOG.equals(bizType))
                || (BIZTYPE_CATALOG.equals(bizType) && TextUtils.isEmpty(extraStr))) {
            SLog.e(TAG, "getIntentFromExtra, some params are not invalid.");
            return;
        }

        mVidDataImpl.setFromShuttle(true);

        boolean isNeedPreload = true;
        boolean isNeedAdPreload = true;
        boolean isM3u8NeedUpdate  = true;
        boolean isM3u8AndTsToCache1 = true;

        try {
            String isPreload = ShuttleUtils.getProperties("shuttle_preload_video_data", "1");
            String isAdPreload = ShuttleUtils.getProperties("shuttle_preload_ad_data", "1");
            String isM3u8AndTsToCache = ShuttleUtils.getProperties("shuttle_preload_video_cache", "1");
            String isUpsNeedUpdate  = ShuttleUtils.getProperties("shuttle_preload_ups_update", "0");

            isNeedPreload = Integer.parseInt(isPreload) > 0 ? true : false;
            isNeedAdPreload = Integer.parseInt(isAdPreload) > 0 ? true : false;
            isM3u8AndTsToCache1 = Integer.parseInt(isM3u8AndTsToCache) > 0 ? true : false;
            isM3u8NeedUpdate = Integer.parseInt(isUpsNeedUpdate) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before any branch runs, so it reaches the worker even when a branch later returns
        // without preloading.
        mVidDataImpl.setPlay4K(play4K);

        mVidDataImpl.setVideoNeedPreload(isNeedPreload);
        mVidDataImpl.setAdNeedPreload(isNeedAdPreload);
        mVidDataImpl.setNeedUpdate(isM3u8NeedUpdate);
        mVidDataImpl.setM3u8AndTsToCache(isM3u8AndTsToCache1);

        SLog.e(TAG, "isNeedPreload : " + isNeedPreload + " isNeedAdPreload: " + isNeedAdPreload + " isM3u8NeedUpdate : " + isM3u8NeedUpdate + " isM3u8AndTsToCache : " + isM3u8AndTsToCache1);

        // Two cloud gates in sequence: the general key first, then the key with the show category
        // suffix. Both must be enabled, each defaulting to 1.
        if (BIZTYPE_PROGRAM.equals(bizType)) {

            if (!isProgramPrePlayVideo(null, 1)) {
                return;
            }

            // extra is non-null here because validation rejects a null extra for every non-catalog
            // type.
            if (!isProgramPrePlayVideo(extra.optString(PROPERTY_SHOW_CATEGORY), 1)) {
                SLog.e(TAG, "isPrePlay program false return : ");
                return;
            }

            //预加载
            int belong = extra.optInt(PROPERTY_BELONG, 1);
            String id = extra.optString(PROPERTY_PROGRAM_ID);
            // Starts empty, so the inner emptiness check always passes; the extra's default video
            // id is used only when the cloud switch is on (default 1).
            String defaultVideoId = "";
            if (CloudConfigProxy.getInstance().isEnableIntValue("ottsdk_preload_default_vid_1", 1)) {
                if (TextUtils.isEmpty(defaultVideoId)) {
                    defaultVideoId = extra.optString("defaultVideoId");
                }
            }

            String fileIndex = extra.optString(PROPERTY_FILE_INDEX);

            String showType = extra.optString(PROPERTY_SHOW_TYPE);

            String showStrId = extra.optString(PROPERTY_SHOW_STR_ID);

            String from = extra.optString(PROPERTY_FROM);

            // Merges the request with the history cache. With a history lastFileId: a different
            // requested vid replaces the record by a fresh Program holding only that fileId; the
            // same vid or no vid keeps the history record; no vid but a fileIndex aborts with no
            // preload. Without history or lastFileId: the record or a fresh Program gets the vid
            // as fileId, a bare fileIndex aborts, and fileIndex is copied. An empty id skips
            // preloading entirely.
            Program tmp = null;
            if (!TextUtils.isEmpty(id)) {
                Program programHis = HistoryCacheDataManager.getInstance().getHistoryProgram(id);
                if (programHis != null && !TextUtils.isEmpty(programHis.lastFileId)) {
                    tmp = programHis;
                    if (!TextUtils.isEmpty(defaultVideoId)) {
                        if (!defaultVideoId.equals(programHis.lastFileId)) {
                            tmp = new Program();
                            tmp.fileId = defaultVideoId;
                        }
                    } else if (!TextUtils.isEmpty(fileIndex)) {
                        SLog.e(TAG, "有历史记录无vid，fileIndex定集逻辑");
                        return;
                    }
                } else {
                    tmp = programHis;
                    if (programHis == null) {
                        tmp = new Program();
                    }
                    if (!TextUtils.isEmpty(defaultVideoId)) {
                        tmp.fileId = defaultVideoId;
                    } else if (!TextUtils.isEmpty(fileIndex)) {
                        SLog.e(TAG, "无历史记录无vid，fileIndex定集逻辑");
                        return;
                    }
                    tmp.fileIndex = fileIndex;
                }

                if (tmp != null) {
                    // Request values overwrite the record's id and belong; belong is stored as
                    // text, so 1 becomes "1".
                    tmp.id = id;
                    tmp.belong = "" + belong;
                    // isDigitsOnly rejects signs, so "-1" is ignored and "3" becomes 3. A digit
                    // string too large for int makes Integer.valueOf throw.
                    if (!TextUtils.isEmpty(showType) && TextUtils.isDigitsOnly(showType)) {
                        tmp.showType = Integer.valueOf(showType);
                    }
                    if (!TextUtils.isEmpty(from) && TextUtils.isDigitsOnly(from)) {
                        tmp.from = Integer.valueOf(from);
                    }
                }
                ProgramRBO programRBO = convertToProgramRBO(tmp);

                // fileId wins, lastFileId is the fallback; a reused history record with empty
                // fileId and lastFileId "v1" gives "v1". With neither, the show string id overload
                // is used, and with no show string id nothing is preloaded.
                String realFileId = TextUtils.isEmpty(programRBO.fileId) ? programRBO.lastFileId : programRBO.fileId;
                if (!TextUtils.isEmpty(realFileId)) {
                    mVidDataImpl.preloadVideoData(programRBO, realFileId, true);
                } else if (!TextUtils.isEmpty(showStrId)) {
                    mVidDataImpl.preloadVideoData(programRBO, realFileId, showStrId, true);
                }
            }
        } else if (BIZTYPE_URI.equals(bizType)) {
            // URI branch reads every value from the query string of the extra's "uri" entry; an
            // empty uri skips this branch, and the flags already set on the worker remain.
            SLog.e(TAG, "isPrePlay BIZTYPE_URI : ");

            String uriString = extra.optString("uri");
            if (!TextUtils.isEmpty(uriString)) {
                // Same two-stage gating as the PROGRAM branch, using the uri_pre_play_video keys.
                if (!isUriPrePlayVideo(null, 1)) {
                    SLog.e(TAG, "BIZTYPE_URI false return : ");
                    return;
                }
                // Catches Throwable and ignores it, so a bad URI or a failed conversion ends the
                // branch quietly and checkShuttleClient still runs afterwards.
                try {
                    Uri uri = Uri.parse(uriString);
                    if (!isUriPrePlayVideo(uri.getQueryParameter(PROPERTY_SHOW_CATEGORY), 1)) {
                        SLog.e(TAG, "BIZTYPE_URI isPrePlay false return : ");
                        return;
                    }

                    // video_id takes priority; defaultVideoId is read only when video_id is empty
                    // and the cloud switch is enabled.
                    String defaultVideoId = uri.getQueryParameter("video_id");
                    if (CloudConfigProxy.getInstance().isEnableIntValue("ottsdk_preload_default_vid_2", 1)) {
                        if (TextUtils.isEmpty(defaultVideoId)) {
                            defaultVideoId = uri.getQueryParameter("defaultVideoId");
                        }
                    }
                    SLog.e(TAG, "BIZTYPE_URI videoId :" + defaultVideoId);
                    String id = uri.getQueryParameter("id");
                    String fileIndex = uri.getQueryParameter("file_index");
                    // Accepts both spellings of the sub item parameter, preferring subItem.
                    String subItem = uri.getQueryParameter("subItem");
                    if (TextUtils.isEmpty(subItem)) {
                        subItem = uri.getQueryParameter("sub_item");
                    }
                    String showStrId = uri.getQueryParameter("showStrId");
                    String showType = uri.getQueryParameter("showType");
                    String last_playPosition = uri.getQueryParameter("last_playPosition");
                    String isFull = uri.getQueryParameter("isfull");
                    String from = uri.getQueryParameter("from");
                    String playListId = uri.getQueryParameter("playListId");

                    Program tmp = null;
                    if (!TextUtils.isEmpty(id)) {
                        Program programHis = HistoryCacheDataManager.getInstance().getHistoryProgram(id);
                        // Same merge as the PROGRAM branch with two differences: either fileIndex
                        // or subItem without a vid aborts. The play position from the URI is
                        // applied only when a vid is present, whether to the reused history record
                        // or the fresh Program.
                        if (programHis != null && !TextUtils.isEmpty(programHis.lastFileId)) {
                            tmp = programHis;
                            if (!TextUtils.isEmpty(defaultVideoId)) {
                                if (!defaultVideoId.equals(programHis.lastFileId)) {
                                    tmp = new Program();
                                    tmp.fileId = defaultVideoId;
                                }

                                if (!TextUtils.isEmpty(last_playPosition) && TextUtils.isDigitsOnly
                                        (last_playPosition)) {
                                    tmp.lastplayPosition = Integer.valueOf(last_playPosition);
                                }
                            } else if (!TextUtils.isEmpty(fileIndex) || !TextUtils.isEmpty(subItem)) {
                                SLog.e(TAG, "有历史记录无vid，fileIndex定集逻辑");
                                return;
                            }
                        } else {
                            tmp = programHis;
                            if (programHis == null) {
                                tmp = new Program();
                            }
                            // On the no-history path the play position is applied before the vid
                            // checks, so it is set even when the request later aborts.
                            if (!TextUtils.isEmpty(last_playPosition) && TextUtils.isDigitsOnly(last_playPosition)) {
                                tmp.lastplayPosition = Integer.valueOf(last_playPosition);
                            }

                            if (!TextUtils.isEmpty(defaultVideoId)) {
                                tmp.fileId = defaultVideoId;
                            } else if (!TextUtils.isEmpty(fileIndex) || !TextUtils.isEmpty(subItem)) {
                                SLog.e(TAG, "无历史记录无vid，fileIndex定集逻辑");
                                return;
                            }
                            tmp.fileIndex = fileIndex;
                        }

                        if (tmp != null) {
                            tmp.id = id;
                            if (!TextUtils.isEmpty(showType) && TextUtils.isDigitsOnly(showType)) {
                                tmp.showType = Integer.valueOf(showType);
                            }
                            if (!TextUtils.isEmpty(from) && TextUtils.isDigitsOnly(from)) {
                                tmp.from = Integer.valueOf(from);
                            }
                        }
                        // The URI language, when present, replaces the shared environment language
                        // only for the conversion and preload below; the previous value is put
                        // back after the preload call.
                        String tmpTag = uri.getQueryParameter("language");
                        String oldTag = ShuttleInfo.getInstance().getEnvLanguage();
                        if (!TextUtils.isEmpty(tmpTag)) {
                            ShuttleInfo.getInstance().setEnvLanguage(tmpTag);
                        }

                        SLog.e(TAG, "BIZTYPE_URI videoId :" + defaultVideoId + " lan:" + tmpTag);

                        ProgramRBO programRBO = convertToProgramRBO(tmp);

                        String realFileId = TextUtils.isEmpty(programRBO.fileId) ? programRBO.lastFileId : programRBO
                                .fileId;
                        if (!TextUtils.isEmpty(realFileId)) {
                            // Boolean.parseBoolean is true only for "true" in any case; a missing
                            // isfull parameter gives false.
                            mVidDataImpl.setFullScreenType(Boolean.parseBoolean(isFull));
                            mVidDataImpl.preloadVideoData(programRBO, realFileId, true);
                        } else if (!TextUtils.isEmpty(showStrId)) {
                            mVidDataImpl.setFullScreenType(Boolean.parseBoolean(isFull));
                            mVidDataImpl.preloadVideoData(programRBO, realFileId, showStrId, true);
                        }
                        ShuttleInfo.getInstance().setEnvLanguage(oldTag);
                    } else if (!TextUtils.isEmpty(playListId) && !TextUtils.isEmpty(defaultVideoId)) {
                        SLog.e(TAG, "BIZTYPE_URI playlist :" + defaultVideoId);
                        ProgramRBO tmpPRbo = new ProgramRBO();
                        tmpPRbo.fileId = defaultVideoId;
                        if  (!TextUtils.isEmpty(defaultVideoId)) {
                            String tmpTag = uri.getQueryParameter("language");
                            String oldTag = ShuttleInfo.getInstance().getEnvLanguage();
                            if (!TextUtils.isEmpty(tmpTag)) {
                                ShuttleInfo.getInstance().setEnvLanguage(tmpTag);
                            }

                            SLog.e(TAG, "BIZTYPE_URI videoId :" + defaultVideoId + " lan:" + tmpTag + " playListId:" + playListId);
                            mVidDataImpl.setFullScreenType(false);

                            mVidDataImpl.preloadVideoData(tmpPRbo,defaultVideoId, true);
                            ShuttleInfo.getInstance().setEnvLanguage(oldTag);
                        }

                    }
                } catch (Throwable e) {
                }
            }
        } else {
            // CATALOG, CHANNEL and unknown types end here without preloading.
            SLog.e(TAG, "BIZTYPE_URI no :");
        }

        checkShuttleClient();
    }

    /**
     * Starts from ProgramRBO.toProgramRBO and then copies fields that it may not carry over.
     * program must be non-null because its fields are read directly. The result is always a new
     * ProgramRBO built from the program.
     */
    public ProgramRBO convertToProgramRBO(Program program) {
        ProgramRBO programRBO = ProgramRBO.toProgramRBO(program);
        programRBO.charge = program.charge;
        if (programRBO.charge != null) {
            programRBO.charge.chargeType = program.chargeType;
        }
        // Parsing an empty JSON object yields a default DetailParasRBO, so the comment and danmu
        // flags below always have somewhere to go; an IOException is only printed and leaves paras
        // null.
        if (programRBO.paras == null) {
            try {
                JsonReader reader = new JsonReader(new StringReader("{}"));
                programRBO.paras = DetailParasRBO.readFromReader(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (programRBO.paras != null) {
            programRBO.paras.commentsOpen = program.commentsOpen;
            programRBO.paras.danmuOpen = program.danmuOpen;
            // moduleSort is shared, not copied, and only when it is an ArrayList; other list types
            // are dropped.
            if (program.moduleSort instanceof ArrayList) {
                programRBO.paras.moduleSort = (ArrayList) program.moduleSort;
            }
        }
        if (programRBO.show != null) {
            programRBO.show.setProgramId(program.id);
            programRBO.show.setShowName(program.name);
            programRBO.show.setShowThumbUrl(program.picHorizontal);
            programRBO.show.showVthumbUrl = program.picUrl;
            programRBO.show.showDesc = program.description;
            // Cast to int truncates any fractional part of duration.
            programRBO.show.showLength = (int) program.duration;
            programRBO.show.showType = program.showType;
            programRBO.show.viewTag = program.viewTag;
            programRBO.show.isDynTotal = program.isDynCount ? 1 : 0;
            programRBO.show.mark = program.mark;
            programRBO.show.lastSequence = (int) program.lastSequence;
            programRBO.show.showSubtitle = program.viewPoint;
            // Single text fields become one-element lists; empty text leaves the existing list
            // untouched.
            if (!TextUtils.isEmpty(program.region)) {
                programRBO.show.area = Arrays.asList(program.region);
            }
            programRBO.show.updateNotice = program.seqRate;
            programRBO.show.episodeTotal = program.fileCount;
            if (!TextUtils.isEmpty(program.director)) {
                programRBO.show.director = Arrays.asList(program.director);
            }
            if (!TextUtils.isEmpty(program.actor)) {
                programRBO.show.performer = Arrays.asList(program.actor);
            }
            if (!TextUtils.isEmpty(program.presenter)) {
                programRBO.show.host = Arrays.asList(program.presenter);
            }
            // Starts from the current moment and then changes only the year, keeping today's
            // month, day and time; Date.setYear treats its argument as years after 1900.
            programRBO.show.releaseDate = new Date();
            programRBO.show.releaseDate.setYear(program.year);
            programRBO.show.score = program.score;
            // Only an all-digit view count is converted; other text leaves showTotalVv unchanged.
            if (!TextUtils.isEmpty(program.viewCount) && TextUtils.isDigitsOnly(program.viewCount)) {
                programRBO.show.showTotalVv = Integer.valueOf(program.viewCount);
            }
            programRBO.show.skipTail = program.breakEndTime;
            programRBO.show.from = program.from;
        }
        programRBO.JUJI_GROUP_NUM = program.JUJI_GROUP_NUM;
        programRBO.pelmevioIndex = program.pelmevioIndex;
        programRBO.lastplayFileName = program.lastplayFileName;
        programRBO.lastplayPosition = program.lastplayPosition;
        programRBO.lastFileId = program.lastFileId;
        programRBO.dbDate = program.dbDate;
        programRBO.videoUrls = program.videoUrls;
        programRBO.isZhuijuUpdate = program.isZhuijuUpdate;
        programRBO.httpDns = program.httpDns;
        programRBO.drmToken = program.drmToken;
        programRBO.drmUri = program.drmUri;
        programRBO.isTrial = program.isTrial;
        programRBO.startTime = program.startTime;
        programRBO.endTime = program.endTime;
        programRBO.price = program.price;
        programRBO.primeCost = program.primeCost;
        programRBO.fileId = program.fileId;
        programRBO.duration = program.duration;
        programRBO.isUpdate = program.isUpdate;
        programRBO.isDelete = program.isDelete;
        programRBO.isShow = program.isShow;
        programRBO.retry = program.retry;
        programRBO.user = program.user;
        programRBO.playStartTime = program.playStartTime;
        programRBO.playEndTime = program.playEndTime;
        programRBO.source = program.source;
        programRBO.tag = program.tag;
        programRBO.retryCount = program.retryCount;
        programRBO.strJson = program.strJson;
        programRBO.doubanComments = program.doubanComments;
        return programRBO;
    }

    /**
     * Returns true with no side effects; every caller ignores the result.
     */
    private boolean checkShuttleClient() {
        return true;
    }

    /**
     * Fetches the PlayerDataProxy singleton once; the class lock makes concurrent callers agree on
     * a single assignment.
     */
    private void bindServiceIfNeed() {
        synchronized (ShuttlePreload.class) {
            if (mProxyClent != null) {
                return;
            }
            mProxyClent = PlayerDataProxy.getInstance();
        }
    }

    /**
     * Runs on the background thread when one exists. A program with lastFileId is preloaded
     * directly from that id; a program with only an id is looked up in history, and the history
     * record's fileId or lastFileId is used. A null program gets only the flag setup.
     */
    private void startPreloadByProgram(Context application, Program program) {

        if (application == null) {
            application = OneService.getApplication();
        }

        // Flags are applied here because startPreloadHis(Application, Program) created the worker
        // without them.
        mVidDataImpl.setFromShuttle(true);

        boolean isNeedPreload = true;
        boolean isNeedAdPreload = true;
        boolean isM3u8NeedUpdate  = true;
        boolean isM3u8AndTsToCache1 = true;

        try {
            String isPreload = ShuttleUtils.getProperties("shuttle_preload_video_data", "1");
            String isAdPreload = ShuttleUtils.getProperties("shuttle_preload_ad_data", "1");
            String isM3u8AndTsToCache = ShuttleUtils.getProperties("shuttle_preload_video_cache", "1");
            String isUpsNeedUpdate  = ShuttleUtils.getProperties("shuttle_preload_ups_update", "0");

            isNeedPreload = Integer.parseInt(isPreload) > 0 ? true : false;
            isNeedAdPreload = Integer.parseInt(isAdPreload) > 0 ? true : false;
            isM3u8AndTsToCache1 = Integer.parseInt(isM3u8AndTsToCache) > 0 ? true : false;
            isM3u8NeedUpdate = Integer.parseInt(isUpsNeedUpdate) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVidDataImpl.setVideoNeedPreload(isNeedPreload);
        mVidDataImpl.setAdNeedPreload(isNeedAdPreload);
        mVidDataImpl.setNeedUpdate(isM3u8NeedUpdate);
        mVidDataImpl.setM3u8AndTsToCache(isM3u8AndTsToCache1);

        SLog.e(TAG, "isNeedPreload : " + isNeedPreload + " isNeedAdPreload: " + isNeedAdPreload + " isM3u8NeedUpdate : "
                + isM3u8NeedUpdate + " isM3u8AndTsToCache : " + isM3u8AndTsToCache1);

        // lastFileId decides the direct path; the program's own fileId is not consulted here.
        if (program != null && !TextUtils.isEmpty(program.lastFileId)) {
            ProgramRBO programRBO = convertToProgramRBO(program);

            SLog.e(TAG, "programRBO : " + program.id +" isNeedAdPreload: " + program.lastFileId );

            if (programRBO != null && !TextUtils.isEmpty(program.lastFileId)) {
                clearData();
                mVidDataImpl.preloadVideoData(programRBO, program.lastFileId, true);

            } else if (programRBO != null && !TextUtils.isEmpty(programRBO.getShow_showStrId())) {
                clearData();
                mVidDataImpl.preloadVideoData(programRBO, program.lastFileId, programRBO.getShow_showId(), true);
            }
        } else if (program != null && !TextUtils.isEmpty(program.id)) {

            // Missing history, or history without lastFileId, stops here without preloading.
            Program programHis = HistoryCacheDataManager.getInstance().getHistoryProgram(program.id);
            if (programHis != null && !TextUtils.isEmpty(programHis.lastFileId)) {
                ProgramRBO historyRBO = convertToProgramRBO(programHis);
                // Prefers the history fileId, falling back to lastFileId, which is non-empty at
                // this point.
                String realFileId = TextUtils.isEmpty(historyRBO.fileId) ? historyRBO.lastFileId : historyRBO
                        .fileId;

                if (!TextUtils.isEmpty(realFileId)) {
                    clearData();
                    mVidDataImpl.preloadVideoData(historyRBO, realFileId, true);
                } else if (historyRBO != null && !TextUtils.isEmpty(historyRBO.getShow_showStrId())) {
                    clearData();
                    mVidDataImpl.preloadVideoData(historyRBO, program.lastFileId, historyRBO.getShow_showId(), true);
                }
            } else {
                SLog.e(TAG, "programHis is null, programHis.lastFileId is null ");
                return;
            }
        }

        checkShuttleClient();
    }

    /**
     * Returns a new worker marked as coming from this class with the four property flags applied;
     * it does not touch mVidDataImpl, so the caller must assign it.
     */
    public VidDataImpl createVidDataImpl(Context application) {
        VidDataImpl vidDataImpl = new VidDataImpl(application);
        vidDataImpl.setFromShuttle(true);

        boolean isNeedPreload = true;
        boolean isNeedAdPreload = true;
        boolean isM3u8NeedUpdate  = true;
        boolean isM3u8AndTsToCache1 = true;

        try {
            String isPreload = ShuttleUtils.getProperties("shuttle_preload_video_data", "1");
            String isAdPreload = ShuttleUtils.getProperties("shuttle_preload_ad_data", "1");
            String isM3u8AndTsToCache = ShuttleUtils.getProperties("shuttle_preload_video_cache", "1");
            String isUpsNeedUpdate  = ShuttleUtils.getProperties("shuttle_preload_ups_update", "0");

            isNeedPreload = Integer.parseInt(isPreload) > 0 ? true : false;
            isNeedAdPreload = Integer.parseInt(isAdPreload) > 0 ? true : false;
            isM3u8AndTsToCache1 = Integer.parseInt(isM3u8AndTsToCache) > 0 ? true : false;
            isM3u8NeedUpdate = Integer.parseInt(isUpsNeedUpdate) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        vidDataImpl.setVideoNeedPreload(isNeedPreload);
        vidDataImpl.setAdNeedPreload(isNeedAdPreload);
        vidDataImpl.setNeedUpdate(isM3u8NeedUpdate);
        vidDataImpl.setM3u8AndTsToCache(isM3u8AndTsToCache1);

        SLog.e(TAG, "isNeedPreload : " + isNeedPreload + " isNeedAdPreload: " + isNeedAdPreload + " isM3u8NeedUpdate : "
                + isM3u8NeedUpdate + " isM3u8AndTsToCache : " + isM3u8AndTsToCache1);

        return vidDataImpl;
    }

    public void startPreloadByUrl(Context application, OttVideoInfo youkuVideoInfo, PlaybackInfo
            playbackInfo, ProgramRBO program) {

        // Checked here rather than in startPreloadPlay, so the gate runs at task time on the
        // background thread.
        if (UserConfig.isUnFullScreenNotPlay(null)) {
            return;
        }

        if (ENABLE) {
            SLog.d(TAG, "startPreloadByUrl() called with: application = [" + application + "], " +
                    "youkuVideoInfo = [" + youkuVideoInfo + "], playbackInfo = [" + playbackInfo +
                    "], program = [" + program + "]");
            if (application == null) {
                application = OneService.getApplication();
            }

            // A null program falls back to the one cached by setPreloadPlayInfo; when both are
            // null nothing is preloaded.
            if (program == null) {
                program = mProgramTmp;
            }

            if (program != null) {
                // Passes the program's own fileId as the video id; the worker is the one
                // createVidDataImpl configured in startPreloadPlay.
                mVidDataImpl.preloadWithAd(youkuVideoInfo, playbackInfo, program, program.fileId,  7);
            }

        }
    }

    /**
     * Caches a ProgramRBO even when no worker exists yet, so a later startPreloadPlay with a null
     * program can still preload it. The other arguments are forwarded only when a worker is
     * present.
     */
    public void setPreloadPlayInfo(String a, String b, Object other, boolean isDetailInfo) {
       if (other instanceof ProgramRBO) {
           mProgramTmp = (ProgramRBO)other;
       }
       if (mVidDataImpl != null) {
           mVidDataImpl.setPreloadPlayInfo(a, b, other, isDetailInfo);
       }
    }
    /**
     * Forces full-screen mode before the channel preload. Any exception is swallowed, so
     * startPreloadChannel always goes on to checkShuttleClient.
     */
    private void preloadChannelData(PlaybackInfo playbackInfo) {
        SLog.i(TAG, " preload channel data");
        try {
            // 获取指定的频道信息
            clearData();
            mVidDataImpl.setFullScreenType(true);
            mVidDataImpl.preloadVideoDataByChannel(playbackInfo);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the cloud key from the show category. A null or empty category gives
     * "program_pre_play_video", and "5" gives "program_pre_play_video_5". In debug builds the
     * system property overrides the cloud result, which is passed as its default.
     */
    public boolean isProgramPrePlayVideo(String showCategory, int defaultVal) {
        String key = "program_pre_play_video";

        if (!TextUtils.isEmpty(showCategory)) {
            key += "_" + showCategory;
        }

        boolean isCheck = CloudConfigProxy.getInstance().isEnableIntValue(key, defaultVal);
        if (DebugConfig.isDebug()) {
            isCheck = SystemProperties.getBoolean("debug.program.preload.video", isCheck);
        }

        SLog.d("CloudConfigProxy", "isCheckPreloadVideo key : " + key + " value : " + isCheck);
        return isCheck;
    }

    /**
     * Same key scheme and debug override as isProgramPrePlayVideo, using the uri_pre_play_video
     * prefix and its own debug property.
     */
    public boolean isUriPrePlayVideo(String showCategory, int defaultVal) {
        String key = "uri_pre_play_video";

        if (!TextUtils.isEmpty(showCategory)) {
            key += "_" + showCategory;
        }

        boolean isCheck = CloudConfigProxy.getInstance().isEnableIntValue(key, defaultVal);
        if (DebugConfig.isDebug()) {
            isCheck = SystemProperties.getBoolean("debug.uri.preload.video", isCheck);
        }

        SLog.d("CloudConfigProxy", "isCheckPreloadVideo key : " + key + " value : " + isCheck);
        return isCheck;
    }
}
