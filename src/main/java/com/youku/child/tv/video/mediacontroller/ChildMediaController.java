/*
 * Runs a video controller view as a separate application-panel window over the player. It shows a
 * title and progress overlay, maps remote-control keys to play, pause, menu and back actions, and
 * passes touches to the progress view. isShowing records whether this view is attached to the
 * WindowManager. mExtendViews records which extension windows are attached, keyed by component id.
 * Each show posts mAutoHideTask on mHandler for 5000 ms later. Keys are ignored until
 * setMediaPlayer supplies a video, and that call also registers this controller for state,
 * seek-complete and detail-attached callbacks.
 */
package com.youku.child.tv.video.mediacontroller;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.core.context.KeyHelper;
import app.core.log.LogFacade;
import app.detail.listener.DetailAttachListener;
import base.charge.ExtendViewScheduler;
import app.control.ui.HideTitleTask;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.video.mediacontroller.extend.BaseExtendView;
import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;

/**
 * 播控的控制者：显示标题与进度条，分发按键与触摸事件，管理扩展视图与菜单。
 */
public class ChildMediaController extends BaseMediaController
        implements IVideo.VideoStateChangeListener, IMediaPlayer.OnSeekCompleteListener,
        DetailAttachListener {

    public static final String TAG = "ChildMediaController";

    public Context mContext;


    /**
     * Passed to the menu view each time showMenu runs; the default is 2.
     */
    public int mMenuType = 2;

    public WindowManager mWindowManager;
    /**
     * Built once in init and reused each time this controller is added to the window.
     */
    public WindowManager.LayoutParams mWindowLayoutParams;


    public ProgressComponentView mProgressComponentView; //标题与进度条
    public ExtendViewScheduler mPreloadManager;
    public MenuExtendView mMenuExtendView;


    /**
     * Set by an ACTION_DOWN at raw x of 10 or more and cleared after ACTION_UP or ACTION_CANCEL;
     * while set, each event goes to the progress view.
     */
    public boolean mIsProgressCompConsumeMotion;



    /**
     * True from a successful addView of this controller until hideTitleAndProgress; it stops this
     * view from being added twice.
     */
    public boolean isShowing = false;
    /**
     * 按componentId保存已加入窗口的扩展视图，保证同一组件不会重复加入
     */
    public SparseArray<BaseExtendView> mExtendViews = new SparseArray<BaseExtendView>();
    /**
     * 5s后，隐藏进度条
     */
    public Runnable mAutoHideTask = new HideTitleTask(this);

    public ChildMediaController(Context context) {
        super(context);
        init(context);
    }

    public ChildMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // One WindowManager serves both this controller and its extension views.
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        initWindowLayoutParams();

        // The controller takes focus only when none of its descendants wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // The progress view is created once, fills the controller and starts GONE.
        ensureInitProgressAndTitle();

        // The scheduler gets this controller; it later supplies the menu callback, preloads the
        // menu and releases it.
        mPreloadManager = new ExtendViewScheduler(this);
    }

    private void ensureInitProgressAndTitle() {
        if (mProgressComponentView == null) {
            mProgressComponentView = new ProgressComponentView(mContext, this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mProgressComponentView.setLayoutParams(params);
            mProgressComponentView.setVisibility(View.GONE);

            addView(mProgressComponentView);
        }
    }

    private void initWindowLayoutParams() {

        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.gravity = Gravity.TOP;
        mWindowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // FLAG_NOT_TOUCH_MODAL sends touches outside this window to the windows behind it, and
        // FLAG_SPLIT_TOUCH lets several pointers reach different windows.
        mWindowLayoutParams.flags |=
                WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        mWindowLayoutParams.token = null;
        // A value of 0 means no window animation when the controller is added or removed.
        mWindowLayoutParams.windowAnimations = 0;
    }


    /**
     * 派发键盘事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogFacade.debug(TAG, "dispatchKeyEvent:" + event);

        // With no video, or while video info is shown, the key reaches neither this view nor its
        // children.
        if (mVideoView == null || mVideoView.isShowingVideoInfo()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // A key not consumed below goes to super. For example, DPAD_LEFT down while hidden only
        // shows the overlay; when the overlay is already shown, the key goes to super so child
        // views can handle it.
        switch (keyCode) {
            // 快进/快退键
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (!isShowing) {
                        showTitleAndProgress();
                        return true;
                    }
                }
                break;
            // 暂停/播放键
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The toggle runs on ACTION_UP, while ACTION_DOWN goes to super. If the video is
                // neither playing nor paused, the key is still consumed and nothing changes.
                if (action == KeyEvent.ACTION_UP) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    } else if (mVideoView.isPause()) {
                        mVideoView.resume();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (action == KeyEvent.ACTION_UP) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (action == KeyEvent.ACTION_UP) {
                    if (!mVideoView.isPlaying()) {
                        mVideoView.start();
                    }
                    return true;
                }
                break;
            // 菜单键
            case KeyEvent.KEYCODE_MENU:
                // The menu needs a short click and a successful tryShowMenu; a long press or a
                // refused menu falls through to super.
                if (action == KeyEvent.ACTION_UP && KeyHelper.isValidShortClick(event) && tryShowMenu()) {
                    return true;
                }
                break;
            // 返回键
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Back first closes all extension views, then the overlay; with neither shown it
                // goes to super.
                if (action == KeyEvent.ACTION_UP) {
                    if (isExtendViewShowing()) {
                        removeAllControllerExtendView();
                        return true;
                    }
                    if (isShowing) {
                        hide();
                        return true;
                    }
                }
                break;
            // 方向键
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (!isShowing) {
                        showTitleAndProgress();
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 按下位置横坐标不小于10时，由进度组件处理此次触摸序列；未被处理时交给父类。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A down at raw x 5 leaves the flag false, so the whole sequence goes to super.
            if (ev.getRawX() >= 10) {
                mIsProgressCompConsumeMotion = true;
            }
        }

        if (mIsProgressCompConsumeMotion) {
            // Each routed event calls show, which restarts the 5000 ms hide timer, so the overlay
            // stays up while the user drags.
            show();
            handled = mProgressComponentView.dispatchTouchEvent(ev);

        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The flag is cleared after dispatch, so the final UP or CANCEL still reaches the
            // progress view.
            mIsProgressCompConsumeMotion = false;
        }

        if (!handled) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }


    @Override
    public void show() {
        LogFacade.debug(TAG, "showTitleAndProgress");
        showTitleAndProgress();
    }

    @Override
    public void hide() {
        LogFacade.debug(TAG, "hideTitleAndProgress");
        hideTitleAndProgress();
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }


    @Override
    public void onStateChange(int state) {

        // State 3 only refreshes the pause icon and restarts the hide timer while the overlay is
        // shown. State 4 always shows the overlay, which also restarts the timer.
        if (state == 3){
            if (isShowing){
                mProgressComponentView.checkPauseIcon();
                if (mVideoView != null) {
                    mHandler.removeCallbacks(mAutoHideTask);
                    mHandler.postDelayed(mAutoHideTask, 5000);
                }
            }
        }else if (state == 4){
                showTitleAndProgress();
                mProgressComponentView.checkPauseIcon();
        }
    }

    @Override
    public void removeAllControllerExtendView() {
        LogFacade.debug(TAG, "removeAllControllerExtendView");
        // This clears every pending message on mHandler, including mAutoHideTask, so an overlay
        // that is shown no longer hides by itself.
        mHandler.removeCallbacksAndMessages(null);
        // The loop walks a copy because it removes entries from mExtendViews, and removing from
        // the live array would shift its indices.
        SparseArray<BaseExtendView> clone = mExtendViews.clone();
        final int size = clone.size();
        for (int i = 0; i < size; i++) {
            BaseExtendView extendView = clone.valueAt(i);
            if (extendView != null) {
                extendView.hide(true);
                mExtendViews.remove(clone.keyAt(i));
            }
        }
    }

    @Override
    public void removeExtendViewFromWindow(BaseExtendView view, boolean needAttach) {
        int componentId = view.getComponentId();
        // Only registered views are removed. With needAttach true the entry is kept, so the view
        // still counts as showing and addExtendViewToWindow skips it until the entry is dropped.
        // If removeView throws, the entry is also kept.
        if (mExtendViews.indexOfKey(componentId) >= 0) {
            LogFacade.debug(TAG, "removeComponentViewFromWindow:" + view);
            try {
                mWindowManager.removeView(view);
                if (!needAttach) {
                    mExtendViews.remove(componentId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addExtendViewToWindow(@NonNull BaseExtendView view) {
        int componentId = view.getComponentId();
        // A second view with the same component id is ignored, and the map is updated only after
        // addView succeeds.
        if (mExtendViews.indexOfKey(componentId) < 0) {
            LogFacade.debug(TAG, "addControllerExtendViewToWindow:" + view);
            try {
                mWindowManager.addView(view, view.getWindowLayoutParams());
                mExtendViews.put(componentId, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showMenu(int animatorDelay) {
        LogFacade.debug(TAG, "showMenu");

        // Any open extension views, and all pending handler messages, are cleared before the menu
        // toggles.
        removeAllControllerExtendView();
        if (mMenuExtendView == null) {
            // The menu is inflated synchronously on first use and reused after that, sitting at
            // the bottom at full width and wrapped height.
            mMenuExtendView = InflateViewMgr.getInstance().inflateSync(mContext,
                    mPreloadManager.getMenuCallback());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mMenuExtendView.setLayoutParams(params);
        }

        mMenuExtendView.setMenuType(mMenuType);
        // Calling this while the menu is shown hides it instead.
        if (mMenuExtendView.isShowing()) {
            mMenuExtendView.hide(false);
        } else {
            mMenuExtendView.show(animatorDelay);
        }
    }

    public void showTitleAndProgress() {
        LogFacade.debug(TAG, "showTitleAndProgress:" + isShowing);
        try {
            if (!isShowing) {
                // If addView throws, isShowing stays false and the overlay is not filled in, but
                // the hide timer below is still posted.
                mWindowManager.addView(this, mWindowLayoutParams);
                isShowing = true;
                Program program = mVideoView.getExtraProgram();
                if (program != null && mVideoView.getPlayStatus() != null) {
                    String sequence = program.formatSequenceTitle(mVideoView.getPlayStatus().sequence);
                    // For showName "A" and sequence "Ep 3" the title is "A Ep 3"; with an empty
                    // sequence it is just "A".
                    String title = program.showName + (TextUtils.isEmpty(sequence) ? "" : (" " + sequence));
                    mProgressComponentView.updateTitle(title);
                }
                mProgressComponentView.showProgress();

                onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every call restarts the timer, even when the overlay is already shown, so it hides 5000
        // ms after the last call.
        if (mVideoView != null) {
            mHandler.removeCallbacks(mAutoHideTask);
            mHandler.postDelayed(mAutoHideTask, 5000);
        }
    }

    public void hideTitleAndProgress() {
        LogFacade.debug(TAG, "hideTitleAndProgress:" + isShowing);
        if (isShowing) {
            try {
                // isShowing is cleared even when removeView throws.
                mProgressComponentView.hideProgress();
                mWindowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowing = false;
        }
    }

    /**
     * 获取进度条是否开始拖动
     */
    public boolean isSeekDragging() {
        return mProgressComponentView != null && mProgressComponentView.isSeekDragging();
    }

    /**
     * 条件满足时隐藏进度条并显示菜单
     */
    public boolean tryShowMenu() {
        // The menu is refused with no program, during a seek drag, while an error is shown, or in
        // states -1 and -2.
        if (mVideoView.getProgram() != null && !isSeekDragging() && !mVideoView.isShowingError()
                && mVideoView.getCurrentState() != -2
                && mVideoView.getCurrentState() != -1) {

            hide();
            showMenu(0);
            return true;
        }
        return false;
    }

    private boolean isExtendViewShowing() {
        // Entries kept by removeExtendViewFromWindow with needAttach true also count here.
        return mExtendViews.size() > 0;
    }

    @Override
    public void setMediaPlayer(IVideo videoView) {
        super.setMediaPlayer(videoView);
        // Registration makes onStateChange, onSeekComplete and onDetailAttached run for this
        // controller.
        if (mVideoView != null) {
            mVideoView.addVideoStateChangeCallback(this);
            mVideoView.addSeekCompleteCallback(this);
            mVideoView.addDetailAttachedCallback(this);
        }

    }


    @Override
    public void onSeekComplete() {
        // Once a seek completes, the overlay hides at once rather than waiting for the timer.
        hideTitleAndProgress();
    }


    @Override
    public void dispose() {
        super.dispose();
        // Extension views are removed, the state listener is unregistered and the preloaded menu
        // is released.
        removeAllControllerExtendView();
        if (mVideoView != null) {
            mVideoView.removeVideoStateChangeCallback(this);
        }


        mPreloadManager.releaseMenu();
    }

    public boolean play(PlayStatus video) {
        // Always returns false here; subclasses can override it.
        return false;
    }

    @Override
    public void onDetailAttached(ProgramDetail programDetail) {
        // When program details arrive, the menu is preloaded for that program and series id unless
        // a subclass turns preloading off.
        if (isNeedPreloadMenuView()) {
            mPreloadManager.showMenu(programDetail.programId, programDetail.seriesId);
        }
    }

    /**Sub class allow override**/
    public boolean isNeedPreloadMenuView(){
        return true;
    }
    /**
     * Defaults to true; subclasses can override it.
     */
    public boolean canNavToCharge(){
        return true;
    }
    /**
     * Does nothing here; subclasses supply the behavior.
     */
    public void navToCharge(boolean loginfirst, String loginMethod, String refer) {
    }

    /**
     * Empty here; subclasses can override it to start playback of the program.
     */
    public void startPlay(Program program) {

    }
}
