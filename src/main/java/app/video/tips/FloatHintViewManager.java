/*
 * Base class for a floating hint view that is added to and removed from a container. Show and hide
 * requests go through a Handler as messages. scheduleHint posts a show at once and, when given a
 * duration, a delayed hide; cancelHint and hideView drop any pending show. The handler holds the
 * manager only weakly, so queued messages do not keep it alive. Subclasses supply the view and its
 * layout params and may react in onViewShown.
 */
package app.video.tips;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.lang.ref.WeakReference;

public abstract class FloatHintViewManager {

    /**
     * Private message codes. They only need to differ from each other, since this handler receives
     * no other messages.
     */
    private static final int MSG_SHOW_VIDEO_VIEW_HINT = 487425;
    private static final int MSG_HIDE_VIDEO_VIEW_HINT = 487426;

    /**
     * Set by showView and cleared by hideView. hideView removes the view only while this is true.
     */
    public boolean shown = false;
    public Context context;
    public ViewGroup container;
    public HintHandler handler;
    public View view;

    public FloatHintViewManager(ViewGroup layout, Context context) {
        container = layout;
        this.context = context;
        // The no-argument Handler binds to the Looper of the thread that builds the manager, so
        // show and hide run on that thread.
        handler = new HintHandler(this);
        // The returned view is not stored and view stays null, so showView calls createView again.
        // A subclass must therefore cache what it builds, as UpcomingHintView does with hintView.
        createView();
    }

    public final void showView() {
        try {
            if (view == null) {
                view = createView();
            }
            ViewGroup.LayoutParams layoutParams = createLayoutParams();
            if (container != null) {
                // The view is removed before it is re-added, because adding a child that already
                // has this parent would throw.
                if (container.indexOfChild(view) >= 0) {
                    if (DebugConfig.isDebug()) {
                        Log.i(TAG, " contain view ");
                    }
                    container.removeView(view);
                }
                if (layoutParams == null) {
                    // MATCH_PARENT is -1 and is taken here as the child index, which appends the
                    // view after every other child, on top of them.
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, layoutParams);
                }
            }
            // Runs even when there is no container, and shown is set to true either way.
            onViewShown();
            shown = true;
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "_showWillPlayView: error.", e);
            }
        }
    }

    public final void hideView() {
        try {
            // Drops a show that is still queued, so a hide that comes after a pending show is not
            // undone when that show arrives.
            handler.removeMessages(MSG_SHOW_VIDEO_VIEW_HINT);
            if (shown) {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "_hideWillPlayView: remove view");
                }
                if (container != null) {
                    container.removeView(view);
                }
                shown = false;
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "hideWillPlayView: ", e);
            }
        }
    }

    private static final String TAG = "VideoFloatViewManager";

    /**
     * Only the queued show is removed. A queued hide stays and later calls hideView, which does
     * nothing once shown is false.
     */
    public void cancelHint() {
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_VIDEO_VIEW_HINT);
            if (DebugConfig.isDebug()) {
                Log.i(TAG, " send message");
            }
            hideView();
        }
    }

    public void onViewShown() {

    }

    public abstract View createView();

    public abstract ViewGroup.LayoutParams createLayoutParams();

    protected static class HintHandler extends Handler {
        public WeakReference<FloatHintViewManager> managerRef;

        public HintHandler(FloatHintViewManager manager) {
            managerRef = new WeakReference<FloatHintViewManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the manager has been garbage-collected, and then the message is ignored.
            FloatHintViewManager manager = managerRef.get();
            if (DebugConfig.isDebug()) {
                Log.i(TAG, " current ad hint manager: " + manager);
            }
            if (manager != null) {
                forwardMessage(manager, msg);
            }
        }

    }

    public static void forwardMessage(FloatHintViewManager manager, Message msg) {
        manager.dispatchMessage(msg);
    }

    public final void dispatchMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
        case MSG_HIDE_VIDEO_VIEW_HINT:
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "handleMessage: MSG_HIDE_VIDEO_VIEW_HINT");
            }
            hideView();
            break;
        case MSG_SHOW_VIDEO_VIEW_HINT:
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "handleMessage: MSG_SHOW_VIDEO_VIEW_HINT");
            }
            showView();
            break;
        }
    }

    /**
     * For example, scheduleHint(3000) shows the hint now and hides it 3 s later. Calling it again
     * at 2 s drops the old hide, so the hint stays until 5 s. A duration of 0 or less keeps the
     * hint until it is cancelled.
     */
    public void scheduleHint(int duration) {
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_VIDEO_VIEW_HINT);
            // The show is queued, not run directly, so it happens on the handler's thread after
            // the current call returns.
            handler.sendEmptyMessage(MSG_SHOW_VIDEO_VIEW_HINT);
            if (handler != null && duration > 0) {
                handler.sendEmptyMessageDelayed(MSG_HIDE_VIDEO_VIEW_HINT, duration > 0 ? duration : 0);
            }
        }
    }
}
