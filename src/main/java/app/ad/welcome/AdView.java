package app.ad.welcome;

import android.view.KeyEvent;

/**
 * 广告容器
 */

public interface AdView {

    /**
     * Whether the ad is on screen.
     */
    boolean isShowing();

    /**
     * Takes the ad off the screen and frees what it holds.
     */
    void release();

    /**
     * A key pressed while the ad shows; true when the ad used it.
     */
    boolean handleKeyEvent(KeyEvent event);
}
