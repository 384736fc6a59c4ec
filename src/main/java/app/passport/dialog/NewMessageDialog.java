/*
 * Transparent message dialog with no timer: it shows while its activity is alive, sets two shared
 * visibility flags, and turns OK and back key-ups into global popup key-code events plus click
 * reports before closing. setKeyEnabled decides whether OK keys are handled here or fall through
 * to the default dialog handling, and setTimeout is ignored.
 */
package app.passport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;

import app.message.config.MessageUtReporter;
import app.message.entity.MessageTime;
import app.message.util.MessageUtils;
import app.res.drawable2.StyleRes;

import c.o.m.f.common.EventDef2;

public class NewMessageDialog extends Dialog implements DialogInterface.OnShowListener, IMessageDialog {
    private static final String MSG_TAG = "NewMessageDialog";
    public MessageTime messageItem;
    public Activity activity;

    // 确认键是否可处理
    public boolean keyEnabled = true;

    public NewMessageDialog(@NonNull Activity activity) {
        // 透明背景dialog
        super(activity, StyleRes.tip_dialog_style);
        // A failure setting the transparent background is only logged, leaving the theme's
        // background in place.
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity = activity;
        initListeners();
    }

    @Override
    public void setMessageItem(MessageTime messageItem) {
        this.messageItem = messageItem;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Flags are cleared before the activity check, so they are reset even when super.dismiss
        // is skipped.
        KeyValueCache.putValue("fly_pop_show", false);
        KeyValueCache.putValue("fullscreen_dialog_show", false);
        if (!MessageUtils.isActivityGone(activity)) {
            if (DebugConfig.DEBUG) {
                Log.d(MSG_TAG, "dismiss=");
            }
            super.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (DebugConfig.DEBUG) {
            Log.d(MSG_TAG, "keycode=" + keyCode);
        }

        if (action == KeyEvent.ACTION_UP) {
            // With keyEnabled false an OK key-up matches neither branch and goes on to
            // super.dispatchKeyEvent.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_SPACE) && keyEnabled) {
                // 处理消息点击OK逻辑
                EventKit.getGlobalInstance().cancelPost("event_msg_popup_key_code");
                // Any pending key-code event is cancelled first and a MENU key-code event is
                // posted for OK, while back posts BACK instead; both branches return true, so the
                // default key handling never sees these key-ups.
                EventKit.getGlobalInstance().post(
                        new EventDef2.MsgPopupKeyCodeEvent(KeyEvent.KEYCODE_MENU), false);

                dismiss();
                MessageUtReporter.reportClickOk(messageItem, null);

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // Here the dialog is dismissed before the event is posted, the reverse of the OK
                // branch's order.
                dismiss();
                EventKit.getGlobalInstance().cancelPost("event_msg_popup_key_code");
                EventKit.getGlobalInstance().post(new EventDef2.MsgPopupKeyCodeEvent(KeyEvent.KEYCODE_BACK), false);
                MessageUtReporter.reportClickBackDefault(messageItem, null);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置key事件是否可用
     */
    @Override
    public void setKeyEnabled(boolean enabled) {
        this.keyEnabled = enabled;
    }

    /**
     * This constructor leaves the window background as the theme sets it.
     */
    public NewMessageDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        initListeners();
    }

    public final void initListeners() {
        this.setOnShowListener(this);

    }

    /**
     * Ignored, since this dialog has no auto-dismiss timer.
     */
    @Override
    public void setTimeout(long timeout) {

    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d(MSG_TAG, "onShow:");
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

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);
    }

    @Override
    public ViewGroup getDecorView() {
        Window window = this.getWindow();
        if (window == null) {
            Log.e(MSG_TAG, "getDecorView: window is null.");
            return null;
        }

        return (ViewGroup) window.getDecorView();
    }
}
