/*
 * Shows a tip dialog that closes itself after five seconds. It does this either with a circular
 * countdown bar or, when animation degrade is on, with a delayed handler message. onCreate must
 * run before show, because it inflates the layout, looks up the bar and creates the handler that
 * show uses. The handler reaches the dialog only through a weak reference. dismiss stops the bar,
 * clears its listener and drops pending handler messages, so no late callback reaches a closed
 * dialog.
 */
package app.child.guide;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.app.widget.dialog.CircleTextProgressbar;

import BaseCore.Dimens;
import app.account.DeviceInfo;
import app.childmode.res.LayoutRes2;
import app.childmode.res.ResourceColors;
import app.childmode.res.StyleRes;
import app.childmode.res.ViewIds;

import java.lang.ref.WeakReference;

public class ExitChildModeTipDialog extends AlertDialog{
    public DismissHandler timeoutHandler;
    public CircleTextProgressbar countdownBar;

    public ExitChildModeTipDialog(Context context) {
		super(context, StyleRes.guide_dialog_style);
	}

    /**
     * Static accessor for the countdown bar; it returns null until onCreate has run.
     */
    public static CircleTextProgressbar getCountdownBar(ExitChildModeTipDialog dialog) {
        return dialog.countdownBar;
    }

	@Override
    public void dismiss() {
	    super.dismiss();

        // countdownBar is null if onCreate never ran, so dismissing before the first show still
        // works.
        if (countdownBar != null){
            countdownBar.stop();
            countdownBar.setCountdownProgressListener(0, null);
        }

        if(timeoutHandler != null){
            // Passing null removes every pending message and callback, so the five-second timeout
            // cannot fire after a manual dismiss. The field is then nulled, so this block runs
            // once per handler.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.dialog_exit_childmode_tip_layout);
        countdownBar = (CircleTextProgressbar)findViewById(ViewIds.count_down_bar);
        timeoutHandler = new DismissHandler(this);
	}

    @Override
    public void show() {
        super.show();

        // In degrade mode the bar is hidden and a message delayed by 5000 ms takes the place of
        // the animation; handleMessage then dismisses the dialog.
        if(DeviceInfo.isAnimDegradeEnabled()){
            countdownBar.setVisibility(View.GONE);

            timeoutHandler.sendEmptyMessageDelayed(0, 5000);
            return;
        }

        if(countdownBar == null){
            return;
        }

        // Configures the bar as a 5000 ms count-back ring with a transparent, zero-width outline;
        // the listener is attached only after start.
        countdownBar.setOutLineColor(Resources.getColor(getContext().getResources(), ResourceColors.ykc_transparent));
        countdownBar.setOutLineWidth(0);
        countdownBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);// 设置模式为扫描还是线性增长
        countdownBar.setProgressColor(Resources.getColor(getContext().getResources(), ResourceColors.child_medal_check_in_countdown_progress));// 设置进度条颜色
        countdownBar.setProgressLineWidth((int) Resources.getDimension(getContext().getResources(), Dimens.ykc_dp_4));// 设置进度条宽度
        countdownBar.setTimeMillis(5000);// 设置动画时间
        countdownBar.start();

        // Registered with the same first argument, 0, that dismiss passes when it clears the
        // listener.
        countdownBar.setCountdownProgressListener(0,new CountdownTextListener(this));
    }

    /**
     * Binds to the looper of the thread that ran onCreate. Any message it receives dismisses the
     * dialog, whatever its what value.
     */
    private static class DismissHandler extends Handler{
        public WeakReference<ExitChildModeTipDialog> dialogRef;

        public DismissHandler(ExitChildModeTipDialog dialog){
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The weak reference lets the dialog be collected while a delayed message is pending;
            // if that happened, the message is ignored.
            if(dialogRef != null && dialogRef.get() != null){
                dialogRef.get().dismiss();
            }
        }
    }
}
