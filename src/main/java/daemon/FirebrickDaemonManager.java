/*
 * Reacts to the daemon's death by logging, recording the death, notifying an optional callback
 * and, only in the main process, posting message 101 to a main-looper handler. That handler
 * restarts DaemonService five seconds later with this manager's context.
 */
package daemon;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.startup.firebrick.util.DaemonUtils;

import com.calbetra.firebrick.ProcessManager;
import com.calbetra.firebrick.daemon.DaemonService;

/**
 * DaemonManger,主要的任务是监控守护进程的重启
 */
public class FirebrickDaemonManager implements DaemonMonitor {

    public DaemonDeathCallback deathCallback;
    public Handler handler = new FirebrickHandler(this, Looper.getMainLooper());

    /**
     * Set by callers; it is used for the process-name log, the death record, the main-process
     * check and the service restart.
     */
    public Context context;

    @Override
    public void onDaemonDead() {

        Log.e("Firebrick", "onDaemonDead in " + ProcessManager.getProcessName(context));

        DaemonUtils.recordDaemonDeath(context);

        if (deathCallback != null) {
            deathCallback.onDeath();
        }

        //如果是是主进程的,则处理
        if (ProcessManager.isMainProcess(context)) {
            // The delay is 5000 ms. FirebrickHandler handles code 101 by restarting the service
            // with this manager's context.
            handler.sendEmptyMessageDelayed(101, 5000);
        }
    }

    /**
     * 开始守护进程
     *
     * @param context
     */
    public final void startDaemonService(Context context) {

        try {
            Intent intent = new Intent();
            intent.setClass(context, DaemonService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
