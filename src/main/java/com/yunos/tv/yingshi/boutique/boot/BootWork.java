/*
 * Entry point that queues an AppBootTask and then an AdBootTask, both sharing the same context and
 * intent, into a RedeemDialog and executes it. The @Keep annotations preserve the class and run,
 * which TotalActionReceiver looks up by name.
 */
package com.yunos.tv.yingshi.boutique.boot;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import app.shell.framework.init.boot.RedeemDialog;
import app.shell.framework.init.boot.task.impl.AppBootTask;

import com.yunos.tv.yingshi.boutique.boot.task.AdBootTask;

@Keep
public class BootWork {
    /**
     * Queues the boot tasks and runs them.
     * @param context
     * @param intent
     */
    @Keep
    public static void run(final Context context, final Intent intent){
        RedeemDialog boot=new RedeemDialog();
        boot.addTask(new AppBootTask(context,intent));
        boot.addTask(new AdBootTask(context,intent));
        boot.execute();
    }
}
