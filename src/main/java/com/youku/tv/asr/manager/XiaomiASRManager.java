/*
 * Connects a Xiaomi soundbox command SDK, reached through the SoundBoxHelper singleton, to the
 * app's play and UI directives. The constructor installs a callback whose onCommand maps each
 * spoken command name to a directive call. Every call checks for null, so commands that arrive
 * before the setters run or after destory are dropped. After the switch, each command is reported
 * through UtReporter with the page name. setCurrentProgram pushes the show's id and title, plus
 * episode details for cartoons, to the soundbox, but only while its service is connected.
 * registerOnASRListener and unRegisterOnASRListener mark the helper started and stopped, and a
 * remote service bind marks it started again.
 */
package com.youku.tv.asr.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import common.open.module.assistant.SoundBoxHelper;
import app.ut.report.UtReporter;
import common.platform.feature.helper.CartoonChecker;

import com.xiaomi.mi_soundbox_command_sdk.MiSoundBoxCommandExtras;
import com.xiaomi.mi_soundbox_command_sdk.SoundBoxCommandInterface;
import com.xiaomi.mi_soundbox_command_sdk.UserCommandCallback;
import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;

public class XiaomiASRManager {

    public static final String TAG = "XiaomiASRManager";
    public Context mContext;
    public IASRPlayDirective mIASRPlayDirective;
    public IASRUIControlDirective mIASRUIControlDirective;
    public ProgramRBO mProgramRBO;
    public String pagename;


    public XiaomiASRManager(Context context) {
        Log.d(TAG, "XiaomiASRManager init:");
        mContext = context;
        if (SoundBoxHelper.getInstance() != null) {
            // The callback is installed once per manager. If the helper is unavailable at
            // construction, this manager never receives commands.
            SoundBoxHelper.getInstance().setUserCommandCallback(new MyUserCommandCallback());
        }
        // pagename stays null unless the context implements IUTPageTrack; it is only used in the
        // command report.
        if (mContext != null && mContext instanceof IUTPageTrack) {
            pagename = ((IUTPageTrack)mContext).getPageName();
        }
    }

    public void setIASRPlayDirective(IASRPlayDirective directive) {
        mIASRPlayDirective = directive;
    }

    public void setIASRUIControlDirective(IASRUIControlDirective directive) {
        mIASRUIControlDirective = directive;
    }

    /**
     * 页面退出监听, 解绑语音识别必需事件
     */
    public void destory() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "xiaomi destory:");
        }
        mIASRPlayDirective = null;
        mIASRUIControlDirective = null;
    }

    /**
     * 播放器状态刷新
     */
    public void setPlayState(String jsonStr, int state) {
    }

    /**
     * 当前正在播放的节目
     */
    public void setCurrentProgram(ProgramRBO programRBO, int index) {
        if (DebugConfig.DEBUG) {
            // Logs the previous program, because the field is replaced only after this line.
            Log.d(TAG, "setCurrentProgram init" + index + ",mProgramRBO=" + mProgramRBO);
        }
        mProgramRBO = programRBO;
        try {
            // The push is skipped entirely when there is no program, no helper, or no connected
            // service, and nothing here retries it later.
            if (mProgramRBO != null && SoundBoxHelper.getInstance() != null && SoundBoxHelper.getInstance().isServiceConnected()) {
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "setCurrentProgram content");
                }
                SoundBoxCommandInterface.PlayInfoArg info = new SoundBoxCommandInterface.PlayInfoArg();
                info.id = mProgramRBO.getShow_showId();
                info.title = mProgramRBO.getShow_showName();
                // These defaults of -1 and null mean "no episode" and stay in place for
                // non-cartoons and for a failed lookup.
                info.episodeIndex = -1;
                info.episodeId = null;

                // Episode data is sent only for cartoons with a non-negative index. An
                // out-of-range index throws and is swallowed, so the show is still pushed without
                // an episode.
                if (index >= 0 && CartoonChecker.isCartoon(mProgramRBO)) {
                    try {
                        SequenceRBO sequenceRBO = (mProgramRBO.getVideoSequenceRBO_ALL().get(index));
                        if (sequenceRBO != null) {
                            // The episode number is the entry's own sequence value, not the list
                            // index: index 0 may carry sequence 1.
                            info.episodeIndex = sequenceRBO.sequence;
                            info.episodeId = sequenceRBO.getVideoId();
                        }
                    } catch (Throwable t) {
                    }
                }
                SoundBoxHelper.getInstance().setPlayInfo(info);
            }
        } catch (Throwable e) {
            Log.w(TAG, "setCurrentProgram failed", e);
        }
    }

    /**
     * 注册语音识别必需事件
     */
    public void registerOnASRListener() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "xiaomi registerOnASRListener:");
        }
        if (SoundBoxHelper.getInstance() != null) {
            if (DebugConfig.DEBUG) {
            Log.d(TAG, "xiaomi registerOnASRListener  isServiceConnected:" + SoundBoxHelper.getInstance().isServiceConnected() + ",isInitialized()="+SoundBoxHelper.getInstance().isInitialized());
            }
            // Marks the helper started so the soundbox side treats this page as active;
            // unRegisterOnASRListener makes the matching stopped call.
            SoundBoxHelper.getInstance().setStarted();
        }
    }

    /**
     * 页面切换 解绑语音识别必需事件
     */
    public void unRegisterOnASRListener() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "xiaomi unregisterOnASRListener:");
        }
        if (SoundBoxHelper.getInstance() != null) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "xiaomi unregisterOnASRListener isServiceConnected:" + SoundBoxHelper.getInstance().isServiceConnected() + ",isInitialized()="+SoundBoxHelper.getInstance().isInitialized());
            }
            SoundBoxHelper.getInstance().setStopped();
        }
    }

    private class MyUserCommandCallback implements UserCommandCallback {

        @Override
        public void onRemoteServiceBind() {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "received onRemoteServiceBind: ");
            }
            if (SoundBoxHelper.getInstance() != null) {
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "received onRemoteServiceBind isServiceConnected: " + SoundBoxHelper.getInstance().isServiceConnected());
                }
                // Makes the same started call as registerOnASRListener when the remote service
                // binds.
                SoundBoxHelper.getInstance().setStarted();
            }
        }

        @Override
        public void onCommand(String command, MiSoundBoxCommandExtras extras) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "received command:" + command + ", extras=" + (extras != null ? extras.getArgs() : null));
            }

            switch (command) {
                case "startPlay":
                    // startPlay and resume both map to play, and stopPlay and pause both map to
                    // pause.
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.play();
                    }
                    break;
                case "stopPlay":
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.pause();
                    }
                    break;
                case "pause":
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.pause();
                    }
                    break;
                case "resume":
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.play();
                    }
                    break;
                case "repeat":
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.againplay();
                    }
                    break;

                case "forward":
                    try {
                        // The offset comes from the "durationMillis" extra: "15000" becomes
                        // fastForward(15000, "1"). If the value is empty, nothing happens. A
                        // non-numeric value, or missing extras, throws inside the try and is only
                        // printed.
                        String durationMillis = extras.getValue("durationMillis");
                        Log.d(TAG, "FORWARD:" + durationMillis);
                        if (!TextUtils.isEmpty(durationMillis)) {
                            int time = Integer.parseInt(durationMillis);
                            if (mIASRPlayDirective != null){
                                mIASRPlayDirective.fastForward(time,"1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "backward":
                    try {
                        // Mirrors forward, calling fastBackward with the parsed milliseconds.
                        String durationMillis = extras.getValue("durationMillis");
                        Log.d(TAG, "BACKWARD:" + durationMillis);
                        if (!TextUtils.isEmpty(durationMillis)) {
                            int time = Integer.parseInt(durationMillis);
                            if (mIASRPlayDirective != null){
                                mIASRPlayDirective.fastBackward(time,"1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "next":
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.next();
                    }
                    break;

                case "previous":
                    if (mIASRPlayDirective != null){
                        mIASRPlayDirective.previous();
                    }
                    break;
                case "quit":
                    if (mIASRUIControlDirective != null){
                        mIASRUIControlDirective.exit();
                    }
                    break;
                case "selectIndex":
                    if (mIASRPlayDirective != null){
                        // The "index" extra is passed on as a raw string, with no parsing here.
                        mIASRPlayDirective.playEpisode(extras.getValue("index"));
                    }
                    break;
                case "setResolution":

                    break;
            }


            // Runs for every command that gets past the switch, including names that match no
            // case.
            UtReporter.sendAsrInfo("xiaomi", command, "", pagename);
        }
    }
}
