/*
 * Runs the environment debug-tool setup from EnvInitializer as a boot task.
 */
package com.calbetra.boottask;

import app.env2.EnvInitializer;
import app.appstart.booter.api.BootTask;

public class ChildIdleTask extends BootTask {
    @Override
    public void run() {
        EnvInitializer.initDebugTools();
    }
}
