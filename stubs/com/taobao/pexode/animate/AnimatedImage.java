// Stand-in for the Pexode image-decoding SDK: an animated image (GIF or WebP) by its size and play length.
package com.taobao.pexode.animate;

public class AnimatedImage {
    private final int width;
    private final int height;
    private final int duration;

    public AnimatedImage(int width, int height, int duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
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
}
