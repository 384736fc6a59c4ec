/*
 * Runs a diagnostic action chosen by the action string of each start intent. The actions are
 * native memory, fd, thread and IO dumps through Firebrick, a Java heap dump, logging all thread
 * stacks, and deliberate Java or native crashes. A null intent, or dumps being disabled according
 * to CommonUtil, stops the service before any action runs.
 */
package com.calbetra.firebrick;

import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;
import android.util.Log;

import firebrick.core.support.base.CommonUtil;

public class DumpService extends Service {

    public DumpService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service after its process was killed, and
        // there is nothing to act on.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        if (CommonUtil.isDumpDisabled(this)) {
            return Service.START_NOT_STICKY;
        }

        Log.e("Firebrick", "onHandleIntent = " + intent + "");
        // Each action is compared by calling equals on the constant, so a null or unknown action
        // matches no branch and falls through to the default result.
        if ("dump_active_meminfo".equals(intent.getAction())) {
            Firebrick.dumpActiveMemInfo2();
        } else if ("dump_active_fdinfo".equals(intent.getAction())) {
            Firebrick.dumpActiveFdInfo2();
        } else if ("dump_active_threadinfo".equals(intent.getAction())) {
            Firebrick.dumpActiveThreadInfo2();
        } else if ("dump_active_ioinfo".equals(intent.getAction())) {
            Firebrick.dumpActiveIOInfo2();
        } else if ("dump_java_hprof".equals(intent.getAction())) {
            try {
                // The heap dump goes to a fixed path in the app's private files directory, so each
                // dump overwrites the last; failures are only printed.
                Debug.dumpHprofData(getFilesDir().getAbsolutePath() + "/java_heap.hprof");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("make_java_crash".equals(intent.getAction())) {
            // intentionally dereferences null to crash the process
            String makeJavaCrash = null;
            // Calling contains on the null reference throws NullPointerException, so the log line
            // and the return below are never reached.
            if (makeJavaCrash.contains("examplecorp")) {
                Log.e("Firebrick", "makeJavaCrash = " + makeJavaCrash);
            }
            return Service.START_NOT_STICKY;
        } else if ("make_native_crash".equals(intent.getAction())) {
            Firebrick.makeNativeCrash2();
            return Service.START_NOT_STICKY;
        } else if ("dump_all_thread_stacks".equals(intent.getAction())) {
            Firebrick.dumpAllThreadStacks();
        }

        // Actions that do not crash return the base Service result rather than the not-sticky
        // value used by the early exits.
        return super.onStartCommand(intent, flags, startId);
    }
}
