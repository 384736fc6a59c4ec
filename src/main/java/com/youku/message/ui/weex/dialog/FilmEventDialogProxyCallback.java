/*
 * Connects one weex-rendered film popup dialog to the WXFloatDialogController that built it. The
 * constructor gives the controller this callback's dismissHandler, so the controller and this
 * callback post MSG_DELAY_TO_DISMISS_DIALOG to the same main-thread handler. A render success
 * starts the timed dismissal. Page results arriving through the three-argument onEvent can cancel
 * that dismissal, trigger it at once or move the vote focus. onStop detaches the handler and
 * clears the showing and cancel flags.
 */
package com.youku.message.ui.weex.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import popup.event.FilmPopupEvent;
import app.message.ui.popup.weex.handler.MVideoModeHandler;
import app.message.ui.popup.weex.handler.PopupMessageHandler;
import app.talvelix.DialogWrapper;

import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.playvideo.IBaseVideoManager;

import java.util.Map;

public class FilmEventDialogProxyCallback extends DialogWrapper {
    public static String logTag = "FilmEventProxyCallback";
    public WXFloatDialogController controller;
    public IBaseVideoManager videoManager;
    public MVideoModeHandler weexHelper;
    public FilmPopupEvent event;
    /**
     * Set by a render success and cleared by a failed result; center and Enter keys act only while
     * it is true.
     */
    public boolean renderFinished = false;
    /**
     * Set by request code 201 and read by the controller through isDelayDismissCancelled.
     */
    public boolean dismissCancelled = false;

    /**
     * The same code is sent by WXFloatDialogController.onVideoStopped to the handler it got
     * through setHandler.
     */
    public static final int MSG_DELAY_TO_DISMISS_DIALOG = 62449;
    /**
     * Built on the main looper, so queued dismiss messages run on the UI thread.
     */
    public Handler dismissHandler = new PopupMessageHandler(this, Looper.getMainLooper());

    /**
     * Replaces any handler an earlier callback left on the controller and marks the event as
     * showing. With a null controller, weexHelper stays null, and every use of it below checks for
     * that.
     */
    public FilmEventDialogProxyCallback(WXFloatDialogController controller, FilmPopupEvent event) {
        super();
        this.controller = controller;
        this.event = event;
        if (this.controller != null) {
            videoManager = controller.getVideoManager();
            weexHelper = controller.getWeexHelper();
            controller.setHandler(dismissHandler);
        }
        if (this.event != null) {
            this.event.setDialogShowing(true);
        }
    }

    /**
     * Both arguments are ignored; every call is handled as a render success.
     */
    @Override
    public void onEvent(int event, int code) {
        if (DebugConfig.DEBUG) {
            Log.d(logTag, "weex_for_detail onRenderSuccess");
        }

        if (weexHelper != null)
            weexHelper.isDetailPage();

        renderFinished = true;
        if (this.event != null) {
            this.event.onWindowVisibilityChanged(true);
        }

        // Starts the auto-dismiss countdown only after rendering succeeds, using the event's show
        // duration. It is skipped when event is null.
        if (this.event != null)
            dismissHandler.sendEmptyMessageDelayed(MSG_DELAY_TO_DISMISS_DIALOG, this.event.getShowDuration());

    }


    @Override
    public void onStart() {
        if (DebugConfig.DEBUG) {
            Log.d(logTag, "weex_for_detail onStart");
        }

        if (weexHelper != null)
            weexHelper.isDetailPage();
    }

    @Override
    public void onStop() {
        if (DebugConfig.DEBUG) {
            Log.d(logTag, "weex_for_detail onStop");
        }
        if (weexHelper!=null)
            weexHelper.exitMVideoMode();
        if (this.event != null) {
            this.event.setDialogShowing(false);
        }
        // Once detached, the controller's onVideoStopped no longer posts into this stopped
        // dialog's queue.
        if (this.controller != null) {
            this.controller.setHandler(null);
        }
        // Resets the cancel flag so a later showTalveLix is not blocked by a cancel from a
        // dialog that has already stopped.
        dismissCancelled = false;

    }

    @Override
    public void onDestroy() {
        if (DebugConfig.DEBUG) {
            Log.d(logTag, "weex_for_detail onViewCreated");
        }

    }

    public boolean isDelayDismissCancelled() {
        return dismissCancelled;
    }

    /**
     * Only a dialog that is still on screen is dismissed.
     */
    public boolean canDismiss() {
        return isShowing();
    }

    /**
     * Acts on key release only. Center or Enter enters video mode after rendering but still
     * returns false. Left or right dismisses the dialog and returns true.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (DebugConfig.DEBUG) {
                    Log.d(logTag, "weex_for_detail onKeyEent mWxPageRenderFinished:" + renderFinished);
                }
                if (renderFinished) {
                    if (weexHelper != null)
                        weexHelper.enterMVideoMode();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * resultType 0 means success. A missing weex_request_code entry throws on unboxing. Any other
     * result, except callType 102, marks the page unrendered and the event hidden.
     */
    @Override
    public void onEvent(int callType, int resultType, Object data) {
        Log.d(logTag, "weex_for_detail onProxyResult=" + callType);
        if (resultType == 0) {
            if (callType == 100 && data instanceof Map) {
                Map<String, Object> result = (Map<String, Object>) data;
                handleCallback((int) result.get("weex_request_code"), result);
            }
        } else if (callType != 102) {
            renderFinished = false;

            if (this.event != null) {
                this.event.onWindowVisibilityChanged(false);
                this.event.setDialogShowing(false);
            }
        }
    }

    public final void handleCallback(int requestCode, Map<String, Object> callData) {
        if (requestCode == WeexPageRequestCodes.REQUEST_TYPE_WX_UPDATE_VOTE_KEY.value) {// update vote option
            // Integer.parseInt throws for a null or non-numeric id; "3" focuses option 3.
            String position = (String) callData.get("vote_option_id_key");

            if (this.event != null) {
                this.event.onFocusChanged(true, Integer.parseInt(position));
            }
            Log.d("FilmDialogProxyCallback", "weex_for_detail, callback msg : update vote optionId.");
        } else if (requestCode == WeexPageRequestCodes.CANCEL_DISMISS_MESSAGE_ON_SWITCH_PAGE.value) {
            // Setting this flag makes showTalveLix keep the current dialog instead of replacing
            // it.
            dismissCancelled = true;
            dismissHandler.removeMessages(MSG_DELAY_TO_DISMISS_DIALOG);

            Log.d("FilmDialogProxyCallback", "weex_for_detail, callback msg : cancel delay dismiss message.");

        } else if (requestCode == WeexPageRequestCodes.DISMISS_DIALOG.value) {
            Log.d("FilmDialogProxyCallback", "weex_for_detail, callback msg : dismiss dialog.");
            // Removing the pending timer before re-posting with zero delay dismisses at once and
            // leaves no later copy queued.
            dismissHandler.removeMessages(MSG_DELAY_TO_DISMISS_DIALOG);
            dismissHandler.sendEmptyMessageDelayed(MSG_DELAY_TO_DISMISS_DIALOG, 0);
        }
    }

    /**
     * handleCallback compares these codes by value; codes not listed are ignored.
     */
    private enum WeexPageRequestCodes {
        REQUEST_TYPE_WX_UPDATE_VOTE_KEY(200),
        CANCEL_DISMISS_MESSAGE_ON_SWITCH_PAGE(201),
        DISMISS_DIALOG(202);

        public int value;

        private WeexPageRequestCodes(int code) {
            value = code;
        }
    }


}
