/*
 * Lifecycle hooks named after the activity callbacks, plus back and key handlers whose boolean
 * result tells the caller whether the event was consumed.
 */
package app.rensaro.core.control.callback;

import android.view.KeyEvent;

/**
 * Told of the life of the activity that holds the picture-book player, and given its keys (a key
 * or back press that a listener takes goes no further).
 */
public interface ActivityLifeCycleListener {
    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Also relays multi-window and picture-in-picture mode changes with the new mode.
     */
    void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode);

    void onActivityPictureInPictureModeChanged(boolean isInPictureInPictureMode);
}
