/*
 * Holds the reader's feature switches for page flip, scroll, animation and highlighting, an
 * optional typeface filter, and fixed timing constants. PreRenderPageCache passes the settings
 * object to PagePrepareHelper when it prepares a page for rendering.
 */
package app.reader;

import android.graphics.Typeface;

public class ReaderSettings {

    /**
     * Maps one Typeface to another. Nothing here assigns fontFilter, so it stays null unless
     * outside code sets it.
     */
    public interface TypefaceFilter {
        Typeface filter(Typeface typeface);
    }

    public static final int SHORTEST_READ_TIME = 3000;
    public static final int SHORTEST_READ_TIME_DEFAULT = 3000;
    public static final int START_MUSIC_DELAY = 1000;
    public static final int START_MUSIC_DELAY_DEFAULT = 1000;

    /**
     * These three switches are volatile, so a write on one thread is seen by readers on other
     * threads without locking; highlightEnabled is not volatile.
     */
    public volatile boolean flipEnabled = true;
    public volatile boolean scrollEnabled = true;
    public volatile boolean animEnabled = true;

    public boolean highlightEnabled = true;

    public TypefaceFilter fontFilter;

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isFlipEnabled() {
        return flipEnabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public TypefaceFilter getFontFilter() {
        return fontFilter;
    }

    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
