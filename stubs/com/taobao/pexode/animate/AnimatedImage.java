// Stand-in for the Pexode image-decoding SDK: an animated image (GIF or WebP) by its size and play length.
package com.taobao.pexode.animate;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedImage {
    private final int width;
    private final int height;
    private final int duration;
    /** The decoded frames, when the image came from data that Android's Movie reads. */
    private final Movie movie;

    public AnimatedImage(Movie movie) {
        this(movie.width(), movie.height(), movie.duration(), movie);
    }

    private AnimatedImage(int width, int height, int duration, Movie movie) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.movie = movie;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The length of one loop, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** Draws the frame shown at time (ms into the loop), scaled to bounds. */
    public void renderFrame(Canvas canvas, int time, Rect bounds, Paint paint) {
        if (movie == null || width <= 0 || height <= 0 || bounds.isEmpty()) {
            return;
        }
        movie.setTime(Math.min(Math.max(time, 0), duration));
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale((float) bounds.width() / width, (float) bounds.height() / height);
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(count);
    }
}
