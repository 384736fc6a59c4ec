/*
 * Two static switches with no accessors; other code reads and sets them directly.
 */
package image.util;

/**
 * Switches of the image loader: disabled stops all loading; pauseEnabled lets a paused dispatcher
 * queue synchronous work instead of running it at once.
 */
public class ImageFlags {
    public static boolean disabled = false;
    public static boolean pauseEnabled = true;
}
