// Stand-in for the Motu crash reporter: once enabled it catches uncaught crashes, asks the listener
// for extra facts, keeps each crash (getCrashes) and hands the crash on to the handler that was
// there before; nothing is uploaded.
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<String> crashes = new ArrayList<>();
    private volatile IUTCrashCaughtListener listener;
    private volatile boolean enabled;
    private volatile String appKey;
    private volatile String appVersion;
    private volatile String userNick;
    private volatile String anrMonitorPath;
    private volatile ReporterConfigure configure;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void enable(Context context, String appId, String appKey, String appVersion,
                                    String userNick, String channel, ReporterConfigure configure) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.userNick = userNick;
        this.configure = configure;
        if (enabled) {
            return;
        }
        enabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            onCrash(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private void onCrash(Thread thread, Throwable throwable) {
        Map<String, Object> extra = null;
        IUTCrashCaughtListener l = listener;
        if (l != null) {
            try {
                extra = l.onCrashCaught(thread, throwable);
            } catch (RuntimeException e) {
                Log.e("MotuCrashReporter", "crash listener failed", e);
            }
        }
        synchronized (crashes) {
            crashes.add(thread.getName() + ": " + Log.getStackTraceString(throwable) + (extra == null ? "" : " " + extra));
        }
    }

    public List<String> getCrashes() {
        synchronized (crashes) {
            return new ArrayList<>(crashes);
        }
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        this.listener = listener;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setAnrMonitorPath(String path) {
        this.anrMonitorPath = path;
    }

    public void registerLifeCallbacks(Context context) {
    }

    public void closeNativeSignalTerm() {
    }
}
