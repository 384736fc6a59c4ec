/*
 * Broadcast receiver that routes each broadcast one of three ways. In a package whose name
 * contains the taitan package string, it starts ActivityWatcherService. Otherwise, if ActivityHost
 * is ready, it posts a ReceiverTask; if not, it invokes BootWork.run through the bundle class
 * loader. Failures on the service and reflection paths are logged and swallowed.
 */
package com.yunos.tv.yingshi.boutique.boot;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

import app.loader.multidex.ActivityHost;
import app.startup2.BundleClassLoaders;
import app.shell.framework.init.boot.task.ReceiverTask;

public class TotalActionReceiver extends BroadcastReceiver {

    public final String tag;

    public TotalActionReceiver() {
        tag = "TotalActionReceiver";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service component is built from the receiver's own package name, so the intent is
        // explicit to this app.
        if (context.getPackageName().contains("com.youku.taitan.tv")) {
            try {
                final Intent serviceIntent = new Intent("com.youku.tv.SERVICE");
                serviceIntent.setComponent(new ComponentName(context.getPackageName(),
                        "com.yunos.tv.yingshi.home.service.ActivityWatcherService"));
                context.startService(serviceIntent);
            } catch (Throwable tr) {
                Log.w(tag, "fail to start ActivityWatcherService", tr);
            }
        } else {
            // When ActivityHost is ready, handling is deferred by posting a ReceiverTask that
            // carries this receiver, the context and the intent.
            if(ActivityHost.isReady) {
                ActivityHost.post(
                        new ReceiverTask(
                                this, context, intent
                        )
                );
            }else {
                // load BootWork through the bundle class loader and run it
                try {
                    // BootWork is loaded by name through the bundle class loader rather than
                    // referenced directly, so it is resolved from that loader.
                    ClassLoader loader =  BundleClassLoaders.getBundleClassLoader();
                    Class clazz = loader.loadClass("com.yunos.tv.yingshi.boutique.boot.BootWork");
                    Method method = clazz.getMethod("run", Context.class, Intent.class);
                    // The target is null because run is static; any reflection or boot failure
                    // lands in the catch below and is only printed.
                    method.invoke(null, context, intent);
                    Log.e("asyn-init","TotalActionReceiver do work");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }



}
