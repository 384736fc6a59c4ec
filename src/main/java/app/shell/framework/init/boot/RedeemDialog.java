/*
 * Steps run on the caller's thread, in list order, when execute is called. The list is never
 * cleared, so a second execute runs every step again, and all steps must be added before execute
 * because the loop walks the live list.
 */
package app.shell.framework.init.boot;

import android.util.Log;

import app.plugin.feature.animation.step.AnimationBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the boot steps of a system broadcast in the order they were added; a step that throws is
 * logged and the next one still runs.
 */
public class RedeemDialog {
    public final List<AnimationBase.AnimationStep> mTasks = new ArrayList<>();

    public void addTask(AnimationBase.AnimationStep task) {
        mTasks.add(task);
    }

    public void execute() {
        for (AnimationBase.AnimationStep task : mTasks) {
            try {
                task.execute();
            } catch (Throwable e) {
                Log.e("BootWork", "boot step failed: " + task, e);
            }
        }
    }
}
