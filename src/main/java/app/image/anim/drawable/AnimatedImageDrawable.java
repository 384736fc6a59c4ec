/*
 * The animation is a self-scheduling loop. draw picks the frame from the time since the start and,
 * while running, schedules this Runnable one FRAME_DELAY later. run only invalidates, which leads
 * to the next draw. start and stop flip mRunning, and stop cancels the pending callback. The
 * position is kept across a stop, so playback resumes where it paused.
 */
package app.image.anim.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.taobao.pexode.animate.AnimatedImage;
import com.yunos.tv.bitmap.AnimatedDrawable;

/**
 * An animated image (GIF) that the image core decoded: it plays the frames of its Movie in a loop
 * while running, scaled to its bounds, and tells its size and loop length as an AnimatedImage.
 */
public class AnimatedImageDrawable extends Drawable implements AnimatedDrawable, Runnable {
    /** The time between two redraws while running, in milliseconds. */
    public static final long FRAME_DELAY = 16;

    public final Movie mMovie;
    public final AnimatedImage mAnimatedImage;
    public final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public boolean mRunning = false;
    public long mStartTime = 0;
    /** The position in the loop shown while stopped. */
    public int mPosition = 0;

    public AnimatedImageDrawable(Movie movie) {
        mMovie = movie;
        mAnimatedImage = new AnimatedImage(movie);
    }

    public AnimatedImage getAnimatedImage() {
        return mAnimatedImage;
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = mMovie.duration();
        if (mRunning && duration > 0) {
            // The frame is the elapsed time modulo the loop length. With a 1000 ms loop started at
            // 5000 and drawn at 7250, the position is 250. A zero duration leaves the position as
            // it was.
            mPosition = (int) ((SystemClock.uptimeMillis() - mStartTime) % duration);
        }
        mMovie.setTime(mPosition);
        Rect bounds = getBounds();
        int width = mMovie.width();
        int height = mMovie.height();
        // Save and restore keep the translate and scale from leaking into anything else drawn on
        // this canvas.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (width > 0 && height > 0 && !bounds.isEmpty()) {
            // Stretches the movie to the bounds without keeping its aspect ratio: a 100x50 movie
            // in 200x200 bounds is scaled by 2 across and 4 down.
            canvas.scale((float) bounds.width() / width, (float) bounds.height() / height);
        }
        mMovie.draw(canvas, 0, 0, mPaint);
        canvas.restoreToCount(count);
        if (mRunning) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // Backdating the start by the stopped position resumes the loop there. Stopped at 250 and
        // started at 9000, the start becomes 8750, so the next draw shows 250.
        mStartTime = SystemClock.uptimeMillis() - mPosition;
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart) {
            // A restart rewinds to the first frame. Becoming visible without a restart leaves the
            // drawable stopped or running as it was.
            mPosition = 0;
            start();
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return mMovie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mMovie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
