/*
 * Wires the ad and Weex pieces onto the player, but only while the isDorveBexMsgOn switch is off.
 * setContext lazily creates the step, chest ad and checkout controllers and the float dialog
 * receiver, and hands them the inherited contextRef. It routes chest ad events to the checkout
 * controller through DorveBexEventForwarder, registers a TalveLixCallback for Weex commands, and
 * then requests an ad. setVideoManager passes videoManagerRef to whichever controllers already
 * exist, and onVisibilityChanged ties chest ad counting to playback. The static accessors let the
 * callback classes read the shared weak references and the enteredScaleDownMode flag, which
 * TalveLixCallback and setVideoManager both write.
 */
package app.dorvebex.weex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.message.config.MessageConfig;
import app.exit.InteractiveAdHelper;
import app.message.core.popup.dorvebex.chest.TopStepHelper;
import app.advert.chest.VideoChestAdNewHelper;
import app.advert.chest.VideoParseHelper;
import app.message.util.PushPopLogger;

import com.youku.message.ui.weex.dialog.WXFloatDialogReceiver;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.manager.TalveLixProxy;
import com.yunos.tv.playvideo.IBaseVideoManager;

import java.lang.ref.WeakReference;

public class DorveBexWeexHelper extends InteractiveAdHelper {

    /**
     * Package-private so that the forwarder and TalveLixCallback log under the same tag.
     */
    static final String LOG_TAG = "DorveBexWeexHelper";


    public TopStepHelper topStepController;

    /**
     * Built on the first setContext that gets past the switch. Later setContext calls keep the
     * same instance and its forwarder, but give it the current contextRef.
     */
    public VideoChestAdNewHelper chestAdController;

    /**
     * Receives each ad event from the chest ad controller through DorveBexEventForwarder. It also
     * gets the context from setContext and the video manager from setVideoManager.
     */
    public VideoParseHelper checkoutController;

    // for weex float dialog
    public WXFloatDialogReceiver floatDialogReceiver;

    // for weex float dialog
    public boolean enteredScaleDownMode = false;

    public static String watchShowGiftKey = "WATCH_SHOW_GIFT";
    public static String detailCheckoutKey = "DETAIL_CHECKOUT_COUNTER";

    // accessors used by the callback classes
    public static VideoParseHelper getCheckoutController(DorveBexWeexHelper helper) {
        return helper.checkoutController;
    }

    /**
     * Every accessor here that returns a WeakReference<IBaseVideoManager> hands back the same
     * inherited videoManagerRef, and the three Context ones return the same contextRef, so callers
     * using different accessor names still share one reference; none of them checks helper for
     * null.
     */
    public static WeakReference<IBaseVideoManager> getManagerRef(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getFullScreenManagerRef(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<Context> getContextRef(DorveBexWeexHelper helper) {
        return helper.contextRef;
    }

    public static WeakReference<Context> getDialogContextRef(DorveBexWeexHelper helper) {
        return helper.contextRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForEnter(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForExit(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForExitCheck(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForExitFullScreen(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForExitMode(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForProgram(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForPlaying(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForFullScreenState(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForPosition(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static boolean isEnteredScaleDownMode(DorveBexWeexHelper helper) {
        return helper.enteredScaleDownMode;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForEnterCheck(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<IBaseVideoManager> getManagerRefForEnterLookup(DorveBexWeexHelper helper) {
        return helper.videoManagerRef;
    }

    public static WeakReference<Context> getContextRefForScale(DorveBexWeexHelper helper) {
        return helper.contextRef;
    }

    public static boolean setEnteredScaleDownMode(DorveBexWeexHelper helper, boolean entered) {
        helper.enteredScaleDownMode = entered;
        return entered;
    }

    /**
     * 初始化 Weex 容器
     */
    public final void initWeexContainer() {
        PushPopLogger.logInfo(LOG_TAG, "==Init WEEX Container===");
        // contextRef.get() is cast to Activity, so the stored context must be an Activity; any
        // other context makes the cast throw ClassCastException.
        TalveLixProxy.registerWeexCommandListener((Activity) contextRef.get(), new TalveLixCallback(this));
    }

    @Override
    public void setContext(Context c, boolean autoRefresh) {
        // The base class is updated before the switch check, so it receives the context even when
        // this helper's own setup is skipped.
        super.setContext(c, autoRefresh);
        PushPopLogger.logDebug(LOG_TAG, "onVideoPageStart context:" + c + ",update=" + autoRefresh);

        // When isDorveBexMsgOn returns true, setup is skipped entirely.
        if (MessageConfig.isDorveBexMsgOn()) {
            PushPopLogger.logDebug(LOG_TAG, "noDorveBexMsg return:");
            return;
        }

        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug(LOG_TAG, "onVideoPageStart mTopStepType:" + topStepController + ",mVideoChestAdNewType=" + chestAdController);
        }

        if (topStepController == null) {
            topStepController = new TopStepHelper();
        }

        if (chestAdController == null) {
            chestAdController = new VideoChestAdNewHelper();
            // The forwarder is set only here, when the controller is created, so later setContext
            // calls leave the existing callback in place.
            chestAdController.setCallback(new DorveBexEventForwarder(this));
        }

        // Runs on every call, whether the controller is new or reused, so it always holds the
        // latest contextRef.
        chestAdController.setContext(contextRef);

        if (checkoutController == null) {
            checkoutController = new VideoParseHelper();
        }

        checkoutController.setContext(contextRef);

        if (floatDialogReceiver == null) {
            floatDialogReceiver = new WXFloatDialogReceiver();
        }

        // Registration happens on every setContext that passes the switch, using whatever context
        // the weak reference holds at that moment.
        floatDialogReceiver.register(contextRef.get());
        floatDialogReceiver.setCallback(chestAdController);

        initWeexContainer();

        if (chestAdController != null) {
            // This is the last step, so the controllers, the forwarder and the dialog receiver are
            // all set up before the ad is requested with the raw context and refresh flag.
            chestAdController.requestAd(c, autoRefresh);
        }
    }

    @Override
    public void setVideoManager(IBaseVideoManager manager) {
        super.setVideoManager(manager);
        PushPopLogger.logDebug(LOG_TAG, "setYingshiVideoManager:" + manager);

        if (MessageConfig.isDorveBexMsgOn()) {
            PushPopLogger.logDebug(LOG_TAG, "noDorveBexMsg return:");
            return;
        }

        // setContext never passes videoManagerRef on, so the controllers only get it from a
        // setVideoManager call made after setContext has created them.
        if (chestAdController != null) {
            chestAdController.setVideoManager(videoManagerRef);
        }

        if (checkoutController != null) {
            checkoutController.setVideoManager(videoManagerRef);
        }

        // 已进入缩小模式时，重置标记并退出 MMode
        if (enteredScaleDownMode && manager != null) {
            // The flag is cleared before exitMMode runs, so even if the new manager's video view
            // throws, TalveLixCallback is free to enter scale-down mode again.
            enteredScaleDownMode = false;
            try {
                Log.e(LOG_TAG, "weex_for_detail setYingshiVideoManager reset exitMMode");
                manager.getVideoView().exitMMode(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isPlaying) {
        super.onVisibilityChanged(isPlaying);
        PushPopLogger.logDebug(LOG_TAG, "onPlayStateChanged isPlaying:" + isPlaying);

        if (MessageConfig.isDorveBexMsgOn()) {
            PushPopLogger.logDebug(LOG_TAG, "noDorveBexMsg return:");
            return;
        }

        if (chestAdController != null) {
            // Counting runs while the video plays and stops while it doesn't; with the switch on,
            // the controller is left as it was.
            chestAdController.setCountingEnabled(isPlaying);
        }
    }
}
