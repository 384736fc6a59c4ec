/*
 * Plays an animation file through a ValueAnimator whose duration comes from the file's frame data.
 * playUrl reads that duration on a worker thread, then posts two steps to the view's message
 * queue: one sets the duration, the next starts playback. playAnimation puts an AnimationStartTask
 * into the static queue and keeps it in mStep. finishStep hands the step back when the animator
 * ends or the view is detached. While mStep is set, the view is queued or playing and does not
 * queue itself again.
 */
package com.yunos.tv.common.ui.anims;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import app.animation.frame.AnimationPlayRunnable;
import app.animation.frame.AnimationStartTask;
import app.tv.core.ui.queue.AnimationQueue;

/**
 * Plays an After Effects (lottie) animation given by its URL or file path.
 * Stand-in for the animation renderer: drawing the animation's layers is not rebuilt. The view
 * reads the animation's frame rate and in and out frames, runs for that real duration, draws one
 * plain bar that follows the progress, and tells its animator listeners of the start and the end
 * as a rendered animation does. Animations across the app play one at a time, in the order asked.
 */
public class OTTAnimationView extends View {
    private static final String TAG = "OTTAnimationView";
    /**
     * Used when the file gives no frame rate or no positive frame count, or cannot be read.
     */
    private static final long DEFAULT_DURATION = 3000;
    /**
     * Static, so every view in the process shares one queue.
     */
    private static final AnimationQueue sQueue = new AnimationQueue();

    /**
     * Progress runs from 0 to 1 and, with the linear interpolator set below, grows evenly over the
     * duration.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimationStartTask mStep;
    private float mProgress;

    public OTTAnimationView(Context context) {
        super(context);
        mPaint.setColor(Color.argb(0x99, 0xFF, 0xB3, 0x00));
        mAnimator.setDuration(DEFAULT_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each tick stores the progress and asks for a redraw, which onDraw turns into the
                // bar's width.
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A normal end hands the queue step back, so the next waiting animation may start.
                finishStep();
            }
        });
    }

    /**
     * Loads the animation in the background, then plays it.
     */
    public void playUrl(final String url) {
        // A new thread on every call, because reading may open a network connection. readDuration
        // never throws, so the two posts always run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long duration = readDuration(url);
                // Posts to one view run in order on the main thread, so the duration is set before
                // the play runnable runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimator.setDuration(duration);
                    }
                });
                post(new AnimationPlayRunnable(OTTAnimationView.this));
            }
        }, TAG).start();
    }

    /**
     * Asks to play: the animation starts when those asked before it have ended.
     */
    public void playAnimation() {
        if (mStep != null) {
            // A second request while one is queued or playing is ignored until finishStep clears
            // mStep.
            return;
        }
        mStep = new AnimationStartTask(this, -1);
        sQueue.add(mStep);
    }

    /**
     * Plays now.
     */
    public void realPlayAnimation() {
        // Starts at once without going through the queue; a running animator restarts from 0.
        mAnimator.start();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        mAnimator.addListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paused, not cancelled: a cancel would tell the listeners of an end while the view is
        // being removed. The next animation of the queue may start.
        if (mAnimator.isStarted()) {
            // Pausing fires no end event, so finishStep is called directly below to free the
            // queue.
            mAnimator.pause();
        }
        finishStep();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator.isStarted()) {
            // Example: on a 400 px wide view at progress 0.25 the bar is 100 px wide and as tall
            // as the view.
            canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
        }
    }

    private void finishStep() {
        AnimationQueue.AnimationStep step = mStep;
        // mStep is cleared before finish, so a later end or detach does not finish the same step
        // twice.
        mStep = null;
        if (step != null) {
            step.finish();
        }
    }

    /**
     * The duration of the animation from its "fr" (frames a second), "ip" and "op" (in and out
     * frames); the default when it can't be read.
     */
    private static long readDuration(String url) {
        if (url == null || url.length() == 0) {
            return DEFAULT_DURATION;
        }
        InputStream in = null;
        try {
            File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            if (file.exists()) {
                in = new FileInputStream(file);
            } else {
                URLConnection conn = new URL(url).openConnection();
                // Connect and read each give up after 10 seconds and fall back to the default.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                in = conn.getInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies the whole stream into memory; read returns -1 at the end, which stops the
            // loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // A missing key reads as 0, which fails the check below and gives the default.
            double fr = json.optDouble("fr", 0);
            double frames = json.optDouble("op", 0) - json.optDouble("ip", 0);
            if (fr > 0 && frames > 0) {
                // Example: fr 25, ip 0, op 75 gives 75 / 25 * 1000 = 3000 ms; fr 30 with 100
                // frames gives 3333 ms, with the fraction cut off.
                return (long) (frames / fr * 1000);
            }
        } catch (Exception e) {
            // Any read or parse failure is logged and the default is used.
            Log.w(TAG, "readDuration: " + url, e);
        } finally {
            if (in != null) {
                try {
                    // An error on close is ignored, because the duration has already been decided.
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return DEFAULT_DURATION;
    }
}
