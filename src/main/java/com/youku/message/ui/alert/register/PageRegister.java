/*
 * Decides, when an activity page registers, whether a live-message float window may be shown, and
 * if so prepares the player and creates a receiver for the message. One lazily created instance
 * holds the current page, the receiver and a player flag. registerPageComponent runs these steps
 * in order: report the page, check MessageParser, set the float window flag, read and apply the
 * player flag, register the live video holder, record the page, then pick a receiver from the
 * showBizType in the live message JSON. restoreUnFullScreenNotPlayState undoes the small-play
 * change, and unregisterPageComponent drops the page and receiver.
 */
package com.youku.message.ui.alert.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.message.config.MessageUtReporter;
import app.exit.LivePopManager;
import app.player.util.FloatWindowHelper;
import app.player.core.PlayerManager;
import app.callback2.PageObserver;
import app.ott.message.ui.popup.video.LiveVideoHolderCreator;

import com.youku.message.ui.alert.IMessageReceiver;
import com.youku.message.ui.alert.LiveMessageReceiver;
import com.youku.message.ui.alert.VodMessageReceiver;
import com.youku.message.ui.alert.util.AlertUtils;
import com.youku.message.ui.alert.util.MessageParser;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.item.impl.video.videoHolder.factory.VideoHolderFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PageRegister
*/

public class PageRegister {
    public static final String TAG = "PageRegister";

    public static final Object mLock = new Object();

    public static PageRegister sPageRegister = null;

    // record current page
    public PageObserver mCurPage = null;

    /**
     * Copied from the player control by initConfig on each registration that passes the show
     * check. When it is false, registration switches the player to small play 1 and restore sets
     * it back to 0.
     */
    public boolean mIsUnFullScreenNotPlay;

    // Message receiver
    public IMessageReceiver mMessageReceiver = null;

    // handler
    public Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Type key under which registerLiveVideoHolder registers its creator with VideoHolderFactory.
     */
    public static final int VIDEO_TYPE_LIVE_DETAIL = 132;

    /**
     * single page_register
     *
     * @return
     */
    public static PageRegister getInstance() {
        // The null check and the creation run under the same lock, so two threads calling at once
        // cannot both construct an instance.
        synchronized (mLock) {
            if (sPageRegister == null) {
                sPageRegister = new PageRegister();
            }
            return sPageRegister;
        }
    }

    public PageObserver getCurPage() {
        return mCurPage;
    }

    /**
     * get display business type
     *
     * @return
     */
    private String getShowBizType() {
        // Falls back to LIVE_VIDEO when the JSON is empty, fails to parse, or lacks a non-empty
        // showBizType. For example, {"showBizType":"VOD_VIDEO"} gives VOD_VIDEO, while {} gives
        // LIVE_VIDEO because optString returns an empty string.
        String messageJsonString = getLiveMessageJson();
        if (TextUtils.isEmpty(messageJsonString)) {
            return "LIVE_VIDEO";
        }
        String showBizType = null;
        try {
            JSONObject messageJsonObject = new JSONObject(messageJsonString);
            showBizType = messageJsonObject.optString("showBizType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(showBizType)) {
            showBizType = "LIVE_VIDEO";
        }
        return showBizType;
    }

    /** 获取直播浮层json数据
     * @return
     */
    public String getLiveMessageJson() {
        // With mocking on, a fixed sample replaces LivePopManager's data; its showBizType is
        // LIVE_VIDEO, so the live receiver is chosen.
        if (AlertUtils.isMock()) {
            return "{\n" +
                    "\t\"allowApp\": \"\",\n" +
                    "\t\"backgroudMask\": \"\",\n" +
                    "\t\"button1\": \"{\\\"wordColor\\\":\\\"#FFFFFF\\\",\\\"endFocusColor\\\":\\\"#FF3EB3\\\",\\\"notFocusColor\\\":\\\"#1F1F20\\\",\\\"defaultFocus\\\":1,\\\"uri\\\":\\\"\\\",\\\"desc\\\":\\\"残忍拒绝\\\",\\\"startFocusColor\\\":\\\"#FB2C65\\\"}\",\n" +
                    "\t\"button2\": \"{\\\"wordColor\\\":\\\"#FFFFFF\\\",\\\"endFocusColor\\\":\\\"#FF3EB3\\\",\\\"notFocusColor\\\":\\\"#1F1F20\\\",\\\"defaultFocus\\\":0,\\\"uri\\\":\\\"yunostv_yingshi:\\/\\/live_room?tabId=596&roomId=8019196&fullScreen=true&fullBack=true&groupId=\\\",\\\"desc\\\":\\\"马上去看\\\",\\\"startFocusColor\\\":\\\"#FB2C65\\\"}\",\n" +
                    "\t\"duration\": \"20\",\n" +
                    "\t\"fgPic\": \"http:\\/\\/images.example\\/product\\/image\\/2019-09-17\\/3b48c27c173c5d7eb9521bee338a3411.jpeg\",\n" +
                    "\t\"fullScreen\": \"1\",\n" +
                    "\t\"height\": \"0\",\n" +
                    "\t\"jumpType\": \"1\",\n" +
                    "\t\"liveId\": \"8019196\",\n" +
                    "\t\"pic\": \"http:\\/\\/images.example\\/product\\/image\\/2019-09-23\\/167079718dab210a1a5d6cc540bfc5b1.png\",\n" +
                    "\t\"position\": \"0\",\n" +
                    "\t\"title\": \"详情页直播推荐\",\n" +
                    "\t\"uri\": \"\",\n" +
                    "\t\"width\": \"0\",\n" +
                    "\t\"showBizType\": \"LIVE_VIDEO\",\n" +
                    "\t\"endTime\": 1569317400\n" +
                    "}";
        }
        return LivePopManager.getInstance().getDataJsonString();
    }

    public String getVodMessageJson() {
        return null;
    }

    /**
     * init message receiver
     *
     * @param showBusiType
     */
    private void initMessageReceiver(String showBusiType) {
        // The value is never null here because getShowBizType falls back to LIVE_VIDEO. Any value
        // other than the two handled leaves mMessageReceiver as it was and starts no receiver.
        if (showBusiType.equals("LIVE_VIDEO")) {
            mMessageReceiver = new LiveMessageReceiver();
            mMessageReceiver.onMessageReceive();

        } else if (showBusiType.equals("VOD_VIDEO")) {
            mMessageReceiver = new VodMessageReceiver();
            mMessageReceiver.onMessageReceive();

        }

    }

    /**
     * register Page Component
     *
     * @param page
     */
    public void registerPageComponent(BaseActivity page) {
        if (page == null) {
            return;
        }
        MessageUtReporter.PageInfoProvider.reportPageEvent();
        if (!MessageParser.canShowLiveMessageDialog()) {
            Log.d(TAG, "is not need show live message dialog=" + FloatWindowHelper.isFloatWindowOn());
            // resetDialogSate can notify only the page from an earlier registration, because
            // mCurPage is not yet this page; the flag is then cleared either way.
            resetDialogSate();
            FloatWindowHelper.setFloatWindowOn(false);
            return;
        }
        FloatWindowHelper.setFloatWindowOn(true);

        // Reads the player flag and, when it is false, resets the player into small play 1 before
        // the holder and receiver are set up.
        initConfig();
        registerLiveVideoHolder(page);
        mCurPage = page;
        String showBusiType = null;
        try {
            showBusiType = getShowBizType();
            if (DebugConfig.DEBUG) Log.d(TAG, "showBizType:" + showBusiType);

            initMessageReceiver(showBusiType);
        }catch (Throwable e) {
            e.printStackTrace();
            restoreUnFullScreenNotPlayState();
        }
    }

    public static void registerLiveVideoHolder(BaseActivity page) {
        if (page == null) {
            return;
        }
        Log.d(TAG, "registerLiveVideoHolder=" + page.getRaptorContext());
        // Each call builds a new LiveVideoHolderCreator bound to the given page.
        VideoHolderFactory.getInstance().registerVideoHolderCreator(VIDEO_TYPE_LIVE_DETAIL, new LiveVideoHolderCreator(page));
    }

    /**
     * get Page Component Context
     *
     * @return
     */
    public Context getPageComponentContext() {
        if (mCurPage != null) {
            return mCurPage.getPageContext();
        }
        return null;
    }

    /**
     * unregister Page Component
     */
    public void unregisterPageComponent() {
        // Only the page and receiver references are dropped; the float window flag and player
        // settings stay as they are.
        mCurPage = null;
        mMessageReceiver = null;
    }

    private void initConfig() {
        mIsUnFullScreenNotPlay = PlayerManager.getInstance().getVideoPlayerControl().getUnFullScreenNotPlay(null);
        if(DebugConfig.DEBUG) Log.d(TAG, "initConfig-->mIsUnFullScreenNotPlay:"+mIsUnFullScreenNotPlay);
        setUnFullScreenNotPlay();
    }
    public boolean isUnFullScreenNotPlay() {
        return mIsUnFullScreenNotPlay;
    }

    /**
     * restore play state ,put power to player
     */
    public void restoreUnFullScreenNotPlayState() {
        if(DebugConfig.DEBUG) Log.d(TAG, "restoreUnFullScreenNotPlayState-->mIsUnFullScreenNotPlay:"+ mIsUnFullScreenNotPlay);
        FloatWindowHelper.setFloatWindowOn(false);
        // When the flag is true, registration never changed small play, so nothing is undone.
        // Otherwise small play is set back to 0 and the player refreshed, but only if it is not
        // already 0.
        if (mIsUnFullScreenNotPlay) {//开关关闭状态无需还原资源
            return;
        }
        int smallPlay = PlayerManager.getInstance().getVideoPlayerControl().getSmallPlay();
        if(smallPlay != 0) {
            if(DebugConfig.DEBUG) Log.d(TAG, "restoreUnFullScreenNotPlayState-->setSmallPlay 0", new Throwable());
            PlayerManager.getInstance().getVideoPlayerControl().setSmallPlay(0);
            PlayerManager.getInstance().getVideoPlayerControl().refresh();
        }
    }


    public void resetDialogSate() {
        Log.w(TAG, "resetDialogSate");
        // Acts only while the float window flag is on, which happens after an earlier registration
        // passed the show check.
        if (FloatWindowHelper.isFloatWindowOn()) {
            FloatWindowHelper.setFloatWindowOn(false);
            PageObserver page = getCurPage();
            if (page != null) {
                page.notifyObserverShowState((byte) 6);
            }
        }
    }

    /**
     * 只有在开关关闭情况下才有效
     */
    public void setUnFullScreenNotPlay(){
                // Resets the player and sets small play to 1 only when the flag is false;
                // restoreUnFullScreenNotPlayState reverses this.
                if(!mIsUnFullScreenNotPlay) {//开关关闭
                    PlayerManager.getInstance().getVideoPlayerControl().resetPlayer();
                    PlayerManager.getInstance().getVideoPlayerControl().setSmallPlay(1);
                }
    }
}
