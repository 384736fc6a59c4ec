/*
 * Contract for a player control overlay that can be shown or hidden, bound to an IVideo, fed key
 * and touch events, and disposed.
 */
package app.control.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.yunos.tv.player.media.IVideo;

public interface ControllerComponent {

    void show();

    void hide();

    void setMediaPlayer(IVideo player);

    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent ev);

    void showOnFirstPlay();

    void dispose();
}
