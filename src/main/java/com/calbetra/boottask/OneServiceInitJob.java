/*
 * Runs OneService setup, then points RxJava schedulers and AsyncTask's default executors at the
 * app's thread pools. The Rx hook is skipped when the "yingshi_disable_rx_hook" compliance
 * property reads "true", ignoring case. Each hook catches Throwable, so a failure is only logged
 * and boot continues. Debug builds set the log level to 2, and operator channels load operator
 * customization.
 */
package com.calbetra.boottask;

import android.os.AsyncTask;
import android.util.Log;

import app.boot.init.MediaSchedulerFunction;
import app.boot.init.DefaultSchedulerFunction;
import app.boot.init.RxErrorHandler;
import app.boot.init.MediaSchedulerMapper;
import app.boot.init.MediaSchedulerMapperAlt;
import app.startup.operator.OperatorCustomizerLoader;
import app.service.init.OneServiceInitEntry;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemProUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

/**
 * OneService初始化
 */
public class OneServiceInitJob extends BootTask {
    @Override
    public void run() {
        new OneServiceInitEntry(LegoApp.ctx()).run();

        // The property defaults to "false", so the hook runs unless the property is set to "true"
        // in any letter case.
        if (!"true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("yingshi_disable_rx_hook", "false"))) {
            Log.d("OneService", "begin hook rx threadpool");
            try {
                RxJavaPlugins.setIoSchedulerHandler(new MediaSchedulerMapper(this));
                RxJavaPlugins.setNewThreadSchedulerHandler(new MediaSchedulerMapperAlt(this));
                RxJavaPlugins.setComputationSchedulerHandler(new MediaSchedulerFunction(this));
                RxJavaPlugins.setSingleSchedulerHandler(new DefaultSchedulerFunction(this));
                // RxJava throws when its setters are called after lockdown. In that case the
                // scheduler setters above would already have landed in the catch.
                if (!RxJavaPlugins.isLockdown()) {
                    RxJavaPlugins.setErrorHandler(new RxErrorHandler(this));
                }
            } catch (Throwable tr) {
                Log.d("DEBUG", "rx hook failed", tr);
            }
        }

        try {
            // Replaces AsyncTask's private static sDefaultExecutor by reflection with the
            // low-priority executor, so a plain execute() call uses the app pool. If the field is
            // absent, the failure is only logged.
            Field field = AsyncTask.class.getDeclaredField("sDefaultExecutor");
            field.setAccessible(true);
            field.set(null, ThreadProviderProxy.getProxy().getExecutor(ThreadProvider.Priority.LOW));
        } catch (Throwable tr) {
            Log.d("DEBUG", "AsyncTask hook sDefaultExecutor failed", tr);
        }

        try {
            // THREAD_POOL_EXECUTOR gets the same replacement in its own try block, so a failure on
            // one field does not skip the other.
            Field field = AsyncTask.class.getDeclaredField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            field.set(null, ThreadProviderProxy.getProxy().getExecutor(ThreadProvider.Priority.LOW));
        } catch (Throwable tr) {
            Log.d("DEBUG", "AsyncTask hook THREAD_POOL_EXECUTOR failed", tr);
        }

        if (DebugConfig.DEBUG) {
            if (LogProviderProxy.getProxy() != null) {
                LogProviderProxy.getProxy().setLogLevel(2);
            }
        }

        if (AliTvConfig.getInstance().isOperatorChannel()) {
            OperatorCustomizerLoader.initOperatorCustomizer(LegoApp.ctx());
        }
    }
}
