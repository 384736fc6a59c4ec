// Stand-in for the Doom native library (pauses the runtime's garbage collector and verifier from
// native code): no such native code exists here, so it does not start and every switch answers false.
package com.doom;

import android.content.Context;

import java.util.logging.Logger;

public class Doom {
    public static final String VERSION = "stand-in";

    private static final Logger LOGGER = Logger.getLogger("Doom");
    private static volatile SigListener sigListener;

    public interface SigListener {
        void onSigEvent(int eventId);
    }

    public static boolean init(Context context) {
        LOGGER.info("native library absent, not started");
        return false;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void setSigListener(SigListener listener) {
        sigListener = listener;
    }

    public static boolean pauseVerify() {
        return false;
    }

    public static boolean pauseGc() {
        return false;
    }

    public static boolean resumeGc() {
        return false;
    }
}
