/*
 * Two stateless, process-wide actions: forcing hardware acceleration on a window, and killing the
 * current process.
 */
package com.youku.tv.uiutils.app;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * App-wide actions on the window and the process.
 */
public class AppUtils {

    public static void forceHardwareAcceleration(Window window) {
        if (window != null) {
            // The flag and the mask are the same bit, so only hardware acceleration is turned on
            // and the other window flags stay as they were.
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * Ends this app's process, for a state it can't recover from.
     */
    public static void killSelf(Context context) {
        // Kills by this process's own pid at once, so no activity or service callbacks get to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
