/*
 * Boot step that fetches the A/B test config group, initializes the experiment manager with it,
 * and gives the manager a MtopConfigProvider, once.
 */
package com.yunos.tv.edu.boottask;

import android.app.Application;

import app.appstart.booter.api.BootTask;
import app.core.context.AppContext;
import app.experiment.ExperimentManager;
import app.boot.tasks.MtopConfigProvider;

import com.taobao.orange.OrangeConfig;

/**
 * ABtest 初始化Job
 */

public class NobeInitJob extends BootTask {

    public static boolean sInitted;

    @Override
    public void run() {
    init();
    }

    public static void init() {
    if (sInitted) {
        return;
    }
    Application app = AppContext.getApplication();

    OrangeConfig.getInstance().getConfigs("youku_abtest_config");

    // 初始化
    ExperimentManager.getInstance().init(app, "youku_abtest_config", null);

    ExperimentManager.getInstance().setServiceProvider(new MtopConfigProvider(app));

    // Set last, so a throw in either step leaves it false and a later call runs again.
    sInitted = true;
    }
}
