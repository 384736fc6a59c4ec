/*
 * bindData fills the content view and turns the entity's duration into mCountDown. show then
 * starts a once-a-second runnable on the main looper that reports the seconds left and dismisses
 * the dialog at zero. dismiss stops the runnable, releases the content's pictures and asks
 * PageRegister to restore the non-fullscreen state, whether the countdown or the user closed the
 * dialog.
 */
package com.youku.message.ui.alert.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.youku.message.ui.alert.entity.MessageEntity;
import com.youku.message.ui.alert.register.PageRegister;

/**
 * Dialog that shows a global message's content for its duration, counting the seconds down, and
 * gives the player back its small window when it closes.
 */
public class GlobalBaseMessageDialog extends Dialog {

    public IMessageView mMessageView;
    /**
     * -1 means no countdown: show() starts the runnable only for values of 0 or more.
     */
    public int mCountDown = -1;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            onCountDown(mCountDown);
            // With duration "3" the callbacks get 3, 2, 1 and 0, one second apart, and dismiss
            // comes with the 0 call, three seconds after show.
            if (mCountDown <= 0) {
                dismiss();
                return;
            }
            mCountDown--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public GlobalBaseMessageDialog(Context context) {
        super(context);
    }

    public GlobalBaseMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void addMessageContentView(View view) {
        setContentView(view);
        // Content that is not an IMessageView is still shown, but bindData and dismiss then skip
        // it.
        if (view instanceof IMessageView) {
            mMessageView = (IMessageView) view;
        }
    }

    /**
     * Binds the content; a duration of n seconds closes the dialog n seconds after it shows.
     */
    public void bindData(MessageEntity entity) {
        if (mMessageView != null) {
            mMessageView.bindData(entity);
        }
        // Reset first, so an entity without a valid duration does not inherit the previous count.
        mCountDown = -1;
        if (entity != null && !TextUtils.isEmpty(entity.duration)) {
            try {
                // trim() lets " 5 " parse as 5; a non-number leaves -1, so the dialog does not
                // close by itself.
                mCountDown = Integer.parseInt(entity.duration.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called each second with the seconds left.
     */
    public void onCountDown(int seconds) {
    }

    @Override
    public void show() {
        super.show();
        if (mCountDown >= 0) {
            // Removing before posting keeps a repeated show() from running two countdowns at once.
            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler.post(mCountDownRunnable);
        }
    }

    @Override
    public void dismiss() {
        // Stopped first, so no tick is still pending after the dialog is gone.
        mHandler.removeCallbacks(mCountDownRunnable);
        super.dismiss();
        if (mMessageView != null) {
            mMessageView.release();
        }
        // Runs on every dismiss, including the one the countdown triggers.
        PageRegister.getInstance().restoreUnFullScreenNotPlayState();
    }
}
