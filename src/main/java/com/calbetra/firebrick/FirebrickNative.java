/*
 * Java side of the native firebrick library: loading the class loads the library, and a lazily
 * created singleton carries the native methods that start checks, install crash catching and dump
 * process state. The singleton also holds a list of CallBack objects, which
 * invokeCallbackWhenNativeCrash runs in order. Static helpers format or log the calling thread's
 * Java stack. release drops both the list and the singleton, so a later instance() call builds a
 * fresh one with an empty list.
 */
package com.calbetra.firebrick;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebrickNative {
    public List<CallBack> mWorkList = null;
    public static FirebrickNative instance;

    static {
        // Throws UnsatisfiedLinkError during class initialization if the library cannot be found,
        // so no native method can be reached without it.
        System.loadLibrary("firebrick");
    }

    /**
     * The unlocked check skips the lock once an instance exists; the check inside the lock stops
     * two racing threads from both creating one.
     */
    public static FirebrickNative instance() {
        if (instance == null) {
            synchronized (FirebrickNative.class) {
                if (instance == null) {
                    instance = new FirebrickNative();
                }
            }
        }
        return instance;
    }

    public static String getJavaStackTrace() {
        StringBuilder builder = new StringBuilder();
        // The trace begins with the getStackTrace frame and this method itself, followed by the
        // real callers.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            builder.append("at ").append(element.toString()).append("\n");
        }
        return builder.toString();
    }

    /**
     * Runs each callback on the calling thread and returns quietly when the list is null.
     */
    public static void invokeCallbackWhenNativeCrash() {
        if (instance().mWorkList == null) {
            return;
        }
        for (CallBack cb : instance().mWorkList) {
            cb.callback();
        }
    }

    public static void printJavaStackTrace() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int len = stackTrace.length;
        for (int i = 0; i < len; i++) {
            Log.e("Firebrick", "    at " + stackTrace[i].toString());
        }
    }

    /**
     * Always returns 0. Any callbacks registered before the call are lost.
     */
    public static int release() {
        if (instance == null) {
            return 0;
        }
        instance.mWorkList.clear();
        instance.mWorkList = null;
        instance = null;
        return 0;
    }

    public FirebrickNative() {
        this.mWorkList = new ArrayList();
    }


    public native long getNativeCallback();

    public native void initNativeHeapCheck(int strict);

    public native void initBacktraceFunc(byte[] ondie, byte[] backtrace);

    public native void initBacktraceFuncCode(byte[] ondie, int code);

    public native void initReportFilePath(byte[] report);

    public native void initIOProtect(int strict);

    public native void initForkCheck(int strict);

    public native void initWaitpidCheck(int strict);

    public native void setAbnormalIOCheckFile(byte[] path);

    public native void initClassLoaderCheck(int strict);

    public native void initNativeCrashCatch(byte[] reportInfo, byte[] keyInfo);

    public native void initSigQuitCatch(byte[] msg);

    public native void initNativeOOMCheck(int strict);

    public native void makeNativeCrash();

    public native void initLargeBitmapCheck(int strict, int capMB);

    public native void initRenderCheck(int strict);

    public native void initJavaHeapCheck(int strict);

    public native void initRenderProtect(int targetSdk);

    public native void initThreadLeakCheck(int strict, int threadNumThreshold);

    public native void dumpActiveThreadInfo();

    public native void initAbnormalIOCheck(int strict, boolean growSize);

    public native void dumpActiveIOInfo();

    public native void replaceSigChldToCustom();

    public native void recoverSigChldToDefault();

    public native int abortWhenCatchHeapCorrupted(boolean abort);

    public native void initCheckSolib(byte[] solib);

    public native void initFdConsumeCheck(int strict, int minThreshold);

    public native void dumpActiveFdInfo();

    public native void dumpActiveMemInfo();

    public interface CallBack {
        void callback();
    }
}
