/*
 * Runs application initialisation through a class loaded from the bundle class loader. On the
 * first run it reflectively loads, instantiates and binds an init agent to the application
 * instance, and then it invokes the agent's onCreate on every run. StageTimer marks bracket the
 * work, and ActivityHost is told that init finished only when onCreate returned normally.
 */
package app.lifecycle;

import android.util.Log;

import app.loader.multidex.ActivityHost;
import app.startup2.BundleClassLoaders;
import timing.StageTimer;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;
import com.yunos.tv.yingshi.safemode.SafeModeHandler;
import lib.common.config.StartupFlags;

public final class ApplicationInitTask implements Runnable {

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        Log.e("asyn-init", "start do application init...");
        StageTimer.instance.markDraw();

        HECinemaApplication.isSafeModeChecked = StartupFlags.safeModeChecked;

        try {
            // The agent is created once and kept on HECinemaApplication, so later runs reuse it
            // and only repeat onCreate.
            if (HECinemaApplication.getAppObject() == null) {
                Log.e("asyn-init", "classloader0 = " + BundleClassLoaders.getBundleClassLoader());
                HECinemaApplication.setAppClass(BundleClassLoaders.getBundleClassLoader().loadClass("com.yunos.tv.yingshi.ApplicationInitAgent"));
                HECinemaApplication.setAppObject(HECinemaApplication.getAppClass().newInstance());
                HECinemaApplication.getAppClass().getMethod("setApplication", HECinemaApplication.class).invoke(HECinemaApplication.getAppObject(), HECinemaApplication.getInstance());
            }
            HECinemaApplication.getAppClass().getMethod("onCreate").invoke(HECinemaApplication.getAppObject());
        } catch (Exception e) {
            e.printStackTrace();
            SafeModeHandler.clearMultidexData(HECinemaApplication.getInstance());
            throw new RuntimeException(e);
        } finally {
            StageTimer.instance.markFlush();
        }
        Log.e("asyn-init", "do application init complate, cost = " + (System.currentTimeMillis() - startTime) + "ms");
        ActivityHost.notifyInitFinished(true);

    }
}
