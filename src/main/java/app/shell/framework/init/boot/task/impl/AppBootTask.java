/*
 * A step for RedeemDialog's ordered list: each execute builds a new AutoBootHandler on the saved
 * context and starts its auto boot task, whose outcome a later step reads.
 */
package app.shell.framework.init.boot.task.impl;

import android.content.Context;
import android.content.Intent;

import app.autoboot.AutoBootHandler;
import app.plugin.feature.animation.step.AnimationBase;

/**
 * First boot step of a system broadcast: checks (off the main thread) whether this device may
 * auto boot, which AdBootTask reads before it opens the home page.
 */
public class AppBootTask extends AnimationBase.AnimationStep {
    public final Context context;
    public final Intent intent;

    public AppBootTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void execute() {
        new AutoBootHandler(context).startAutoBootTask();
    }
}
