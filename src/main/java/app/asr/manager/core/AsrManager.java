/*
 * Per-page hub over several voice assistant managers, passing each call on to those that exist.
 * The intent manager is always created; each other manager is created only when its AsrSetup flag
 * is on after AsrSetup.init, and otherwise stays null. mRegistered makes registration idempotent:
 * register and unregister act only when the state changes. destroy unregisters, frees and nulls
 * every manager and drops the context. After that, setters and registration find no managers to
 * act on.
 */
package app.asr.manager.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.youku.android.mws.provider.asr.IASRManager;
import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.tv.asr.manager.BaiduASRManager;
import com.youku.tv.asr.manager.IntentASRManager;
import com.youku.tv.asr.manager.MediaSessionASRManager;
import com.youku.tv.asr.manager.XiaoPengASRManager;
import com.youku.tv.asr.manager.XiaomiASRManager;
import com.youku.tv.asr.manager.gesture.MallJingGestureManager;

/**
 * The voice assistant of one page: it hands the page's play and UI-control directives to each
 * voice assistant that AsrSetup switched on (broadcast intents always), registers and unregisters
 * them with the page, and frees them when the page goes.
 */
public class AsrManager implements IASRManager {
    public static final String TAG = "AsrManager";

    /** Whether the device's voice service is connected (told by its command listener). */
    public static volatile boolean connected = false;

    /**
     * Held until destroy clears it, so the page context lives as long as this object.
     */
    public Context mContext;
    public boolean mVideoFullScreen;
    /**
     * True between registerAsrCommandListener and unRegisterAsrCommandListener. It prevents
     * registering twice and releasing twice.
     */
    public boolean mRegistered;

    public IntentASRManager mIntentASRManager;
    public XiaomiASRManager mXiaomiASRManager;
    public BaiduASRManager mBaiduASRManager;
    public XiaoPengASRManager mXiaoPengASRManager;
    public MediaSessionASRManager mMediaSessionASRManager;
    public MallJingGestureManager mMallJingGestureManager;

    /**
     * The set of managers is fixed at construction; changing AsrSetup later neither adds nor
     * removes managers for this page.
     */
    public AsrManager(Context context) {
        mContext = context;
        // Must run before the flags below are read, since it settles which assistants this page
        // creates.
        AsrSetup.init();
        mIntentASRManager = new IntentASRManager(context);
        if (AsrSetup.xiaomiAsr) {
            mXiaomiASRManager = new XiaomiASRManager(context);
        }
        if (AsrSetup.baiduAsr) {
            mBaiduASRManager = new BaiduASRManager(context);
        }
        if (AsrSetup.xiaopengAsr) {
            mXiaoPengASRManager = new XiaoPengASRManager(context);
        }
        if (AsrSetup.mediaSessionAsr) {
            mMediaSessionASRManager = new MediaSessionASRManager(context);
        }
        if (AsrSetup.mallJingAsr) {
            mMallJingGestureManager = new MallJingGestureManager(context);
        }
    }

    @Override
    public void setIASRUIControlDirective(IASRUIControlDirective directive) {
        // Every existing manager gets the same directive; a manager that was never created is null
        // and is skipped.
        if (mIntentASRManager != null) {
            mIntentASRManager.setIASRUIControlDirective(directive);
        }
        if (mXiaomiASRManager != null) {
            mXiaomiASRManager.setIASRUIControlDirective(directive);
        }
        if (mBaiduASRManager != null) {
            mBaiduASRManager.setIASRUIControlDirective(directive);
        }
        if (mXiaoPengASRManager != null) {
            mXiaoPengASRManager.setIASRUIControlDirective(directive);
        }
        if (mMediaSessionASRManager != null) {
            mMediaSessionASRManager.setIASRUIControlDirective(directive);
        }
        if (mMallJingGestureManager != null) {
            mMallJingGestureManager.setIASRUIControlDirective(directive);
        }
    }

    @Override
    public void setIASRPlayDirective(IASRPlayDirective directive) {
        // Same fan-out as the UI-control directive above, applied to play directives.
        if (mIntentASRManager != null) {
            mIntentASRManager.setIASRPlayDirective(directive);
        }
        if (mXiaomiASRManager != null) {
            mXiaomiASRManager.setIASRPlayDirective(directive);
        }
        if (mBaiduASRManager != null) {
            mBaiduASRManager.setIASRPlayDirective(directive);
        }
        if (mXiaoPengASRManager != null) {
            mXiaoPengASRManager.setIASRPlayDirective(directive);
        }
        if (mMediaSessionASRManager != null) {
            mMediaSessionASRManager.setIASRPlayDirective(directive);
        }
        if (mMallJingGestureManager != null) {
            mMallJingGestureManager.setIASRPlayDirective(directive);
        }
    }

    /** The gestures hang on full screen, so they are set again while the page is registered. */
    @Override
    public void setVideoFullScreen(boolean fullScreen) {
        mVideoFullScreen = fullScreen;
        // Outside registration the gestures are not reset here; register resets them anyway.
        if (mRegistered && mMallJingGestureManager != null) {
            mMallJingGestureManager.resetGesture();
        }
    }

    @Override
    public void registerAsrCommandListener() {
        // connected is only logged; registration does not wait for it.
        Log.d(TAG, "registerAsrCommandListener registered=" + mRegistered + ", connected=" + connected);
        if (mRegistered) {
            return;
        }
        // Set before any manager registers, so a second call in a row returns early and each
        // listener is registered once.
        mRegistered = true;
        if (mIntentASRManager != null) {
            mIntentASRManager.registerReceiver();
        }
        if (mXiaomiASRManager != null) {
            mXiaomiASRManager.registerOnASRListener();
        }
        if (mBaiduASRManager != null) {
            mBaiduASRManager.registerOnASRListener();
        }
        if (mXiaoPengASRManager != null) {
            mXiaoPengASRManager.registerOnASRListener();
        }
        if (mMediaSessionASRManager != null) {
            mMediaSessionASRManager.registerOnASRListener();
        }
        if (mMallJingGestureManager != null) {
            // The gesture manager is initialized again on every register, because unregister calls
            // its uninit.
            mMallJingGestureManager.initInternal();
            mMallJingGestureManager.resetGesture();
        }
    }

    @Override
    public void unRegisterAsrCommandListener() {
        Log.d(TAG, "unRegisterAsrCommandListener registered=" + mRegistered);
        if (!mRegistered) {
            return;
        }
        // Cleared first, so a second unregister, or a destroy after unregister, returns at once.
        mRegistered = false;
        if (mIntentASRManager != null) {
            mIntentASRManager.unRegisterReceiver();
        }
        if (mXiaomiASRManager != null) {
            mXiaomiASRManager.unRegisterOnASRListener();
        }
        if (mBaiduASRManager != null) {
            mBaiduASRManager.unRegisterOnASRListener();
        }
        if (mXiaoPengASRManager != null) {
            mXiaoPengASRManager.unRegisterOnASRListener();
        }
        if (mMediaSessionASRManager != null) {
            mMediaSessionASRManager.unRegisterOnASRListener();
        }
        if (mMallJingGestureManager != null) {
            // The gestures are torn down here rather than only unlistened, which is why register
            // initializes them again.
            mMallJingGestureManager.uninit();
        }
    }

    @Override
    public void updateAppScene(Bundle scene) {
        // Only mXiaoPengASRManager receives the scene; none of the other managers is called.
        if (mXiaoPengASRManager != null) {
            mXiaoPengASRManager.updateAppScene(scene);
        }
    }

    @Override
    public void destroy() {
        // Unregisters first, so listeners are removed while the managers still exist.
        unRegisterAsrCommandListener();
        if (mIntentASRManager != null) {
            mIntentASRManager.destory();
            // Nulled so that later setters and registration skip this manager.
            mIntentASRManager = null;
        }
        if (mXiaomiASRManager != null) {
            mXiaomiASRManager.destory();
            mXiaomiASRManager = null;
        }
        if (mBaiduASRManager != null) {
            mBaiduASRManager.destory();
            mBaiduASRManager = null;
        }
        if (mXiaoPengASRManager != null) {
            mXiaoPengASRManager.destory();
            mXiaoPengASRManager = null;
        }
        if (mMediaSessionASRManager != null) {
            mMediaSessionASRManager.destory();
            mMediaSessionASRManager = null;
        }
        if (mMallJingGestureManager != null) {
            // Freed with uninit. When the page was registered, unRegisterAsrCommandListener above
            // has already called it once.
            mMallJingGestureManager.uninit();
            mMallJingGestureManager = null;
        }
        // Dropping the context lets the page be collected even if this object is still referenced.
        mContext = null;
    }
}
