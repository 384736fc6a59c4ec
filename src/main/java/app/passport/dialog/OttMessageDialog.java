/*
 * Transparent message dialog that hosts a KeyDownListener popup view and closes itself after a
 * timeout. onShow hands the decor view to the popup view, posts a TimeoutTask for timeoutMillis
 * and, for an outside-screen message whose BaseMessageView reports position 7, also starts a
 * per-second CountdownRunnable. Both runnables post to a handler on a looper from ServiceRegistry
 * and route view work back through runOnUiThread via CountTextTask and DismissTask. OK keys and
 * touches close the dialog and forward a click, back keys close it and forward a back key, and
 * dismiss removes pending runnables and closes the popup view.
 */
package app.passport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import app.history.cache.ServiceRegistry;

import com.youku.message.data.MessageType;
import com.youku.message.ui.view.BaseMessageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;

import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.message.ui.listener.KeyDownListener;
import app.message.util.MessageUtils;
import app.message.util.PushPopLogger;
import app.res.drawable2.StyleRes;

public class OttMessageDialog extends Dialog implements DialogInterface.OnShowListener, IMessageDialog {

    class OttTimerHandler extends Handler {

        public OttTimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    public static final String MSG_TAG = "OttMessageDialog";
    /**
     * Receives show, dismiss, click, back and auto-dismiss calls; it may be null, and every call
     * site checks for that.
     */
    public KeyDownListener popupView;
    public MessageTime messageItem;
    // 消失时长
    public long timeoutMillis = 10000;
    /**
     * Copied from messageItem.showBizType in setMessageItem and compared with
     * MESSAGE_OUTSIDE_SCREEN's name to decide whether a countdown runs.
     */
    public String messageType;

    public Activity activity;

    /**
     * Built on the looper of the service registered as "tvmsgDiag", so the posted runnables run on
     * that looper's thread rather than the dialog's.
     */
    public OttTimerHandler timerHandler = new OttTimerHandler(ServiceRegistry.getService("tvmsgDiag")
            .getLooper());

    /**
     * Posted once per show with a delay of timeoutMillis and kept as a field, so the same instance
     * can be removed on OK, touch or dismiss.
     */
    public Runnable dismissRunnable = new TimeoutTask(this);

    public Runnable countRunnable = new CountdownRunnable(this);

    /**
     * Remaining seconds for the countdown text, e.g. 10000 ms gives 10; decremented by
     * CountdownRunnable.
     */
    public int timeCount = 0;

    Activity getActivity() {
        return activity;
    }

    int getTimeCount() {
        return timeCount;
    }

    void decrementTimeCount() {
        timeCount--;
    }

    OttTimerHandler getTimerHandler() {
        return timerHandler;
    }

    Runnable getCountdownTask() {

        return countRunnable;
    }

    @Override
    public void dismiss() {
        // The countdown is removed even when the activity is gone; the timeout runnable and popup
        // view are handled only while the activity is alive.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(countRunnable);
        }
        KeyValueCache.putValue("fly_pop_show", false);
        KeyValueCache.putValue("fullscreen_dialog_show", false);
        if (!MessageUtils.isActivityGone(activity)) {
            // The popup view is dismissed before the dialog, so its dismiss runs before any
            // onClick or onKeyDown sent after this call.
            if (popupView != null) {
                popupView.dismiss();
            }
            if (timerHandler != null) {
                timerHandler.removeCallbacks(dismissRunnable);
            }
            super.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Comma-separated key codes that are swallowed outright, on both down and up, before any
        // other handling; e.g. "21,22" blocks left and right.
        String keySet = MessageConfig.getMsgShieldKey();
        if (DebugConfig.DEBUG) {
            Log.d("OttMessageDialog", "keycode=" + keyCode + ",noValidKey=" + keySet);
        }
        if (!TextUtils.isEmpty(keySet)) {
            try {
                String[] keyStr = keySet.split(",");
                for (String str : keyStr) {
                    if (!TextUtils.isEmpty(str) && str.equals(String.valueOf(keyCode))) {
                        Log.w("OttMessageDialog", "dispatchKeyEvent true return=");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only key-ups act; OK-type keys close the dialog, then send onClick to the popup view,
        // and consume the event.
        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                // 处理消息点击OK逻辑
                if (timerHandler != null) {
                    // Removed here as well because dismiss skips this removal when the activity is
                    // gone.
                    timerHandler.removeCallbacks(dismissRunnable);
                }
                dismiss();
                notifyClick();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || isCustomKey(keyCode)) {
                dismiss();
                if (popupView != null
                        && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                    popupView.onKeyDown("back", keyCode);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public OttMessageDialog(@NonNull Activity context, KeyDownListener listener) {
        // 透明背景dialog
        super(context, StyleRes.tip_dialog_style);
        // A failure setting the transparent background is only logged.
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = context;
        popupView = listener;
        initListeners();
    }

    public final void initListeners() {
        this.setOnShowListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d(MSG_TAG, "onShow:" + popupView + ",mShowType=" + messageType);
        // The popup view is given the decor view to attach into, passed on as is even when null.
        if (popupView != null) {
            popupView.show(getDecorView());
        }
        // A timeout of 0 or less leaves both the countdown and auto-dismiss off, so the dialog
        // stays until a key, touch or caller closes it.
        if (timeoutMillis > 0) {
            if (MessageType.MESSAGE_OUTSIDE_SCREEN.getName().equals(messageType)
                    && popupView instanceof BaseMessageView) {
                BaseMessageView messageView = (BaseMessageView) popupView;
                if (messageView != null && messageView.getPosition() == 7) {
                    // e.g. 10000 ms gives 10, shown at once, with the first tick one second later;
                    // the separate dismissRunnable below still closes the dialog at timeoutMillis.
                    timeCount = (int) (timeoutMillis / 1000);
                    setCountText(timeCount);
                    if (timerHandler != null) {
                        timerHandler.postDelayed(countRunnable, 1000);
                    }
                }
            }
            if (timerHandler != null) {
                timerHandler.postDelayed(dismissRunnable, timeoutMillis);
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (DebugConfig.DEBUG) {
            Log.d(MSG_TAG, "onTouchEvent=" + event.getAction());
        }
        // A touch-down on the dialog acts like OK: it removes the timeout, closes the dialog and
        // forwards a click.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (timerHandler != null) {
                timerHandler.removeCallbacks(dismissRunnable);
            }
            dismiss();
            notifyClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Flags are set only after super.show ran, so a gone activity shows nothing and sets
        // nothing.
        if (!MessageUtils.isActivityGone(activity)) {
            super.show();
            KeyValueCache.putValue("fly_pop_show", true);
            KeyValueCache.putValue("fullscreen_dialog_show", true);
        }

    }

    /**
     * Called from CountTextTask on the UI thread with the current count.
     */
    public void updateCountdown(int timeCount) {
        setCountText(timeCount);
    }

    /**
     * Writes only when the popup view is a BaseMessageView with a time text view, e.g. 9 becomes
     * "9秒后关闭" ("closes in 9 seconds").
     */
    public final void setCountText(int countText) {
        if (popupView != null) {
            if (popupView instanceof BaseMessageView) {
                BaseMessageView messageView = (BaseMessageView) popupView;
                if (messageView != null && messageView.getTimeTextView() != null) {
                    if (DebugConfig.DEBUG) {
                        Log.d(MSG_TAG, "setTextCount:" + countText);
                    }
                    messageView.getTimeTextView().setText(countText + "秒后关闭");
                }
            }
        }
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    public void notifyClick() {
        if (popupView != null) {
            popupView.onClick();
        }
    }

    /**
     * 是否自定义可响应key
     */
    public final boolean isCustomKey(int keyCode) {
        // False whenever the alert-popup config is off, so arrow and MENU key-ups then reach
        // super.dispatchKeyEvent.
        return MessageConfig.isAlertPopupOpen()
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_MENU);
    }

    @Override
    public void setMessageItem(MessageTime messageItem) {
        // A null item leaves messageType as set by the previous item.
        this.messageItem = messageItem;
        if (this.messageItem != null) {
            messageType = this.messageItem.showBizType;
        }
    }

    @Override
    public ViewGroup getDecorView() {
        Window window = getWindow();
        if (window == null) {
            PushPopLogger.logError(MSG_TAG, "getDecorView: window is null.");
            return null;
        }

        return (ViewGroup) window.getDecorView();
    }

    @Override
    public void showDialog() {
        show();
    }

    /**
     * Has no effect on this dialog.
     */
    @Override
    public void setKeyEnabled(boolean enabled) {

    }

    /**
     * Read in onShow, so a new value applies from the next show; the default is 10000 ms.
     */
    @Override
    public void setTimeout(long timeout) {
        this.timeoutMillis = timeout;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);
    }

}
