/*
 * Boot task that starts the video player once and skips low-level devices. initPlayer marks the
 * work as done and runs a plugin init job's run method through reflection. It then always calls
 * PlayerSDKInitJob directly.
 */
package com.yunos.tv.edu.boottask;

import app.account.DeviceInfo;
import app.appstart.booter.api.BootTask;
import app.core.log.LogFacade;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlayerInitJob extends BootTask {
    /**
     * Set to true at the start of initPlayer, before any work. A later run returns early even if
     * the reflective step failed.
     */
    public static boolean hasInited = false;

    @Override
    public void run() {
        LogFacade.info("PlayerInitJob", "hasInited=" + hasInited);
        if (hasInited) {
            return;
        }
        if (DeviceInfo.isLowLevelDevice()) {
            LogFacade.info("PlayerInitJob", "skip init");
            return;
        }
        initPlayer();
    }

    /**
     * Does not check hasInited itself, so a direct call repeats the whole init.
     */
    public static void initPlayer() {
        LogFacade.info("PlayerInitJob", "do init");
        hasInited = true;
        try {
            // Each reflection failure is only printed. None of them stops the PlayerSDKInitJob
            // call below.
            Class<?> cls = Class.forName("com.calbetra.boottask.PlayerPluginInitJob");
            Method m = cls.getDeclaredMethod("run");
            m.setAccessible(true);
            m.invoke(cls.newInstance());

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        new PlayerSDKInitJob().run();
    }
}
