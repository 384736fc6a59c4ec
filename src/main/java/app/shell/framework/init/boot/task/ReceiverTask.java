/*
 * Captures a broadcast's context and intent so its boot work can run later as a Runnable; run
 * hands only the context and intent to BootWork.run.
 */
package app.shell.framework.init.boot.task;

import android.content.Context;
import android.content.Intent;

import com.yunos.tv.yingshi.boutique.boot.BootWork;
import com.yunos.tv.yingshi.boutique.boot.TotalActionReceiver;

/**
 * Runs the boot work of a broadcast that TotalActionReceiver got once the app host is ready.
 */
public class ReceiverTask implements Runnable {
    public final TotalActionReceiver receiver;
    public final Context context;
    public final Intent intent;

    public ReceiverTask(TotalActionReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        BootWork.run(context, intent);
    }
}
