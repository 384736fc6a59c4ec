/*
 * Connects the VideoBot voice SDK to the app's playback and UI-control directive targets. SDK
 * callbacks arrive through the registered delegate, are forwarded to the play or UI target when
 * one is attached, and are reported through UtReporter. In the other direction, program details
 * and play states go to the voice service as asynchronous tasks passed to VideoBotSdk.execute. One
 * shared VideoBotPlayerInfo holds the player snapshot that is sent. The expected order is
 * registerOnASRListener, then setCurrentProgram and setPlayState, then unRegisterOnASRListener and
 * destory; if no program is known at registration, the page-visible notice waits until
 * setCurrentProgram supplies one.
 */
package com.youku.tv.asr.manager;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.ut.report.UtReporter;

import com.baidu.duershow.videobot.VideoBotSdk;
import com.baidu.duershow.videobot.manager.VideoBotClientDispatcher;
import com.baidu.duershow.videobot.manager.delegate.IDirectiveDelegate;
import com.baidu.duershow.videobot.manager.delegate.SimpleDirectiveDelegate;
import com.baidu.duershow.videobot.manager.proxy.VideoBotServiceProxy;
import com.baidu.duershow.videobot.model.VideoBotPlayerInfo;
import com.baidu.duershow.videobot.model.entity.ScreencastEntity;
import com.baidu.duershow.videobot.model.entity.UserEntity;
import com.baidu.duershow.videobot.model.payload.TokenResult;
import com.baidu.duershow.videobot.model.uicontrol.UIControlData;
import com.baidu.duershow.videobot.model.uicontrol.UIControlDirective;
import com.baidu.duershow.videobot.model.uicontrol.UIControlHyperUtterace;
import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRContextData;
import com.youku.android.mws.provider.asr.data.UIControllerData;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Bridges Baidu VideoBot voice directives to the player and UI control directives.
 */
public class BaiduASRManager {

    /**
     * TAG is used for logging and is also the first argument of every UtReporter.sendAsrInfo call
     * here, so changing it also changes what is reported.
     */
    public static final String TAG = "BaiduASRManager";

    /**
     * Passed to VideoBotSdk.getInstance for every SDK call, and read once in the constructor to
     * get the page name.
     */
    public Context mContext;
    /**
     * Set only by setCurrentProgram. Whether it is non-null decides if registration sends
     * page-visible at once, if unregistering sends page-invisible, and if destory reports player
     * exit.
     */
    public ProgramRBO mProgramRBO;
    /**
     * Single mutable snapshot shared by the delegate and every queued task. setCurrentProgram
     * fills the identity fields, getCurrentPlayerInfo refreshes position and duration, and each
     * state task overwrites status just before sending the object.
     */
    public VideoBotPlayerInfo mVideoBotPlayerInfo = new VideoBotPlayerInfo();
    /**
     * Set true by registerOnASRListener when no program is known yet. setCurrentProgram then
     * clears it and sends page-visible exactly once; unRegisterOnASRListener also resets it.
     */
    public boolean isRegisterProgram = false;// whether page registration waits for the program information
    /**
     * Target for playback commands; while it is null those commands are dropped but still
     * reported. destory sets it back to null.
     */
    public IASRPlayDirective mIASRPlayDirective;
    /**
     * Target for UI-control commands and the source of context data for position, duration and
     * hyper utterances; destory sets it back to null.
     */
    public IASRUIControlDirective mIASRUIControlDirective;

    /**
     * pagename is filled only when the context implements IUTPageTrack. Otherwise it stays null,
     * and that null is passed as the page argument of every report.
     */
    public BaiduASRManager(Context ctx) {
        Log.d(TAG, "BaiduASRManager init");

        mContext = ctx;
        if (mContext != null && mContext instanceof IUTPageTrack) {

            this.pagename = ((IUTPageTrack) mContext).getPageName();
        }
    }
    
    
    /**
     * The pager entry built in updateUIController uses this URL, and onUIControlDirective matches
     * it with equals, so the two must stay identical.
     */
    public String asr_Page = "ykiot://PageControll";
    /**
     * Registered as the fullscreen hyper utterance and matched exactly in onUIControlDirective,
     * where it goes to the play target rather than the UI target.
     */
    public String asr_fullScreen = "ykiot://fullScreen";
    /**
     * Registered as the cast hyper utterance and matched exactly in onUIControlDirective, where it
     * calls airPlay on the UI target.
     */
    public String asr_airPlay =  "ykiot://airPlay";
    
    

    /**
     * Delegate registered with the SDK. Each playback callback forwards to mIASRPlayDirective when
     * it is set and then sends a report whether or not a target was present.
     */
    public IDirectiveDelegate directiveDelegate = new SimpleDirectiveDelegate() {
        @Override
        public VideoBotPlayerInfo getCurrentPlayerInfo() {
            // Position and duration are refreshed from the UI target each time the SDK asks;
            // missing keys fall back to 0 through optLong. For example, data {"position":5000}
            // gives currentPosition 5000 and duration 0. With no target or no data, the values set
            // earlier are returned unchanged.
            if (mIASRUIControlDirective != null) {
                ASRContextData mASRContextData = mIASRUIControlDirective.onDirectiveContextData();
                if (mASRContextData != null && mASRContextData.data != null) {
                    mVideoBotPlayerInfo.currentPosition = mASRContextData.data.optLong("position", 0);
                    mVideoBotPlayerInfo.duration = mASRContextData.data.optLong("duration", 0);
                }

            }
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "mVideoBotPlayerInfo=" + mVideoBotPlayerInfo.toString());
            }
            return mVideoBotPlayerInfo;
        }

        @Override
        public void play() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu play");
            }

            if (mIASRPlayDirective != null)
                mIASRPlayDirective.play();

            // The report is sent even when no play target is attached, so reports count voice
            // commands received, not actions carried out.
            UtReporter.sendAsrInfo(TAG, UtReporter.playAction, "", pagename);
        }

        @Override
        public void pause() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu pause");
            }
            if (mIASRPlayDirective != null)
                mIASRPlayDirective.pause();

            UtReporter.sendAsrInfo(TAG, UtReporter.pauseAction, "", pagename);
        }

        @Override
        public void seekTo(long position) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu seekTo:" + position);
            }
            if (mIASRPlayDirective != null) {
                mIASRPlayDirective.seekTo(position);
            }
            // The position is reported as a decimal string, e.g. 30000 becomes "30000".
            UtReporter.sendAsrInfo(TAG, UtReporter.seekToAction, String.valueOf(position), pagename);
        }

        @Override
        public void fastForward(long duration) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu fastforward:" + duration);
            }
            if (mIASRPlayDirective != null) {
                // Forwards the SDK's duration unchanged, with the literal "1" as the second
                // argument; fastBackward passes the same literal.
                mIASRPlayDirective.fastForward(duration, "1");
            }
            UtReporter.sendAsrInfo(TAG, UtReporter.fastForwardAction, String.valueOf(duration), pagename);
        }

        @Override
        public void fastBackward(long duration) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu fastbackward:" + duration);
            }
            if (mIASRPlayDirective != null) {
                mIASRPlayDirective.fastBackward(duration, "1");
            }
            UtReporter.sendAsrInfo(TAG, UtReporter.fastBackwardAction, String.valueOf(duration), pagename);
        }

        @Override
        public void next() {
            if (DebugConfig.DEBUG) {

                Log.d(TAG, "baidu nest");
            }
            if (mIASRPlayDirective != null) {
                mIASRPlayDirective.next();
            }
            UtReporter.sendAsrInfo(TAG, UtReporter.nextAction, "", pagename);
        }

        @Override
        public void previous() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu previous");
            }
            if (mIASRPlayDirective != null) {
                mIASRPlayDirective.previous();
            }
            UtReporter.sendAsrInfo(TAG, UtReporter.previousAction, "", pagename);
        }

        @Override
        public void switchResolution(String quality) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu switchResolution:" + quality);
            }
            if (mIASRPlayDirective != null) {
                mIASRPlayDirective.switchResolution(quality);
            }
            // The quality string goes to the target and the report exactly as the SDK delivered
            // it.
            UtReporter.sendAsrInfo(TAG, UtReporter.switchResolutionAction, quality, pagename);
        }

        @Override
        public void changeSpeed(float speed) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu changeSpeed=" + speed);
            }
            if (mIASRPlayDirective != null) {
                // The float speed becomes a String before forwarding, e.g. 1.5f becomes "1.5", and
                // the same text is reported.
                mIASRPlayDirective.changeSpeed(String.valueOf(speed));
            }
            UtReporter.sendAsrInfo(TAG, UtReporter.changeSpeedAction, String.valueOf(speed), pagename);
        }

        @Override
        public void playEpisode(int episode) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu playepisode:" + episode);
            }
            if (mIASRPlayDirective != null) {
                // The episode number is forwarded as the SDK delivers it, converted to a decimal
                // string, with no offset applied here.
                mIASRPlayDirective.playEpisode(String.valueOf(episode));
            }
            UtReporter.sendAsrInfo(TAG, UtReporter.playEpisodeAction, String.valueOf(episode), pagename);
        }

        @Override
        public void enableSkip() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu enableskip:");
            }
            if (mIASRPlayDirective != null) {
                mIASRPlayDirective.enableSkipBegin();
            }
            // The report value is null here, as it is for exit and onGoBack.
            UtReporter.sendAsrInfo(TAG, UtReporter.enableSkipAction, null, pagename);
        }

        @Override
        public boolean exit() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu exit:");
            }

            // Exit only notifies the service through onAppExit on an asynchronous task and leaves
            // the directive targets alone. The method returns true without waiting for the task.
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    proxy.onAppExit();
                }
            });

            UtReporter.sendAsrInfo(TAG, UtReporter.exitAction, null, pagename);

            return true;
        }

        @Override
        public boolean onGoBack() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "baidu goback:");
            }

            if (mIASRUIControlDirective != null) {
                mIASRUIControlDirective.onGoBack();
            }

            UtReporter.sendAsrInfo(TAG, UtReporter.onGoBackAction, null, pagename);

            // Returns true whether or not a UI target received the call.
            return true;
        }

        @Override
        public void onUIControlDirective(UIControlDirective value) {
            // The substring checks for button, tab and item keys come before the exact URL
            // matches, so a URL that contains buttonKey is handled as a button even if it also
            // contains another key. replaceAll treats the key as a regular expression and removes
            // every match; for example, buttonKey followed by "ok" gives clickButton the text
            // "ok".
            if (value != null) {
                String url = value.url;
                UIControlDirective.Params params = value.params;
                Log.i(TAG, "url : " + url + ", param : " + params);

                if (!TextUtils.isEmpty(url))

                {

                    // Returning here means even the fullscreen URL is ignored when only the play
                    // target is attached.
                    if (mIASRUIControlDirective == null) {
                        return;
                    }

                    if (url.contains(UIControllerData.buttonKey)) {
                        mIASRUIControlDirective.clickButton(url.replaceAll(UIControllerData.buttonKey, ""));
                    } else if (url.contains(UIControllerData.tabKey)) {
                        mIASRUIControlDirective.selectTab(url.replaceAll(UIControllerData.tabKey, ""));
                    } else if (url.contains(UIControllerData.itemKey)) {
                        mIASRUIControlDirective.clickItem(url.replaceAll(UIControllerData.itemKey, ""));
                    } else if (asr_Page.equals(url)) {
                        // A by value of "-1" goes to the previous page and "1" to the next page.
                        // Null params or any other by value does nothing.
                        if (params != null) {
                            Log.d("BaiduASRManager", "param.by=" + params.by);
                            if ("-1".equals(params.by)) {
                                mIASRUIControlDirective.prePage();
                                Log.i("BaiduASRManager", "上一页");
                            } else if ("1".equals(params.by)) {
                                mIASRUIControlDirective.nextPage();
                                Log.i("BaiduASRManager", "下一页");
                            }
                        }
                    } else if (asr_fullScreen.equals(url)) {
                        // Fullscreen is the only URL branch that uses the play target.
                        if (mIASRPlayDirective != null)
                            mIASRPlayDirective.fullscreen();
                    }else if (asr_airPlay.equals(url)) {
                        mIASRUIControlDirective.airPlay();
                    }
                }
            }
        }

        @Override
        public void onNotificationAction(int idValue, int actionIndex) {
            Log.d(TAG, "baidu 444:" + idValue);
        }

        @Override
        public UserEntity getUserInfo() {
            return null;
        }

        @Override
        public ScreencastEntity getScreencastDeviceStatus() {
            Log.d(TAG, "baidu 5555:");
            return null;
        }

        @Override
        public void stopScreencast() {
            Log.d(TAG, "baidu 3333:");
        }

        @Override
        public void startScreencast() {
            Log.d(TAG, "baidu 22222:");
        }

        @Override
        public void onGetTokenResult(TokenResult tokenResult) {
            Log.d(TAG, "baidu 6666:");
        }

        @Override
        public void onWakeUpStatus(int code) {
            Log.d(TAG, "baidu 7777:" + code);
            // Wake-up code 1 is the only code that pushes fresh UI-control data; other codes are
            // only logged.
            if (code == 1) {
                updateUIController();
            }
        }

        @Override
        public void showControls() {
            Log.d(TAG, "baidu 8888:");
        }

        @Override
        public void hideControls() {
            Log.d(TAG, "baidu 99999:");
        }

        @Override
        public void onFloatStatusChanged(boolean isShow) {
            Log.d(TAG, "baidu 1111:");
        }

        @Override
        public void setExtensionButtonVisibile(boolean visible) {

        }

    };

    /**
     * The delegate reads this at call time, so declaring it below the delegate has no effect on
     * the value it sees.
     */
    public String pagename;

    /**
     * Clear the voice controller UI configuration information
     */
    private void clearUIControllerData() {
        // Sending null UIControlData makes the service drop the hyper utterances pushed earlier;
        // this runs on every unregister.
        VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
            @Override
            public void run(VideoBotServiceProxy proxy) throws RemoteException {
                proxy.updateUIControlData(null);
            }
        });
    }

    /**
     * Update speech controller UI configuration information
     */
    private void updateUIController() {

        // Buttons and items become "select" entries and tabs become "tab" entries, each with url
        // set to the map key and a params map holding the map value under "name". For example,
        // button data {"k1":"Play"} gives type select, url k1, params {name=Play}. Three fixed
        // entries are added after them, and general utterances are enabled.
        final UIControlData payload = new UIControlData();
        payload.enableGeneralUtterances = true;
        List<UIControlHyperUtterace> list = new ArrayList<UIControlHyperUtterace>();
        if (mIASRUIControlDirective != null) {
            ASRContextData mASRContextData = mIASRUIControlDirective.onDirectiveContextData();
            if (mASRContextData != null && mASRContextData.uiControllerData != null) {
                // One try block covers all three maps. An exception stops the remaining entries
                // and skips clearData, but entries already added stay in the list, and the fixed
                // entries below are still appended.
                try {

                    if (mASRContextData.uiControllerData.getButtonData() != null) {
                        for (String mapkey : mASRContextData.uiControllerData.getButtonData().keySet()) {

                            UIControlHyperUtterace item = new UIControlHyperUtterace();
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "button mapkey:" + mapkey);
                            }
                            item.type = "select";
                            item.url = mapkey;
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", mASRContextData.uiControllerData.getButtonData().get(mapkey));
                            item.params = map;
                            list.add(item);
                        }

                    }

                    if (mASRContextData.uiControllerData.getTabData() != null) {
                        for (String mapkey : mASRContextData.uiControllerData.getTabData().keySet()) {
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "tab mapkey:" + mapkey);
                            }
                            UIControlHyperUtterace item = new UIControlHyperUtterace();
                            item.url = mapkey;
                            item.type = "tab";
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", mASRContextData.uiControllerData.getTabData().get(mapkey));

                            item.params = map;
                            list.add(item);
                        }
                    }

                    if (mASRContextData.uiControllerData.getItemData() != null) {
                        for (String mapkey : mASRContextData.uiControllerData.getItemData().keySet()) {
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "itemData mapkey:" + mapkey);
                            }
                            UIControlHyperUtterace item = new UIControlHyperUtterace();
                            item.type = "select";
                            item.url = mapkey;
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", mASRContextData.uiControllerData.getItemData().get(mapkey));
                            item.params = map;
                            list.add(item);
                        }
                    }
                    // clearData is called only after all three maps have been read without an
                    // exception.
                    mASRContextData.uiControllerData.clearData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        // The pager entry carries no utterances, only the "pager" type and asr_Page, which later
        // identifies previous- and next-page directives.
        UIControlHyperUtterace item = new UIControlHyperUtterace();
        item.url = asr_Page;
        item.type = "pager"; 
        list.add(item);
        
        UIControlHyperUtterace iFullScreen = new UIControlHyperUtterace();
        iFullScreen.url = asr_fullScreen; 
        // Fullscreen and cast entries each get a fixed pair of spoken phrases, unlike the pager
        // entry.
        iFullScreen.utterances = Arrays.asList("全屏","全屏播放"); 
        list.add(iFullScreen);
        
        UIControlHyperUtterace item1 = new UIControlHyperUtterace();
        item1.url = asr_airPlay; 
        item1.utterances = Arrays.asList("投屏","我要投屏"); 
        list.add(item1);
        
        payload.hyperUtterances = list;
        // payload is final so the anonymous task can capture it. The update runs asynchronously,
        // after this method returns.
        VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
            @Override
            public void run(VideoBotServiceProxy proxy) throws RemoteException {
                proxy.updateUIControlData(payload);
            }
        });

    }

    /**
     * Voice action view leave
     */
    public void destory() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "baidu destory:");
        }
        // Player exit is reported only when a program was set. The status is set to 7 inside the
        // task, right before onPlayerExit reads the shared snapshot.
        if (mProgramRBO != null && mVideoBotPlayerInfo != null) {
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    mVideoBotPlayerInfo.status = 7;
                    proxy.onPlayerExit(mVideoBotPlayerInfo);
                }
            });
        }
        // The targets are cleared at once, without waiting for the task, so later SDK callbacks
        // only log and report. mProgramRBO is left as it was.
        mIASRPlayDirective = null;
        mIASRUIControlDirective = null;
    }

    /**
     * Voice action view registered
     */
    public void registerOnASRListener() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "baidu registerOnASRListener:");
        }
        // Registers the delegate first, then either announces the page as visible now or defers
        // that through isRegisterProgram until setCurrentProgram supplies a program.
        VideoBotSdk.getInstance(mContext).registerDirectiveListener(directiveDelegate);

        if (mProgramRBO != null) {
            Log.d(TAG, "baidu registerOnASRListener:mProgramRBO");
            setRegisterProgram();
        } else {
            this.isRegisterProgram = true;
        }

    }

    /**
     * on the voice action view sets the program information
     *
     */
    public void setCurrentProgram(ProgramRBO programRBO, int episode) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "setCurrentProgram init" + episode);
        }
        // The program is stored before the lookup, so a null argument also clears an earlier
        // program.
        mProgramRBO = programRBO;

        // videoID is the id of the sequence at index episode, or the program id if that is empty.
        // A negative episode skips the lookup. An out-of-range index throws, the exception is
        // caught, and the program id is used. For example, episode 1 with three sequences gives
        // the second sequence's id, while episode 5 falls back to the program id.
        String videoID = "";
        if (mProgramRBO != null) {
            if (episode >= 0)
                try {
                    SequenceRBO video = mProgramRBO.getVideoSequenceRBO_ALL().get(episode);
                    if (video != null) {
                        videoID = video.getVideoId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            if (TextUtils.isEmpty(videoID)) {
                videoID = mProgramRBO.getProgramId();
            }
        } else {
            Log.e(TAG, "setCurrentProgram null");
            // A null program fills the fields below with fixed literal values; currentEpisode
            // keeps its previous value.
            videoID = "12233";
        }

        mVideoBotPlayerInfo.videoId = videoID;
        mVideoBotPlayerInfo.albumId = mProgramRBO == null ? "12233" : mProgramRBO.getProgramId();
        mVideoBotPlayerInfo.videoName = mProgramRBO == null ? "流浪" : mProgramRBO.getShow_showName();
        mVideoBotPlayerInfo.currentPosition = mProgramRBO == null ? 11 : mProgramRBO.lastplayPosition;
        mVideoBotPlayerInfo.duration = mProgramRBO == null ? 60000 : mProgramRBO.duration;

        if (mProgramRBO != null) {
            // episode is a zero-based list index above, so it is stored one-based here, e.g. 0
            // becomes 1.
            mVideoBotPlayerInfo.currentEpisode = episode + 1;
        }

        // The deferred page-visible notice is sent only when registerOnASRListener ran without a
        // program. It is sent even if this call passed a null program.
        if (isRegisterProgram) {
            isRegisterProgram = false;
            setRegisterProgram();
        }

    }

    /**
     * Current State
     * @param jsonStr JsonStr
     * @param state State
     */
    public void setPlayState(final String jsonStr, final int state) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "setPlayState:" + state + ",jsonStr=" + jsonStr);
        }
        // State mapping: 2 sends onPrepare with status 2, 4 sends onPause with status 6, 3 sends
        // onPlaying with status 5, and 5 sends onComplete with status 9. -1 queues a task that
        // sends nothing, and any other value queues nothing. Each status is written inside its
        // task on the shared snapshot.
        if (state == 2) {
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    // The catch covers exceptions from the proxy call, including RemoteException,
                    // so a failure is printed and does not propagate out of the task.
                    try {
                        mVideoBotPlayerInfo.status = 2;
                        proxy.onPrepare(mVideoBotPlayerInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (state == 4) {
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    try {
                        mVideoBotPlayerInfo.status = 6;
                        proxy.onPause(mVideoBotPlayerInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (state == 3) {
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    try {
                        mVideoBotPlayerInfo.status = 5;
                        proxy.onPlaying(mVideoBotPlayerInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (state == 5) {
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    try {
                        mVideoBotPlayerInfo.status = 9;
                        proxy.onComplete(mVideoBotPlayerInfo, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (state == -1) {

            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {

                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    // the task payload is only checked, nothing is sent
                    TextUtils.isEmpty(jsonStr);
                }
            });
        }
    }

    /**
     * Set current forward command reception object
     */
    public void setIASRPlayDirective(IASRPlayDirective obj) {
        // Replaces any earlier play target; passing null makes playback commands report-only.
        mIASRPlayDirective = obj;
    }

    /**
     * Set current forward command reception object
     */
    public void setIASRUIControlDirective(IASRUIControlDirective obj) {
        // Replaces any earlier UI target; passing null also stops context-data refreshes and
        // UI-control updates.
        this.mIASRUIControlDirective = obj;
    }

    /**
     * Logout voice assistant service program registration
     */
    public void unRegisterOnASRListener() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "baidu unRegisterOnASRListener:");
        }
        // The deferred flag is reset so that a setCurrentProgram call after unregistering does not
        // announce a visible page with no listener attached.
        isRegisterProgram = false;
        VideoBotSdk.getInstance(mContext).unregisterDirectiveListener(directiveDelegate);
        // Page-invisible is sent only when a program is set, which matches the cases where
        // page-visible could have been sent.
        if (mProgramRBO != null) {
            VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
                @Override
                public void run(VideoBotServiceProxy proxy) throws RemoteException {
                    proxy.onPlayerPageInVisible();
                }
            });
        }

        // UI-control data is cleared on every unregister, whether or not a program was set.
        clearUIControllerData();

    }

    /**
     * Sends page-visible to the service. It is called directly from registerOnASRListener, or
     * later from setCurrentProgram when registration was deferred.
     */
    private void setRegisterProgram() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "baidu setRegisterProgram:");
        }
        VideoBotSdk.getInstance(mContext).execute(new VideoBotClientDispatcher.VideoTask() {
            @Override
            public void run(VideoBotServiceProxy proxy) throws RemoteException {
                proxy.onPlayerPageVisible();
            }
        });
    }
}
