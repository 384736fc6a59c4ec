/*
 * Groups the page events that a player page passes on to its players: the life-cycle steps, the
 * picture-in-picture and multi-window changes, and the back and key presses. Only the back and key
 * methods return a result.
 */
package c.o.l.c.callback;

import android.view.KeyEvent;

/**
 * Activity events a player page passes on to its players (life cycle, window modes, keys).
 */
public interface ActivityCallback {

    void onPictureInPictureModeChanged2(boolean inPictureInPictureMode);

    void onMultiWindowModeChanged(boolean isInMultiWindowMode);

    void onActivityCreate();

    void onActivityDestroy();

    void onActivityPause();

    void onActivityResume();

    void onActivityStart();

    void onActivityStop();

    /** True when the back press was handled. */
    boolean onBackPressed();

    /** True when the key was handled. */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
