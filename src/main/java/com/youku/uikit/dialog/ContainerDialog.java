/*
 * Runs a full-screen dialog whose root view is a FocusRootLayout, with a state field (idle,
 * inited, showed, hided, dismissed) that gates what may happen. show, getRootView and
 * setBackgroundDrawable refuse to act while the state is idle, so a subclass must call setState
 * before showing. The root view is built lazily by initView, either from onCreate or from
 * getRootView. Key events go to the optional DialogActionListener first, and back or escape
 * dismisses the dialog. The state is also reported as a video container state, and video holder
 * requests are forwarded to the hosting context.
 */
package com.youku.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.interfaces.IVideoContainer;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderFake;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;

public class ContainerDialog extends Dialog implements IVideoContainer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITED = 1;
    public static final int STATE_SHOWED = 2;
    public static final int STATE_HIDED = 3;
    public static final int STATE_DISMISSED = 4;
    /**
     * Starts as idle and changes only through setState, which does no transition checks.
     */
    public int mState = STATE_IDLE;

    /**
     * Read once in the constructor and later used as the fixed size of the root view.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Stored by setGravity but never read in this class, so it has no effect unless a subclass
     * applies it.
     */
    public int mGravity;
    public RaptorContext mRaptorContext;
    public FocusRootLayout mRootView;

    public DialogActionListener mDialogActionListener;

    /**
     * Window attributes are set here, before the dialog is ever shown.
     */
    public ContainerDialog(RaptorContext raptorContext) {
        super(raptorContext.getContext(), R.style.ContainerDialog);

        mRaptorContext = raptorContext;

        initAttribute();
    }

    /**
     * Returns false when the host Activity is finishing or, on API 17 and above, destroyed. A
     * context that is not an Activity always counts as valid.
     */
    public boolean checkContextValid() {
        if (mRaptorContext.getContext() instanceof Activity) {
            Activity activity = (Activity) mRaptorContext.getContext();
            if (activity.isFinishing()) {
                return false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed();
            }
        }
        return true;
    }

    @Override
    public void dismiss() {
        // With an invalid context nothing runs: no window dismissal, no root view teardown, no
        // state change and no listener call.
        if (!checkContextValid()) {
            return;
        }
        super.dismiss();
        if (mRootView != null) {
            mRootView.onDestroy();
        }
        // The state is set before the listener runs, so onDismiss already sees it as dismissed.
        setState(STATE_DISMISSED);
        if (mDialogActionListener != null) {
            mDialogActionListener.onDismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener can consume any key by returning true, which also skips the back and escape
        // handling below.
        if (mDialogActionListener != null) {
            if (mDialogActionListener.onKeyEvent(event)) {
                return true;
            }
        }
        final int keyCode = event.getKeyCode();
        final int action = event.getAction();
        // Back and escape are always consumed. Only the first down event (repeat count 0)
        // dismisses and reports trigger "back", while up events and repeats are swallowed so they
        // never reach the base dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                dismiss();
                onItemDialogDismiss("back");
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the page name only when the reporter is a BusinessReporter whose param getter yields
     * params. Otherwise it returns an empty string.
     */
    public String getPageName() {
        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter reportParamGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (reportParamGetter != null && reportParamGetter.getReportParam() != null) {
                return reportParamGetter.getReportParam().pageName;
            }
        }
        return "";
    }

    /**
     * Returns null while idle. initView can still leave the field null when the window is missing.
     */
    public ViewGroup getRootView() {
        if (mState == STATE_IDLE) {
            Log.w("ContainerDialog", "you should init dialog first!");
            return null;
        }
        if (mRootView == null) {
            initView();
        }
        return mRootView;
    }

    public int getState() {
        return mState;
    }

    /**
     * Falls back to a fresh empty TBSInfo, so callers never receive null.
     */
    public TBSInfo getTbsInfo() {
        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter reportParamGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (reportParamGetter != null && reportParamGetter.getTbsInfo() != null) {
                return reportParamGetter.getTbsInfo();
            }
        }
        return new TBSInfo();
    }

    @Override
    public IVideoHolder getVideoHolder(int type, String template) {
        if (mRaptorContext.getContext() instanceof IVideoContainer) {
            return ((IVideoContainer) mRaptorContext.getContext()).getVideoHolder(type, template);
        }
        return new VideoHolderFake();
    }

    @Override
    public int getVideoWindowContainerState() {
        // Idle and inited both map to Form.STATE_IDLE. Showed maps to resume, hided to stop and
        // dismissed to destroy, and any other value falls back to idle.
        if (mState == STATE_IDLE || mState == STATE_INITED) {
            return Form.STATE_IDLE;
        } else if (mState == STATE_SHOWED) {
            return Form.STATE_RESUME;
        } else if (mState == STATE_HIDED) {
            return Form.STATE_STOP;
        } else if (mState == STATE_DISMISSED) {
            return Form.STATE_DESTROY;
        }
        return Form.STATE_IDLE;
    }

    @Override
    public void hide() {
        super.hide();
        // The hided state is what keeps onWindowFocusChanged from dismissing a hidden dialog.
        setState(STATE_HIDED);
        if (mDialogActionListener != null) {
            mDialogActionListener.onHide();
        }
    }

    public void initAttribute() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        }
        mScreenWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
        mScreenHeight = ScreenResolutionProxy.getProxy().getScreenHeight();
    }

    public void initView() {
        Window window = getWindow();
        // Does nothing while idle or without a window. Each call creates a new FocusRootLayout.
        if (window == null || mState == STATE_IDLE) {
            return;
        }

        mRootView = new FocusRootLayout(mRaptorContext.getContext());
        mRootView.setFocusable(true);
        mRootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRootView.setClipChildren(false);
        mRootView.setClipToPadding(false);
        ViewGroup contentView = (ViewGroup) window.getDecorView();
        // Clearing the decor view leaves the screen-sized root view as its only child, replacing
        // the default content and any earlier root.
        contentView.removeAllViews();
        contentView.addView(mRootView, new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight));
        mRootView.onStart();
    }

    public int convertLocationToGravity(int location) {
        // Maps a location code to gravity, for example 7 gives CENTER and 0 gives bottom right.
        // Code 9 passes the range check but matches no case, so it returns 0, as does any value
        // outside 0 to 9.
        if (location >= 0 && location <= 9) {
            switch (location) {
                case 0:
                    return Gravity.BOTTOM | Gravity.RIGHT;
                case 1:
                    return Gravity.RIGHT;
                case 2:
                    return Gravity.TOP | Gravity.RIGHT;
                case 3:
                    return Gravity.BOTTOM | Gravity.LEFT;
                case 4:
                    return Gravity.LEFT;
                case 5:
                    return Gravity.TOP | Gravity.LEFT;
                case 6:
                    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                case 7:
                    return Gravity.CENTER;
                case 8:
                    return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the view the first time the dialog is created, which happens on first show. By
        // then show has already moved the state off idle.
        if (mRootView == null) {
            initView();
        }
    }

    /**
     * Losing window focus dismisses the dialog unless it is hidden, for example when another window takes over.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (UIKitConfig.isDebugMode()) {
            Log.d("ContainerDialog", "onWindowFocusChanged: hasFocus = " + hasFocus);
        }

        if (!hasFocus && mState != STATE_HIDED) {
            dismiss();
            // Reports the dismissal with trigger "windowFocusChanged".
            onItemDialogDismiss("windowFocusChanged");
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (mState == STATE_IDLE) {
            Log.w("ContainerDialog", "you should init dialog first!");
            return;
        }
        // getRootView may build the root view here if it does not exist yet.
        if (getRootView() != null) {
            getRootView().setBackgroundDrawable(drawable);
        }
    }

    public void setDialogActionListener(DialogActionListener listener) {
        this.mDialogActionListener = listener;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * Accepts any int without validation.
     */
    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public void show() {
        // Showing is refused while idle or when the host Activity is gone.
        if (mState == STATE_IDLE) {
            Log.w("ContainerDialog", "you should init dialog first!");
            return;
        }
        if (!checkContextValid()) {
            return;
        }
        // The state is set before super.show, so onCreate, initView and anything they schedule
        // already see the showed state.
        setState(STATE_SHOWED);
        super.show();
        if (mDialogActionListener != null) {
            mDialogActionListener.onShow();
        }
        // Fires after every successful show.
        onItemDialogExposure();
    }

    /**
     * No-op hooks for subclasses. The dismiss hook receives a trigger string such as "back".
     */
    public void onItemDialogExposure() {}

    public void onItemDialogDismiss(String trigger) {}

    /**
     * Returning true from onKeyEvent consumes the key before the dialog handles it.
     */
    public interface DialogActionListener {
        boolean onKeyEvent(KeyEvent event);

        void onShow();

        void onHide();

        void onDismiss();
    }
}
