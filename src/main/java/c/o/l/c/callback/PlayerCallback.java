package c.o.l.c.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * The activity events that a player page hands on to its player (life cycle, results, intents,
 * configuration, window focus and modes, keys); a boolean result tells that the event was taken.
 */
public interface PlayerCallback {
    void onActivityMultiWindowModeChanged(boolean isInMultiWindowMode);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    boolean onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onCreate();
    void onDestroy();
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyUp(int keyCode, KeyEvent event);
    void onLowMemory();
    void onNewIntent(Intent intent);
    void onPause();
    void onPictureInPictureModeChanged(boolean isInPictureInPictureMode);
    void onResume();
    boolean onSearchRequested();
    void onStart();
    void onStop();
    void onWindowFocusChanged(boolean hasFocus);
}
