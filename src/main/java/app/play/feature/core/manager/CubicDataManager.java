/*
 * Keeps the panoramic view state for the player: flags set by callers, a yaw and pitch changed
 * only through turn(), and a self-turning loop driven by a main-thread handler. Arrow keys go
 * through handleKeyEvent to userTurn, which stops any self-turning and marks that the user has
 * turned, so the operation tip stops showing. init() must come before round() has any effect, and
 * release() stops the loop.
 */
package app.play.feature.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.yunos.tv.media.view.TVBoxVideoView;

/**
 * The view of a panoramic (cubic) or VR video: whether the video is one and is shown as one, the
 * direction looked at (yaw and pitch in degrees), turned by the arrow keys or turning on by
 * itself, and the back key that turns it back to the front. No panoramic renderer is here: the
 * direction is kept for whatever draws the video.
 */
public class CubicDataManager {
    /** Degrees turned by one arrow key. */
    public static final float KEY_STEP = 15f;
    /** Degrees turned at each step while turning on by itself, one step every ROUND_INTERVAL ms. */
    public static final float ROUND_STEP = 1f;
    /**
     * Example: a 1° step every 40 ms turns the view about 25° per second.
     */
    public static final int ROUND_INTERVAL = 40;

    private final TVBoxVideoView mVideoView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mInited;
    private boolean mIsCubicVideo;
    private boolean mIsCubicVideoMode;
    private boolean mIsVR;
    private boolean mRounding;
    private boolean mRoundLeft;
    private boolean mTurnedByUser;
    /**
     * Starts true, so the tip shows by default once panoramic mode is on.
     */
    private boolean mNeedShowOperationTip = true;
    private float mYaw;
    private float mPitch;

    /**
     * Reposts itself every ROUND_INTERVAL ms while mRounding holds; stopRounding clears the flag
     * and removes the pending post, which ends the chain.
     */
    private final Runnable mRoundTask = new Runnable() {
        @Override
        public void run() {
            if (mRounding) {
                turn(mRoundLeft ? -ROUND_STEP : ROUND_STEP, 0);
                mHandler.postDelayed(this, ROUND_INTERVAL);
            }
        }
    };

    public CubicDataManager(TVBoxVideoView videoView) {
        mVideoView = videoView;
    }

    public void init() {
        mInited = true;
        // Each init starts from the front view.
        resetAngle();
    }

    public void release() {
        stopRounding();
        mInited = false;
    }

    /**
     * Starts the video of the view, shown as VR or not.
     */
    public void start(boolean isVR) {
        setVR(isVR);
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void setVR(boolean isVR) {
        mIsVR = isVR;
    }

    public boolean isVrMode() {
        return mIsVR;
    }

    public void setIsCubicVideo(boolean isCubicVideo) {
        mIsCubicVideo = isCubicVideo;
    }

    public boolean isCubicVideo() {
        return mIsCubicVideo;
    }

    public void setIsCubicVideoMode(boolean mode) {
        mIsCubicVideoMode = mode;
        if (!mode) {
            // Leaving panoramic mode ends any self-turning.
            stopRounding();
        }
    }

    public boolean isCubicVideoMode() {
        return mIsCubicVideoMode;
    }

    public boolean isAngleReset() {
        return mYaw == 0f && mPitch == 0f;
    }

    public void resetAngle() {
        mYaw = 0f;
        mPitch = 0f;
    }

    /**
     * Starts turning on by itself, to the left or the right, until stopRounding().
     */
    public void round(boolean isLeft) {
        if (!mInited) {
            return;
        }
        mRoundLeft = isLeft;
        // A second call only changes the direction; not posting again keeps a single chain of the
        // task running.
        if (!mRounding) {
            mRounding = true;
            mHandler.postDelayed(mRoundTask, ROUND_INTERVAL);
        }
    }

    public boolean isCubicRounding() {
        return mRounding;
    }

    public void stopRounding() {
        mRounding = false;
        mHandler.removeCallbacks(mRoundTask);
    }

    /**
     * Whether the controller still shows the tip on how to look around in the panoramic mode.
     */
    public boolean isNeedShowOperationTip() {
        return mIsCubicVideoMode && mNeedShowOperationTip;
    }

    public void setNeedShowOperationTip(boolean needShow) {
        mNeedShowOperationTip = needShow;
    }

    /**
     * The tip is shown until the user first turns the view.
     */
    public boolean isNeedShowCubicOperationTip() {
        return isNeedShowOperationTip() && !mTurnedByUser;
    }

    /**
     * In the panoramic mode the arrow keys turn the view and the back key turns it back to the
     * front when it is turned; answers whether the key was used.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Only key-down events count, so a held arrow key turns 15° for each repeated down event
        // while up events pass through.
        if (event == null || !mIsCubicVideoMode || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return userTurn(-KEY_STEP, 0);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return userTurn(KEY_STEP, 0);
            case KeyEvent.KEYCODE_DPAD_UP:
                return userTurn(0, KEY_STEP);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return userTurn(0, -KEY_STEP);
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Returning false when already facing front lets the back key go on to whoever
                // handles it next.
                if (isAngleReset()) {
                    return false;
                }
                stopRounding();
                resetAngle();
                return true;
            default:
                return false;
        }
    }

    private boolean userTurn(float yaw, float pitch) {
        stopRounding();
        mTurnedByUser = true;
        turn(yaw, pitch);
        return true;
    }

    /**
     * The yaw goes round within (-180, 180]; the pitch stops at straight up and straight down.
     */
    private void turn(float yaw, float pitch) {
        mYaw += yaw;
        while (mYaw > 180f) {
            mYaw -= 360f;
        }
        while (mYaw <= -180f) {
            mYaw += 360f;
        }
        // Example: yaw 175 plus 15 gives 190, wrapped to -170; pitch 85 plus 15 gives 100, held at
        // 90.
        mPitch = Math.max(-90f, Math.min(90f, mPitch + pitch));
    }
}
