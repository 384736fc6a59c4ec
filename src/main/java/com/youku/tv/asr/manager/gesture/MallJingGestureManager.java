/*
 * Connects a gesture-recognition client to video playback and UI directives. initInternal creates
 * the client and a listener, then resetGesture starts recognition with the label map from getMap.
 * The listener turns each gesture code into a call on whichever directive the setters supplied, so
 * a gesture that arrives before they are set does nothing. uninit stops and drops the client and
 * listener, after which resetGesture only logs an error until initInternal runs again.
 */
package com.youku.tv.asr.manager.gesture;

import android.content.Context;
import android.util.Log;

import app.player.util.PelvaRaConfig;

import com.alibaba.ailabs.genie.assistant.sdk.gesture.GestureClient;
import com.alibaba.ailabs.genie.assistant.sdk.gesture.OnGestureListener;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;

import java.util.HashMap;
import java.util.Map;

public class MallJingGestureManager {

    public IASRPlayDirective mIASRPlayDirective;
    public IASRUIControlDirective mIASRUIControlDirective;
    public static final String TAG = "MallJingGestureManager";
    public GestureClient gestureClient = null;
    public OnGestureListener listener;


    /**
     * The context argument is not kept; the gesture client is built later in initInternal from the
     * application instance.
     */
    public MallJingGestureManager(Context value) {
        Log.d(TAG, "MallJingGestureManager init");
    }

    /**
     * 获取当前手势列表
     */
    private Map<Integer, String> getMap() {
        // Builds a new map on each call, pairing gesture keys with the labels back, next episode,
        // previous episode, pause and play; the full-screen flag read here only reaches the log
        // and does not change the entries.
        Map<Integer, String> oldMap = new HashMap<>();
        oldMap.put(16, "返回");

        boolean isFullScreen = PelvaRaConfig.isFullScreenActive();
        Log.d(TAG, "isVideoFullscreen=" + isFullScreen);
        oldMap.put(2, "下一集");
        oldMap.put(1, "上一集");
        oldMap.put(8,"暂停");
        oldMap.put(4, "播放");

        return oldMap;
    }

    /**
     * Must run before resetGesture can start anything, because it creates both the client and the
     * listener that resetGesture checks for.
     */
    public void initInternal() {
        gestureClient = new GestureClient(OneService.getApplication());
        listener = new OnGestureListener() {
            @Override
            public void onGesture(int code) {
                Log.d(TAG, " onGesture = " + code);
                // Screen state is read fresh on every gesture, so code 3 reflects the screen at
                // the moment of the gesture.
                boolean isFullScreen = PelvaRaConfig.isFullScreenActive();
                try {
                    if (code == 1) {
                        if(mIASRPlayDirective != null){
                            mIASRPlayDirective.previous();
                        }
                    } else if (code == 2) {
                        if(mIASRPlayDirective != null){
                            mIASRPlayDirective.next();
                        }
                    } else if (code == 3) {
                        // When not full screen, code 3 requests full screen; when already full
                        // screen, it calls play.
                        if(mIASRPlayDirective != null){
                            if(!isFullScreen){
                                mIASRPlayDirective.fullscreen();
                            } else {
                                mIASRPlayDirective.play();
                            }
                        }
                    } else if (code == 4) {
                        if(mIASRPlayDirective != null){
                            mIASRPlayDirective.pause();
                        }
                    } else if (code == 5) {
                        if(mIASRUIControlDirective != null){
                            mIASRUIControlDirective.onGoBack();
                        }
                    }
                } catch (Exception value) {
                    value.printStackTrace();
                }
            }
        };

        resetGesture();
        Log.d(TAG, "int GenieGesture");
    }

    public void resetGesture() {
        Log.d(TAG, "resetGesture");
        PelvaRaConfig.isFullScreenActive();
        if (gestureClient != null && listener != null) {
            gestureClient.start(31, getMap(), listener);
        } else {
            Log.e(TAG, "gestureClient null return");
        }
    }

    public void setIASRPlayDirective(IASRPlayDirective directive) {
        this.mIASRPlayDirective = directive;

    }

    public void setIASRUIControlDirective(IASRUIControlDirective directive) {
        this.mIASRUIControlDirective = directive;
    }

    /**
     * Stops the client before clearing it; the directive fields stay as set, so a later
     * initInternal reuses them.
     */
    public void uninit() {

        if (gestureClient != null) {
            gestureClient.stop();
            gestureClient = null;
        }

        if (listener != null) {
            listener = null;
        }

        Log.d(TAG, "unInit GenieGesture");
    }
}
