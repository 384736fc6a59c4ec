/*
 * Playback progress overlay for a TV video controller. It shows the title, a pause icon, time
 * labels and a seek bar, and turns D-pad/media keys, horizontal touch drags and snapshot-strip
 * selections into a pending seek position. Each input path sets mSeekDragging and mSeekPosition,
 * then clamps and draws them through setProgressOnSeeking. It also re-posts mSeekDoneTask on the
 * main-thread handler, so rapid input collapses into one run of that task one second after the
 * last input. When the video has snapshots, a seek key first opens the snapshot strip and moves
 * focus to it instead of seeking. Buffering percentages feed the seek bar's secondary progress.
 */
package com.youku.child.tv.video.mediacontroller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.video.SnapshotAdapter;
import app.control.ui.ProgressUpdateTask;
import app.control.ui.SeekCommitTask;

import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;

import com.youku.child.tv.video.view.SeekBar;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.utils.ResUtils;

import java.util.Formatter;
import java.util.Locale;

public class ProgressComponentView extends BaseComponentView implements View.OnKeyListener,
        IMediaPlayer.OnBufferingUpdateListener,
        EdgeAnimManager.OnReachEdgeListener {
    public final String TAG = "ProgressComponentView";

    /**
     * Two non-repeat key downs at most 500 ms apart count as one rapid sequence, which escalates
     * the seek step through mTimes.
     */
    public static final int KEY_PRESS_INTERVAL = 500;
    /**
     * Progress scale for the seek bar, in per-mille of duration; a buffering update of 50% becomes
     * 500.
     */
    public static final int SEEKBAR_MAX_VALUE = 1000;

    /**
     * Target seek time in milliseconds, clamped to [0, duration] by setProgressOnSeeking and
     * exposed through getSeekPosition.
     */
    public int mSeekPosition = 0;
    /**
     * Set by every input path when a seek starts; setProgressOnSeeking draws only while it is
     * true.
     */
    public boolean mSeekDragging = false;
    /**
     * Number of rapid consecutive single presses, reset to 0 by a slow press or by any auto-repeat
     * event.
     */
    public int mTimes = 0;
    /**
     * Wall-clock time of the previous seek key event, compared against KEY_PRESS_INTERVAL.
     */
    public long mLastCurrentTime = 0;

    /**
     * True once a touch gesture has seeked, so its ACTION_UP does not toggle pause.
     */
    public boolean mIsSeekingByDrag;
    /**
     * Static, refreshed by every constructor; also the pixel unit for drag distance in
     * onTouchEvent.
     */
    public static int sTouchSlop;
    public MotionEvent mEventDown;
    // 计算耗时
    enum Count {

        /**
         * Each constant's value is a seek step in milliseconds; STEP (50 s) is used only for long
         * presses on videos of at least one hour.
         */
        ONE (1, 10 * 1000), TWO(2, 20 * 1000), THREE(3, 30 * 1000), FOUR(4, 40 * 1000), STEP(5, 50 * 1000);

        public int index;
        public long value;

        Count (int index, long value){
            this.index = index;
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    };

    public static final int SEEK_DONE_DELAY = 1000;

    public Runnable mRefreshProgressTask = new ProgressUpdateTask(this);
    public Runnable mSeekDoneTask = new SeekCommitTask(this);
    // one hour in milliseconds
    public static final long TIME_ONE_HOUR = 1 * 60 * 60 * 1000;

    public SeekBar mSeekbar;

    public TextView mTvTimeCurrent;
    public TextView mTvTimeTotal;
    public TextView mSnapshotTimeView;
    public TextView mTvTimeSeek;

    /**
     * Bound to the main looper so posted tasks run on the UI thread, and the same instance can
     * cancel them with removeCallbacks.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper());

    public TextView mVideoTitle;
    public ImageView mPausedIconView;

    public ProgressComponentView(Context context, BaseMediaController controller) {
        super(context, controller);
        sTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Shows the pause icon whenever the video view is not playing, including states other than
     * paused.
     */
    public void checkPauseIcon() {
        if (mController.mVideoView.isPlaying()) {
            mPausedIconView.setVisibility(View.INVISIBLE);
        } else {
            mPausedIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 单次按键或快速连续点击：耗时以10s/20s/30s/40s增加
     * 长按：前5次按重复次数取10s/20s/30s/40s，之后每次40s，视频超过一小时则每次50s
     */
    private long computeDurationOfKeyCodeEvent(int repeatCount) {
        // Trace of rapid single presses after a long gap: the first gives mTimes 0 and 10 s, then
        // mTimes 1 gives 10 s, 2 gives 20 s, 3 gives 30 s, and 4 or more give 40 s. Repeats 1 to 5
        // give 10, 20, 30, 40 and 40 s. Because mLastCurrentTime is updated on repeats too, a new
        // press within 500 ms of a long press continues as a rapid sequence.
        long duration;
        long mTemp = mLastCurrentTime;
        mLastCurrentTime = System.currentTimeMillis();
        if (repeatCount == 0) {
            if (System.currentTimeMillis() - mTemp <= KEY_PRESS_INTERVAL) {
                mTimes++;
                duration = getInterval(mTimes);
            } else {
                mTimes = 0;
                duration = Count.ONE.getValue();    // 单击耗时10秒
            }
        } else {
            mTimes = 0;
            if (repeatCount <= 5) {  // 按重复次数依次以10s/20s/30s/40s增加
                duration = getInterval(repeatCount);
            } else {
                if (mController.getVideoView().getDuration() >= TIME_ONE_HOUR) { // 以1小时为界限 大于一小时则耗时增加50秒
                    duration = Count.STEP.getValue();
                } else {
                    duration = Count.FOUR.getValue();
                }
            }
        }

        return duration;
    }

    /**
     * Maps 1 to 10 s, 2 to 20 s and 3 to 30 s; any other value, including 0 and values above 3,
     * yields 40 s.
     */
    private long getInterval(int times) {
        long interval;
        if (times == 1) {
            interval = Count.ONE.getValue();
        } else if (times == 2) {
            interval = Count.TWO.getValue();
        } else if (times == 3) {
            interval = Count.THREE.getValue();
        } else {
            interval = Count.FOUR.getValue();
        }
        return interval;
    }

    /**
     * Only when the strip is visible: releases the Ticket stored as the tag of each attached
     * child, then hides the strip and its time label; other children are skipped.
     */
    public final void hideSnapshot(){
        if (isSnapshotMode()) {
            for (int i = 0 ; i < mSnapshotListView.getChildCount(); ++i) {
                View child = mSnapshotListView.getChildAt(i);
                if (child == null || !(child.getTag() instanceof Ticket)) {
                    continue;
                }

                Ticket ticket = (Ticket) child.getTag();
                if (ticket != null) {
                    ticket.release();
                }
            }

            mSnapshotListView.setVisibility(View.GONE);
            mSnapshotTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only ACTION_DOWN of the four seek keys; key-up and other keys return false, so
     * default handling still sees them.
     */
    private boolean seekBarOnKeyEvent(View v, int keyCode, KeyEvent event) {
        LogFacade.debug(TAG, "seekbar onKey:" + KeyEvent.keyCodeToString(keyCode) + ",action:" + event.getAction() +
                ",isInPlaybackState:" + mController.getVideoView().isInPlaybackState());
        boolean handled = false;
        int action = event.getAction();
        boolean isKeyDown = action == KeyEvent.ACTION_DOWN;
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
                keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
            if (isKeyDown) {
                if (!mSeekDragging) {
                    // The first key of a seek session starts from the current playback position;
                    // later keys accumulate on mSeekPosition.
                    mSeekPosition = mController.mVideoView.getCurrentPosition();
                    mSeekDragging = true;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    mSeekPosition += computeDurationOfKeyCodeEvent(event.getRepeatCount());
                    setProgressOnSeeking();
                    //avoid to seek too frequently
                    mUIHandler.removeCallbacks(mSeekDoneTask);
                    // Each press pushes the task another second out, so holding a key delays it
                    // until the key stops repeating.
                    mUIHandler.postDelayed(mSeekDoneTask, SEEK_DONE_DELAY);
                    handled = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND){
                    mSeekPosition -= computeDurationOfKeyCodeEvent(event.getRepeatCount());
                    setProgressOnSeeking();
                    //avoid to seek too frequently
                    mUIHandler.removeCallbacks(mSeekDoneTask);
                    mUIHandler.postDelayed(mSeekDoneTask, SEEK_DONE_DELAY);
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Uses the same playability guards as onKey. The offset is applied to the current playback
     * position, not the previous target, and onTouchEvent measures it from the down point, so each
     * move event recomputes the whole jump.
     */
    private void seekOnDrag(int offset) {
        final VideoViewProxy videoView = mController.getVideoView();
        if (!videoView.isInPlaybackState() || videoView.getDuration() <= 0) {
            return;
        }

        if (!videoView.canSeekBackward() && !videoView.canSeekForward()) {
            return;
        }


        if (!mSeekDragging) {
            mSeekDragging = true;
        }

        mSeekPosition = mController.mVideoView.getCurrentPosition() + offset;
        setProgressOnSeeking();

        //avoid to seek too frequently
        mUIHandler.removeCallbacks(mSeekDoneTask);
        mUIHandler.postDelayed(mSeekDoneTask, SEEK_DONE_DELAY);
    }

    /**
     * Example: duration 600000 ms and target 150000 ms give progress 250 of 1000; a target of
     * -5000 is first clamped to 0. Does nothing until a seek has started or when the duration is
     * unknown.
     */
    private void setProgressOnSeeking() {
        VideoViewProxy videoData = mController.getVideoView();
        int duration = videoData.getDuration();
        if (duration > 0 && mSeekDragging) {
            if (mSeekPosition > duration) {
                mSeekPosition = duration;
            }
            if (mSeekPosition < 0) {
                mSeekPosition = 0;
            }

            // calculate progress
            int value = 0;
            if (duration > 0) {
                value = (int) ((float) mSeekPosition / duration * 1000.0f);
            }
            mSeekbar.setProgress(value);
            setSecondProgress();

            if (isSnapshotMode()) {
                mSnapshotTimeView.setText(stringForTime(mSeekPosition));
            } else {
                // Centers the seek time label over the thumb: the label's left edge is the
                // progress width minus half the label width minus the thumb radius.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvTimeSeek.getLayoutParams();
                params.leftMargin = mSeekbar.getProgressWidth() - mTvTimeSeek.getWidth() / 2
                        - mSeekbar.getProgressRadius();

                mTvTimeSeek.setVisibility(View.VISIBLE);
                mTvTimeSeek.setText(stringForTime(mSeekPosition));
                mTvTimeSeek.setLayoutParams(params);
            }
        }
    }

    /**
     * Buffered level in seek bar units (0 to 1000), kept so it can be re-applied when playback
     * progress moves.
     */
    public int mSecondProgress;

    /**
     * The secondary bar is never drawn behind the primary: buffer 300 with progress 450 draws 450.
     * When the bar is hidden nothing is drawn, but mSecondProgress keeps the latest value for the
     * next call.
     */
    private void setSecondProgress() {
        if (mSeekbar == null || !mSeekbar.isShown()) {
            return;
        }

        int targetSecondProgress = mSecondProgress;
        if (targetSecondProgress < mSeekbar.getProgress()) {
            targetSecondProgress = mSeekbar.getProgress();
        }

        mSeekbar.setSecProgress(targetSecondProgress);
    }

    public int getSeekPosition() {
        return mSeekPosition;
    }

    public boolean isSeekDragging() {
        return mSeekDragging;
    }


    /**
     * Cancels every pending callback on the handler, including the refresh task, then runs
     * mSeekDoneTask at once instead of after the delay, even when no seek is pending.
     */
    public void hideProgress() {
        this.setVisibility(GONE);
        mUIHandler.removeCallbacksAndMessages(null);
        mSeekDoneTask.run();
    }

    /**
     * Focusing the seek bar routes keys into onKey; the refresh task is removed before posting so
     * only one copy is queued.
     */
    public void showProgress() {
        this.setVisibility(View.VISIBLE);
        mSeekbar.setFocusable(true);
        mSeekbar.requestFocus();
        checkPauseIcon();

        mUIHandler.removeCallbacks(mRefreshProgressTask);
        mUIHandler.post(mRefreshProgressTask);
    }

    public void updateTitle(String title) {
        mVideoTitle.setText(title);
    }

    @Override
    public int getLayoutId() {
        return Layout2.child_progress_controller_layout;
    }

    /**
     * Must run before the other methods, since every view field is assigned here; the key listener
     * is installed on the seek bar only.
     */
    @Override
    public void initView() {
        super.initView();

        mVideoTitle = (TextView)findViewById(ResourceIds.video_title);
        mPausedIconView = (ImageView) findViewById(ResourceIds.view_controller_pause_icon);

        mTvTimeCurrent = (TextView) findViewById(ResourceIds.tv_time_current);
        mTvTimeTotal = (TextView) findViewById(ResourceIds.tv_time_total);
        mTvTimeSeek = (TextView) findViewById(ResourceIds.tv_time_seek);
        mSnapshotTimeView = (TextView) findViewById(ResourceIds.snapshot_time);
        mSeekbar = (SeekBar) findViewById(ResourceIds.main_seekbar);
        // Matches the per-mille math in setProgressOnSeeking and onBufferingUpdate.
        mSeekbar.setMaxValue(SEEKBAR_MAX_VALUE);
        mSeekbar.setDragEnabled(true);
        EdgeAnimManager.setOnReachEdgeListener(mSeekbar, this);

        mSnapshotListView = (HorizontalGridView) findViewById(ResourceIds.snapshot_listview);
        SnapshotListener snapshotListener = new SnapshotListener();
        mSnapshotListView.setOnChildViewHolderSelectedListener(snapshotListener);
        mSnapshotListView.setOnItemClickListener(snapshotListener);
        mSnapshotListView.setItemMargin(ResUtils.getDimensionPixelFromDip(16.0f));

        BitmapDrawable seekBarBg = SkinResources.getBitmapDrawable(DrawableRes2.child_seekbar_bg);
        BitmapDrawable seekBarProgressBg = SkinResources.getBitmapDrawable(DrawableRes2.child_skin_img_seekbar_progress);
        // The secondary progress reuses the background bitmap.
        BitmapDrawable seekBarSecondBg = SkinResources.getBitmapDrawable(DrawableRes2.child_seekbar_bg);
        mSeekbar.setDrawable(seekBarBg, seekBarProgressBg, seekBarSecondBg, 0);
        mSeekbar.setOnKeyListener(this);
    }

    @Override
    public boolean onReachEdge(int direction, int offsets, View reachEdgeView) {
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;

        if (v == mSeekbar) {
            VideoViewProxy videoData = mController.getVideoView();
            if (!videoData.isInPlaybackState() || videoData.getDuration() <= 0) {
                return ret;
            }

            if (!videoData.canSeekBackward() && !videoData.canSeekForward()) {
                return ret;
            }

            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (showSnapshot()) {
                    return true;
                }
            }

            ret = seekBarOnKeyEvent(v, keyCode, event);
        }

        return ret;
    }

    public HorizontalGridView mSnapshotListView;
    public SnapshotAdapter mSnapshotAdapter;

    /**
     * Snapshot mode is defined purely by the strip's visibility.
     */
    public boolean isSnapshotMode() {
        return mSnapshotListView != null && mSnapshotListView.getVisibility() == View.VISIBLE;
    }

    private int setSnapshotPosition(int seekTime) {
        // The adapter maps a playback time to a strip index, which becomes the selected item.
        int position = mSnapshotAdapter.getPositionByTime(seekTime);
        mSnapshotListView.setSelectedPosition(position);
        return position;
    }

    /**
     * The adapter is created once and reused. With no snapshot data, returns false and leaves the
     * views unchanged. Otherwise it reloads the data each call, selects the item for the current
     * time, swaps the seek label for the snapshot label and moves focus off the seek bar.
     */
    private boolean showSnapshot() {
        if (mSnapshotAdapter == null) {
            mSnapshotAdapter = new SnapshotAdapter(mController.getContext());
            mSnapshotListView.setAdapter(mSnapshotAdapter);
        }

        if (mController.mVideoView.getMVideoSnapshot() == null) {
            return false;
        }

        mSnapshotAdapter.setSnapshotInfo(mController.mVideoView.getMVideoSnapshot(),
                mController.mVideoView.getDuration());
        mSnapshotAdapter.notifyDataSetChanged();

        int videoPosition = mController.mVideoView.getCurrentPosition();
        setSnapshotPosition(videoPosition);
        mSnapshotTimeView.setText(stringForTime(videoPosition));

        mSnapshotListView.setVisibility(View.VISIBLE);
        mSnapshotTimeView.setVisibility(View.VISIBLE);
        mTvTimeSeek.setVisibility(View.GONE);

        mSnapshotListView.requestFocus();
        mSeekbar.setFocusable(false);
        mPausedIconView.setVisibility(INVISIBLE);
        LogFacade.debug(TAG, "showSnapshot mPauseImage.setVisibility(INVISIBLE)");
        return true;
    }

    /**
     * Example: 3725000 ms is 3725 s, formatted as "1:02:05"; hours are not wrapped, so 100 hours
     * prints "100:00:00".
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        final StringBuilder builder = new StringBuilder();
        final Formatter formatter = new Formatter(builder, Locale.getDefault());
        builder.setLength(0);

        return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString();
    }

    /**
     * Both selection and click go through seekToPosition, so moving focus along the strip seeks
     * just as clicking does.
     */
    private class SnapshotListener extends OnChildViewHolderSelectedListener
            implements BaseGridView.OnItemClickListener {

        public final void seekToPosition(int position) {
           if (!mSeekDragging) {
               mSeekDragging = true;
            }

           // In this mapping each strip item spans 10 s, so item 6 targets 60000 ms; a target
           // beyond the duration is clamped by setProgressOnSeeking.
           mSeekPosition = position * 10000;
            LogFacade.debug(TAG, "SnapshotItemSelectedListener onItemSelected getTime position:" + position + " time:" + mSeekPosition);

            //avoid to seek too frequently
            mUIHandler.removeCallbacks(mSeekDoneTask);
            mUIHandler.postDelayed(mSeekDoneTask, SEEK_DONE_DELAY);

            // The delayed task runs later on the same thread, so this call clamps mSeekPosition
            // before the task reads it.
            setProgressOnSeeking();
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean isSelected) {
            LogFacade.debug(TAG, "SnapshotItemSelectedListener onItemSelected position:" + position + " isSelected:" + isSelected);

            if (isSelected) {
                seekToPosition(position);
            }
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            LogFacade.info(TAG, "do seek on SnapshotListView click:" + position);
            seekToPosition(position);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mController.getVideoView() != null) {
            // Registers this view for buffering updates each time it is attached, if the
            // controller has a video view.
            mController.getVideoView().setOnBufferingUpdateListener(this);
        }
    }

    @Override
    public void onBufferingUpdate(Object o, int percent) {
        // Clamps to 0..100 before scaling; for example 37% becomes 370 on the seek bar.
        if (percent > 100) {
            percent = 100;
        }
        if (percent < 0) {
            percent = 0;
        }

        mSecondProgress = percent * SEEKBAR_MAX_VALUE / 100;
        setSecondProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent mev) {
        final int action = mev.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            mEventDown = MotionEvent.obtain(mev);
            mIsSeekingByDrag = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mEventDown != null) {
                float x = mev.getX();
                float y = mev.getY();
                float x_down = mEventDown.getX();
                float y_down = mEventDown.getY();
                final float deltaX = x - x_down;
                final float xDiff = Math.abs(deltaX);
                final float yDiff = Math.abs(y - y_down);

                // 水平移动超过触摸阈值时按拖动距离跳转
                if (xDiff > yDiff && xDiff > sTouchSlop) {
                    // 改变进度
                    seekOnDrag((int) (deltaX / sTouchSlop) * (mController.mVideoView.getDuration() / 100));
                    mIsSeekingByDrag = true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // A tap without a drag toggles playback: pause while playing, resume while paused;
            // other states are left as they are.
            if (!mIsSeekingByDrag) {
                if (mController.mVideoView.isPlaying()) {
                    mController.mVideoView.pause();
                } else if (mController.mVideoView.isPause()) {
                    mController.mVideoView.resume();
                }
            }
            mIsSeekingByDrag = false;
            mEventDown = null;
        }

        return true;
    }

}
