/*
 * Shows a short text tip placed over an anchor view of ChildHomeActivity2; the tip type chooses
 * the baby-info anchor or the time-manager anchor. A queued runnable centers the text over the
 * anchor, and while the tip is shown it recenters whenever the anchor's layout changes. The show
 * and dismiss listeners speak the tip, close it after 12 s, call the optional outside listeners
 * and detach the layout listener. Any key press closes the tip as well. onStop releases the
 * handler, stops speech and drops the host.
 */
package app.child.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import child.lifecycle.ChildHomeActivity2;

import app.core.log.LogFacade;
import app.tts.TtsManager;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.Style;

import com.youku.child.tv.base.preload.view.InflateViewMgr;

public class ChildTipsDialog extends Dialog implements View.OnLayoutChangeListener {
    public static final int TIPS_TYPE_BABY_INFO = 1;
    public static final int TIPS_TYPE_TIME_MANAGER = 2;
    /**
     * Set to null by release; TipsShowListener treats a null host as a reason to close at once.
     */
    public ChildHomeActivity2 host;
    public TextView tipsText;
    public int tipsType;
    public String tipsTarget;
    /**
     * Carries the 12 s auto-dismiss post; release sets it to null, and later scheduling is then
     * skipped.
     */
    public Handler handler;
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;
    public View anchorView;

    public ChildTipsDialog(ChildHomeActivity2 host, int tipsType, String tipsTarget) {
        super(host.getActivity(), Style.reminder_dialog_style);
        this.handler = new Handler();
        this.host = host;
        this.tipsType = tipsType;
        this.tipsTarget = tipsTarget;
        // Any type other than TIPS_TYPE_BABY_INFO uses the time-manager anchor.
        if (TIPS_TYPE_BABY_INFO == this.tipsType) {
            this.anchorView = this.host.getBabyInfoAnchor();
        } else {
            this.anchorView = this.host.getTimeManagerAnchor();
        }
    }

    /**
     * These static accessors let the listener and runnable classes read the dialog's fields.
     */
    public static TextView getTipsText(ChildTipsDialog dialog) {
        return dialog.tipsText;
    }

    public static View getAnchorView(ChildTipsDialog dialog) {
        return dialog.anchorView;
    }

    public static ChildHomeActivity2 getHost(ChildTipsDialog dialog) {
        return dialog.host;
    }

    public static String getTipsTarget(ChildTipsDialog dialog) {
        return dialog.tipsTarget;
    }

    public static Handler getHandler(ChildTipsDialog dialog) {
        return dialog.handler;
    }

    public static DialogInterface.OnShowListener getShowListener(ChildTipsDialog dialog) {
        return dialog.showListener;
    }

    public static int getTipsType(ChildTipsDialog dialog) {
        return dialog.tipsType;
    }

    public static DialogInterface.OnDismissListener getDismissListener(ChildTipsDialog dialog) {
        return dialog.dismissListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The tip closes on any key and the key is still dispatched
        // normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(InflateViewMgr.getInstance().inflateSync(getContext(), Layout2.child_tips_dialog, null));
        this.tipsText = (TextView) findViewById(ResourceIds.child_tips_tv);
        // Centering is queued rather than run now, so it runs after the text below is set and
        // reads the width then.
        this.tipsText.post(new TipsCenterRunnable(this));
        this.tipsText.setText(this.tipsTarget);
        setOnShowListener(new TipsShowListener(this));
        setOnDismissListener(new TipsDismissListener(this));
    }

    /**
     * Registered on the anchor view while the tip is shown, so the tip follows the anchor. It does
     * nothing until the text has a measured width, which avoids centering with a width of 0.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (isShowing() && this.tipsText.getMeasuredWidth() > 0) {
            RelativeLayout.LayoutParams tipsLayoutParams = (RelativeLayout.LayoutParams) this.tipsText.getLayoutParams();
            tipsLayoutParams.leftMargin = computeCenteredLeftMargin(this.anchorView, this.tipsText.getMeasuredWidth(), tipsLayoutParams.leftMargin);
            this.tipsText.requestLayout();
        }
    }

    // Left margin that centers the tips horizontally over the anchor view
    public static int computeCenteredLeftMargin(View anchorView, int tipsWidth, int defaultVal) {
        if (anchorView != null) {
            int anchorWidth = anchorView.getWidth();
            int[] anchorLocation = new int[2];
            anchorView.getLocationInWindow(anchorLocation);
            // Example: an anchor at window x 300 with width 200 and a tip 120 wide gives 300 + 100
            // - 60 = 340.
            return (anchorLocation[0] + (anchorWidth / 2)) - (tipsWidth / 2);
        }
        // Without an anchor, the current margin is kept.
        return defaultVal;
    }

    @Override
    public void onStop() {
        super.onStop();
        release();
    }

    /**
     * The handler cleanup runs only once, because the handler is then nulled; clearing its
     * callbacks cancels any pending 12 s dismissal.
     */
    public final void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        // Speech is stopped so the spoken tip ends with the dialog; any exception is printed and
        // otherwise ignored.
        try {
            LogFacade.debug("ChildTipsDialog", "dismiss(): manager.stopTTS()");
            TtsManager.getInstance().stopTts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.host = null;
    }

    /**
     * Outside listener that TipsShowListener calls after the dialog's own show handling.
     */
    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }
}
