/*
 * Keeps weak references to a Context and a video manager, and builds one WXFloatDialogController
 * from them lazily, once both referents are alive. Every public operation goes through
 * getDialogController, so calls made before both references are usable do nothing. Call setContext
 * before setVideoManager: setVideoManager is the only place that registers the receiver and sends
 * the initial request action, and it does so only if a controller can be built at that moment.
 * sendWXDialogDataChange maps action strings from WxDialogManager to controller calls. It catches
 * and prints any exception instead of passing it on.
 */
package app.advert.chest;

import android.content.Context;

import app.cartoon.CartoonChecker;
import app.exit.data.ExitAdInfo;
import app.history.cache.WxDialogManager;
import app.message.config.MessageConfig;
import app.message.util.PushPopLogger;

import com.youku.message.ui.weex.dialog.WXFloatDialogController;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.playvideo.IBaseVideoManager;

import java.lang.ref.WeakReference;

public class VideoParseHelper {
    /**
     * Weak, so this helper does not keep the player alive; a referent that is gone blocks building
     * the controller and skips the request branch.
     */
    public WeakReference<IBaseVideoManager> videoManagerRef;
    public WeakReference<Context> contextRef;

    /**
     * Built at most once by getDialogController and never cleared by this class, even after
     * destroyAction, so later calls reuse the same instance.
     */
    public WXFloatDialogController dialogController;

    public void setContext(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    /**
     * When this returns, a usable controller has had registerReceiver3 and requestFilmEvents
     * called on it, provided the current program passes the cartoon check.
     */
    public void setVideoManager(WeakReference<IBaseVideoManager> manager) {
        videoManagerRef = manager;
        if (getDialogController() != null) {
            registerReceiver();
            sendWXDialogDataChange(WxDialogManager.requestAction);
            PushPopLogger.logDebug("VideoParseHelper", "setVideoManager mWXFloatDialogController has");
        }
    }

    /**
     * Returns the cached controller, or tries to build it when it is still null; the result may be
     * null, so callers must check it.
     */
    public final WXFloatDialogController getDialogController() {
        if (dialogController == null) {
            // If either reference is null or cleared, the field stays null and the next call tries
            // again.
            if (contextRef == null || contextRef.get() == null
                || videoManagerRef == null || videoManagerRef.get() == null) {
            } else {
                dialogController = new WXFloatDialogController(contextRef.get(), videoManagerRef.get());
            }
        }
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("VideoParseHelper", "getWXFloatDialogController=" + dialogController);
        }
        return dialogController;
    }

    /**
     * getDialogController is called twice, but the second call returns the cached instance from
     * the first.
     */
    public final void registerReceiver() {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("VideoParseHelper", "registerReceiverWeex=");
        }
        if (getDialogController() != null)
        {
            getDialogController().registerReceiver3();
        }
    }

    /**
     * Anything other than the request, destroy and stop action strings is ignored, and so is null,
     * because the comparisons call equals on the constants.
     */
    public void sendWXDialogDataChange(String inputParam) {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("VideoParseHelper", "sendWXDialogDataChange inputParam:" + inputParam + ",mWXFloatDialogController=" + dialogController);
        }
        if (getDialogController() != null) {
            try {
                if (WxDialogManager.requestAction.equals(inputParam)) {
                    if (DebugConfig.DEBUG) {
                        PushPopLogger.logDebug("VideoParseHelper", "mYingshiVideoManagerRef:" + videoManagerRef);
                        if (videoManagerRef != null) {
                            PushPopLogger.logDebug("VideoParseHelper", "mYingshiVideoManagerRef get:" + videoManagerRef.get());
                        }
                        if (videoManagerRef != null && videoManagerRef.get() != null) {
                            PushPopLogger.logDebug("VideoParseHelper", "mYingshiVideoManagerRef program get:" + videoManagerRef.get().getCurrentProgram());
                        }
                        if (videoManagerRef != null && videoManagerRef.get() != null && videoManagerRef.get().getCurrentProgram() != null) {
                            PushPopLogger.logDebug("VideoParseHelper", "mYingshiVideoManagerRef program get:" + videoManagerRef.get().getCurrentProgram().getProgramId() + videoManagerRef.get().getCurrentProgram().getShow_showName());
                        }

                    }
                    // The request is skipped silently when there is no live video manager or no
                    // current program.
                    if (videoManagerRef != null && videoManagerRef.get() != null && videoManagerRef.get().getCurrentProgram() != null) {
                        ProgramRBO currentProgram = videoManagerRef.get().getCurrentProgram();
                        // The program is requested when the config switch is open, or when it is
                        // neither a cartoon program nor a cartoon show. With the switch closed, a
                        // cartoon show is skipped and only an error is logged.
                        if (MessageConfig.isVideoParseMsgOpen() || !(CartoonChecker.isCartoonProgram(currentProgram) || CartoonChecker.isCartoonShow(currentProgram))) {
                            getDialogController().requestFilmEvents(currentProgram);
                        } else {
                            PushPopLogger.logError("VideoParseHelper", "sendWXDialogDataChange return isCartoon:");
                        }
                    }
                } else if (WxDialogManager.destroyAction.equals(inputParam)) {
                    getDialogController().destroy();
                } else if (WxDialogManager.stopAction.equals(inputParam)) {
                    getDialogController().onVideoStopped();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the exit ad info to the controller. This is a no-op when no controller can be
     * built.
     */
    public void setDorveBexEventInfo(ExitAdInfo info) {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("VideoParseHelper", "setFullPlayEventInfo00=" + info);
        }
        if (getDialogController() != null) {
            getDialogController().setDorveBexEventInfo(info);
        }
    }
}
