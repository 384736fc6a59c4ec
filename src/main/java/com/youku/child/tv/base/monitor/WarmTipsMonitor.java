/*
 * Decides when warm tips appear. The first getInstance call creates the singleton, loads an
 * optional JSON config and registers for launcher mode changes. onPageEnter shows the TIMEZONE tip
 * when child or unknown mode is active and isInTimeWindow allows it, and persists the show time so
 * the tip is rate-limited across restarts. Play-state and child-mode changes go through
 * updatePlayLongTimer, which posts a PlayLongRunnable to show the TOOLONGTIME tip after timeEscape
 * of continuous play. The voice listener, if set, is notified before either tip is shown.
 */
package com.youku.child.tv.base.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.config.PreferenceStore;
import app.core.log.LogFacade;
import app.core.context.AppContext;
import app.core.context.StreamUtils;

import app.tips.ChildModeListener;

import com.youku.child.tv.base.receiver.LauncherModeReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.json.JSONObject;

public class WarmTipsMonitor {
    public Context context;
    public LauncherModeReceiver.ModeListener modeListener = new ChildModeListener(this);
    public ChildModeState childModeState = ChildModeState.CHILD_MODE_OUT;
    public VideoPlayState videoPlayState = VideoPlayState.VIDEO_PLAY_STOP;
    /**
     * Defaults to 60 min (3,600,000 ms) and can be overridden by time_escape; it is used directly
     * as the postDelayed delay.
     */
    public long timeEscape = 60 * 60 * 1000;
    /**
     * Epoch milliseconds of the last TIMEZONE tip, persisted under "WarmTipsLastTimeAttr". A value
     * of 0 lets the first interval check pass.
     */
    public long lastTipTime = 0;
    public WeakReference<Activity> pageRef = new WeakReference<Activity>(null);
    public Handler handler = new Handler(Looper.getMainLooper());
    public PlayLongRunnable playLongRunnable = new PlayLongRunnable();
    public VoiceTipsListener voiceTipsListener;
    /**
     * Defaults of 22 and 6 make a window that wraps past midnight; start_time and end_time can
     * override them.
     */
    public int startHour = 22;
    public int endHour = 6;
    public long stateCheckDelay = 10 * 1000; //10s
    public long pageCheckDelay = 3 * 1000; //3s
    public static WarmTipsMonitor instance;

    private static final String fileConfigPath = "/data/data/com.yunos.tv.edu/files/";

    private static final String fileConfigFullName = fileConfigPath+"warmtips_config.json";

    /**
     * The first call creates the instance and initialises it with the application context. Later
     * calls return the same object.
     */
    public static WarmTipsMonitor getInstance() {
        if (instance == null) {
            synchronized (WarmTipsMonitor.class) {
                if (instance == null) {
                    instance = new WarmTipsMonitor();
                    instance.init(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        this.context = context;
        // The config is loaded before the mode state and the last tip time are read.
        loadConfig();
        LauncherModeReceiver.register(context);
        LauncherModeReceiver.addListener(modeListener);
        WarmTipsManager.getInstance().release();
        childModeState = LauncherModeReceiver.isChildMode(context) ? ChildModeState.CHILD_MODE_IN : ChildModeState.CHILD_MODE_OUT;
        lastTipTime = PreferenceStore.getInstance().getLong("WarmTipsLastTimeAttr");
        LogFacade.debug("WarmTipsMonitor", "init mChildModeState:" + this.childModeState + " mLastTime:" + lastTipTime);
    }

    public void onPageEnter(Activity page) {
        LogFacade.debug("WarmTipsMonitor", "onPageEnter page:" + page + " mChildModeState:" + this.childModeState + " isUnKnowMode:" + LauncherModeReceiver.isUnknowMode(this.context));

        // Unknown launcher mode is treated the same as child mode.
        if (childModeState == ChildModeState.CHILD_MODE_IN || LauncherModeReceiver.isUnknowMode(context)) {
            if (isInTimeWindow()) {
                // Stored and persisted before the tip is shown, so isInTimeWindow rejects further
                // pages until the minimum gap has passed.
                lastTipTime = Calendar.getInstance().getTimeInMillis();
                PreferenceStore.getInstance().putLong("WarmTipsLastTimeAttr", lastTipTime);
                LogFacade.debug("WarmTipsMonitor", "mShowVoiceTipsListener callback mShowVoiceTipsListener:" + voiceTipsListener);
                if (voiceTipsListener != null) {
                    voiceTipsListener.onShowVoiceTips();
                }
                WarmTipsManager.getInstance().showTips(page, WarmTipsManager.TipsType.TIMEZONE);
            }
        }
    }

    /**
     * 视频播放状态变更，视频播放由页面发起
     */
    public void onVideoPlayStateChange(Activity page, VideoPlayState state) {
        this.videoPlayState = state;
        // Only a weak reference is kept; the page is handed to the timer when it is scheduled.
        this.pageRef = new WeakReference<Activity>(page);

        LogFacade.debug("WarmTipsMonitor", "onVideoPlayStateChange page:" + page + " mVideoPlayState:" + videoPlayState
                + " mChildModeState:" + childModeState + " isUnKnowMode:" + LauncherModeReceiver.isUnknowMode(this.context));
        updatePlayLongTimer();
    }


    public void onChildModeChange(ChildModeState state) {
        this.childModeState = state;
        LogFacade.debug("WarmTipsMonitor", "onChildModeChange :" + this.childModeState);
        updatePlayLongTimer();
    }


    /**
     * START restarts the full timeEscape countdown on every call, so a mode change during playback
     * resets the count. Leaving child mode cancels the timer, and STOP always cancels it.
     */
    public void updatePlayLongTimer() {
        switch (videoPlayState) {
            case VIDEO_PLAY_START:
                // Outside child or unknown mode the timer is cancelled and not started.
                if (childModeState != ChildModeState.CHILD_MODE_IN && !LauncherModeReceiver.isUnknowMode(context)) {
                    handler.removeCallbacks(playLongRunnable);
                    break;
                }

                handler.removeCallbacks(playLongRunnable);
                // If the activity has already been collected, the runnable is bound to null.
                playLongRunnable.setPage(pageRef.get());
                handler.postDelayed(playLongRunnable, timeEscape);
                break;
            case VIDEO_PLAY_STOP:

                handler.removeCallbacks(playLongRunnable);

                break;
        }
    }

    class PlayLongRunnable implements Runnable {
        public WeakReference<Activity> pageRef;

        public PlayLongRunnable() {
        }

        public void setPage(Activity page) {
            pageRef = new WeakReference<Activity>(page);
        }

        @Override
        public void run() {
            Activity page = pageRef.get();
            LogFacade.debug("WarmTipsMonitor", "PlayLongRunnable page:" + page + " curChildMode:" + childModeState + " mShowVoiceTipsListener:" + voiceTipsListener + " isUnKnowMode:" + LauncherModeReceiver.isUnknowMode(context));
            if (voiceTipsListener != null) {
                voiceTipsListener.onShowVoiceTips();
            }
            // Shown once; the runnable is not reposted, so another tip needs a new START or a mode
            // change.
            WarmTipsManager.getInstance().showTips(page, WarmTipsManager.TipsType.TOOLONGTIME);
        }
    }


    /**
     * Two gates, both required. First, at least 24 hours minus the window length must have passed
     * since lastTipTime. With defaults 22 and 6 the window spans 8 h, so the gap is 16 h; with 8
     * and 20 the gap is 12 h. Second, the current hour must lie in the window, both ends included:
     * for 22 and 6 that is hours 22, 23 and 0 through 6. Equal start and end hours always return
     * false.
     */
    public boolean isInTimeWindow() {
        Calendar c = Calendar.getInstance();
        long t1 = c.getTimeInMillis();
        long intervalTime;
        if(startHour > endHour){
            intervalTime = (24 - (endHour + 24 - startHour)) * 60L * 60L * 1000L;
        }else if(endHour > startHour){
            intervalTime = (24 - (endHour - startHour)) * 60L * 60L * 1000L;
        }else{
            // 16 h is 57,600,000 ms, which fits in an int before widening.
            intervalTime = 16 * 60 * 60 * 1000;
        }
        // Example: after a tip at 22:00, the 16 h gap holds until 14:00 next day, and the hour
        // gate then waits until 22:00.
        if (t1 < this.lastTipTime + intervalTime) {
            return false;
        }

        int  hour = c.get(Calendar.HOUR_OF_DAY);
        LogFacade.debug("WarmTipsMonitor","hourNow :"+hour);
        if(endHour > startHour){
            if(hour < startHour || hour > endHour){//between startHour and endHour
                return false;
            }
        }else if(endHour < startHour){
            if(hour < startHour && hour > endHour){//between endHour and startHour
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * Reads a fixed-path JSON file. A missing file leaves the defaults. optLong and optInt fall
     * back to the current values for absent keys. Any read or parse exception is logged and
     * swallowed, and the stream is closed in finally.
     */
    public final void loadConfig(){
        File fileConfig = new File(fileConfigFullName);
        FileInputStream inputStream = null;
        try {
            if (fileConfig.exists()) {
                LogFacade.info("WarmTipsMonitor", "readJson config exit!" + fileConfigFullName);
                inputStream = new FileInputStream(fileConfig);
            }else{
                LogFacade.info("WarmTipsMonitor", "readJson fail! config not exit!" + fileConfigFullName);
            }
            if (inputStream != null) {
                JSONObject parseJson = new JSONObject(StreamUtils.readString(inputStream));
                LogFacade.debug("WarmTipsMonitor", "readJson json content:" + parseJson.toString());
                timeEscape = parseJson.optLong("time_escape",timeEscape);
                startHour = parseJson.optInt("start_time",startHour);
                endHour = parseJson.optInt("end_time",endHour);
            }else{
                LogFacade.error("WarmTipsMonitor", "readJson fail! inputStream is null!");
            }
        }catch (Exception e){
            LogFacade.debug("WarmTipsMonitor","readJson error = "+e);
        }finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
                LogFacade.debug("WarmTipsMonitor","close error :"+e);
            }
        }
        LogFacade.debug("WarmTipsMonitor","timeescape:"+timeEscape+" mStartTime:"+startHour+" mEndTime:"+endHour);
    }
    /**
     * Only one listener is kept; a new call replaces the previous one, and null disables
     * notification.
     */
    public void setVoiceTipsListener(VoiceTipsListener listener) {
        this.voiceTipsListener = listener;
    }


    public static interface VoiceTipsListener {
        public void onShowVoiceTips();
    }

    public static enum ChildModeState {
        CHILD_MODE_IN, CHILD_MODE_OUT;
    }

    public static enum VideoPlayState {
        VIDEO_PLAY_START, VIDEO_PLAY_STOP;
    }

}
