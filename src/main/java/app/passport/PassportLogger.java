/*
 * Defines a four-level logging interface and its default implementation. The implementation checks
 * a shared static delegate on every call and sends the tag and message to it when one is set, or
 * to android.util.Log otherwise. Holder gives the single shared default instance.
 */
package app.passport;

import android.util.Log;

/**
 * The log of the app's passport set-up; the app hands in its own (PassportLoggerImpl.setLogger),
 * else lines go to the Android log.
 */
public interface PassportLogger {
    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);

    /**
     * Writes to the Android log, or to the logger the app set.
     */
    class PassportLoggerImpl implements PassportLogger {
        /**
         * The delegate is volatile so a logger set on one thread is seen by calls on others. It is
         * static, so it applies to every PassportLoggerImpl.
         */
        private static volatile PassportLogger sLogger;

        /**
         * Passing null sends logging back to the Android log.
         */
        public static void setLogger(PassportLogger logger) {
            sLogger = logger;
        }

        @Override
        public void i(String tag, String msg) {
            if (sLogger != null) {
                sLogger.i(tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }

        @Override
        public void d(String tag, String msg) {
            if (sLogger != null) {
                sLogger.d(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (sLogger != null) {
                sLogger.e(tag, msg);
            } else {
                Log.e(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            if (sLogger != null) {
                sLogger.w(tag, msg);
            } else {
                Log.w(tag, msg);
            }
        }
    }

    class Holder {
        /**
         * The instance is created when Holder is first used, through class loading, so no locking
         * is needed.
         */
        private static final PassportLogger INSTANCE = new PassportLoggerImpl();

        public static PassportLogger getInstance() {
            return INSTANCE;
        }
    }
}
