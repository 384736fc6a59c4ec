/*
 * Keeps the latest player state, program and duration for a voice-control page, and schedules UI
 * refreshes on a handler bound to the looper of the service registered as "xiaopengasr". Callers
 * set the play and UI directives, push play-state JSON through setPlayState, and push the current
 * program through setCurrentProgram. registerOnASRListener and updateAppScene post a delayed
 * message, and the handler turns it into updateUIController on that looper. Each refresh request
 * cancels any pending one first, so bursts of requests collapse into a single update.
 */
package com.youku.tv.asr.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.history.cache.ServiceRegistry;

import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;

import org.json.JSONObject;

/**
 * 语音 sdk 控制
 */
public class XiaoPengASRManager {

    public static final String TAG = "XiaoPengASRManager";
    public IASRPlayDirective mIASRPlayDirective;
    public IASRUIControlDirective mIASRUIControlDirective;
    public Context mContext;
    public ProgramRBO mProgramRBO;
    /**
     * Raw player state code from the last setPlayState call; it gates whether "def" is read.
     */
    public int mCurrentStates;
    /**
     * Filled from the program in setCurrentProgram and overwritten by any positive "duration" in
     * later play-state JSON.
     */
    public long mDuration;
    public String currentDef;
    /**
     * Created with the manager, so the "xiaopengasr" service must already be registered and expose
     * a looper when the constructor runs.
     */
    public InternalHandler mHandler = new InternalHandler(ServiceRegistry.getService("xiaopengasr").getLooper());
    /**
     * Message code used both to post a refresh and to cancel a pending one.
     */
    public static int IOT_MESSAGE_UPDATE = 22356;
    public String pagename;


    public XiaoPengASRManager(Context context) {
        Log.d(TAG, "XiaoPengASRManager init registerVuiSceneListener");
        mContext = context;
        // pagename stays null unless the context implements IUTPageTrack, and then the page-name
        // comparisons in updateAppScene and isDetail are false.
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
            Log.d(TAG, "destory: unregisterVuiSceneListener");
        }
        mIASRPlayDirective = null;
        mIASRUIControlDirective = null;
        mHandler = null;
    }

    /**
     * 播放器状态刷新
     */
    public void setPlayState(String jsonStr, int state) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "setPlayState:" + state + ",jsonStr=" +jsonStr);
        }
        // The state is stored before parsing, so it updates even when the JSON is empty or
        // malformed.
        mCurrentStates = state;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("duration")) {
                    int duration = jsonObject.optInt("duration");
                    // Only a positive duration replaces the stored one: {"duration":0} or a
                    // non-numeric value (optInt gives 0) leaves the previous duration in place.
                    if (duration > 0) {
                       mDuration = duration;
                    }
                    Log.d(TAG, "setPlayState duration:" + duration);
                }
                // Resolution is taken only when the state just stored is 3; in any other state a
                // "def" key is ignored.
                if (jsonObject.has("def") && mCurrentStates == 3) {
                    currentDef = jsonObject.optString("def");
                    Log.d(TAG, "currentDef=" + currentDef);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前正在播放的节目
     */
    public void setCurrentProgram(ProgramRBO programRBO, int videoIndex) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "setCurrentProgram init" + videoIndex);
        }
        this.mProgramRBO = programRBO;
        if (this.mProgramRBO != null) {
            String videoId = "";
            // A negative index skips the lookup, and an out-of-range index throws inside the try,
            // so videoId stays empty.
            if (videoIndex >= 0) {
                try {
                    SequenceRBO sequenceRBO = (this.mProgramRBO.getVideoSequenceRBO_ALL().get(videoIndex));
                    if (sequenceRBO != null) {
                        videoId = sequenceRBO.getVideoId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(videoId)) {
                mProgramRBO.getProgramId();
            }
            // Unlike setPlayState, this copies the program's duration without checking it for a
            // positive value.
            this.mDuration = mProgramRBO.duration;
        }
    }

    /**
     * 注册语音识别必需事件
     */
    public void registerOnASRListener() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "enterScene registerOnASRListener:");
        }
        // Schedules one refresh 1000 ms later through the debounced path.
        uploadUIControll(1000);

    }

    /**
     * 页面切换 解绑语音识别必需事件
     */
    public void unRegisterOnASRListener() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "exitScene unRegisterOnASRListener:");
        }
        clearUIControllerData();
    }

    /**
     * 视图切换全选tab，按钮列表等 引起的状态刷新
     */
    public void updateAppScene(Bundle bundle) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "updateAppScene");
        }
        // The button flag is cleared on every page except "YingshiHome", and the tab flag only
        // when the bundle carries a "tablist" key.
        if (!"YingshiHome".equals(pagename)) {
            isButtonUpdate = false;
        }
        if (bundle != null && bundle.containsKey("tablist")) {
            isTabUpdate = false;
            Log.d(TAG, "updateAppScene isTabUpdate");
        }
        uploadUIControll(1000);
    }

    public boolean isTabUpdate = false;
    public boolean isButtonUpdate = false;


    private class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message delivered to this handler triggers a refresh, whatever its code.
            updateUIController();
        }
    }

    private boolean isDetail() {
        boolean isDetail = false;
        if ("YingshiDetail".equals(pagename)) {
            isDetail = true;
        }
        return isDetail;
    }

    /**
     * 刷新ui
     * @param delay
     */
    private void uploadUIControll(int delay) {
        // Removing before sending makes repeated calls coalesce: requests at t=0 and t=400 ms
        // produce a single update at t=1400 ms. Both calls need mHandler set, which destory
        // clears.
        mHandler.removeMessages(IOT_MESSAGE_UPDATE);
        mHandler.sendEmptyMessageDelayed(IOT_MESSAGE_UPDATE, delay);
    }

    private void updateUIController() {
    }

    private void clearUIControllerData() {
    }
}
