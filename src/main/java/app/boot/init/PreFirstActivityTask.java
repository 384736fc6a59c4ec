/*
 * Creates a fresh MinpInitializer on every run and runs it synchronously on the calling thread.
 */
package app.boot.init;

import com.calbetra.boottask.ModulePreFirstActivityInitJob;

import app.startup.init.MinpInitializer;

public class PreFirstActivityTask implements Runnable {

    public final ModulePreFirstActivityInitJob initJob;

    public PreFirstActivityTask(ModulePreFirstActivityInitJob job) {
        this.initJob = job;
    }

    @Override
    public void run() {
        MinpInitializer minpInitializer = new MinpInitializer();
        minpInitializer.run();
    }
}
