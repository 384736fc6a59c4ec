/*
 * Acts as a host-declared Service that stands in for a service class inside a plugin, creating it
 * lazily on the first onStartCommand, onBind or onRebind. If the plugin is not ready, checkInit
 * installs it, using a PluginInfo carried in the intent when one is present, and init then runs
 * later as a task posted to the main thread. Start commands that arrive earlier are queued. Binds
 * receive a ProxyBinder that forwards transactions once the real service exists, queuing one-way
 * calls and making worker threads wait. mWaitInitLock links these threads: init signals success on
 * it, and notifyInitDone signals a failed or skipped init.
 */
package com.calbetra.agileplugin.proxy;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import agile.plugin.core.info.PluginInfo;
import agile.plugin.core.env.PluginEnvironment;
import agile.plugin.core.log.PluginLog;
import agile.plugin.core.utils.IntentUtils;
import agile.plugin.core.utils.TagUtils;

import com.calbetra.agileplugin.AgilePluginManager;
import com.calbetra.agileplugin.runtime.PluginClassLoader;
import com.calbetra.agileplugin.runtime.PluginContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class PluginProxyService extends Service {
    public Service mRealServiceObject;
    public boolean mInitSuccess = false;
    /**
     * Guards mInitSuccess and mInitDone for binder threads waiting in ProxyBinder.onTransact.
     */
    public final Object mWaitInitLock = new Object();
    /**
     * Set once init has failed or been skipped, so waiting threads stop waiting even though
     * mInitSuccess stays false.
     */
    private boolean mInitDone = false;

    public List<StartCommandTask> mStartCommandTasks = new ArrayList<StartCommandTask>();
    public List<BinderTransactTask> mBinderTransactTasks = new ArrayList<BinderTransactTask>();

    public abstract String getPluginName();

    public abstract String getServiceName();

    /**
     * Makes checkInit run its body only once per proxy instance, whatever the outcome.
     */
    public boolean hasInit = false;
    /**
     * getPluginName is called here while the instance is still being constructed, so it must not
     * depend on state set in subclass constructors.
     */
    public final String TAG = TagUtils.format(getPluginName());

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void checkInit(Intent intent) {
        if (hasInit) {
            return;
        }
        // Set before any outcome is known, so later calls do not retry a failed install.
        hasInit = true;

        if (PluginEnvironment.shouldSkip()) {
            notifyInitDone();
            return;
        }
        if (isPluginReady()) {
            init();
        } else {
            PluginProxy pluginProxy;
            PluginInfo pluginInfo = null;
            // The extra is parsed only when an intent exists; a null result falls back to
            // installing by name.
            if (intent != null) {
                pluginInfo = PluginInfo.parse(intent.getStringExtra("agile_plugin_info"));
            }
            if (pluginInfo == null) {
                pluginProxy = new PluginProxy(getPluginName());
            } else {
                pluginProxy = new PluginProxy(pluginInfo);
            }
            // Passing sync as false posts init to the main handler even from the main thread, so
            // init never runs nested inside the lifecycle call that triggered it.
            pluginProxy.startAndDoInit(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, false);
        }
    }

    public void init() {
        try {
            PluginClassLoader pluginClassLoader = AgilePluginManager.instance().getPlugin(getPluginName()).getClassLoader();
            PluginContext context = AgilePluginManager.instance().getPlugin(getPluginName()).getPluginContext();
            if (AgilePluginManager.instance().getPlugin(getPluginName()).isOptStartUp()) {
                mRealServiceObject = (Service) pluginClassLoader.loadClass(PluginProxy.getOptComponentName(getPluginName(), getServiceName())).newInstance();
            } else {
                mRealServiceObject = (Service) pluginClassLoader.loadOwnClass(getServiceName()).newInstance();
            }
            // The real service receives the plugin context as its base and has onCreate called
            // before it is marked ready.
            attachPluginContext(mRealServiceObject, context);
            mRealServiceObject.onCreate();
            // Success is published under the lock, and all waiting binder threads are woken.
            synchronized (mWaitInitLock) {
                mInitSuccess = true;
                mWaitInitLock.notifyAll();
            }
            // Queued start commands run first, then queued one-way transactions, each in arrival
            // order; both lists are emptied afterwards.
            for (StartCommandTask instance : mStartCommandTasks) {
                instance.execute(mRealServiceObject, pluginClassLoader);
            }
            mStartCommandTasks.clear();
            for (BinderTransactTask instance : mBinderTransactTasks) {
                instance.execute(mRealServiceObject, pluginClassLoader);
            }
            mBinderTransactTasks.clear();
        } catch (Exception e) {
            // Any failure, including a null plugin, is logged and marks init as done, so waiting
            // binder threads wake and find mInitSuccess still false.
            PluginLog.error(TAG, "service init fail: ", e);
            mInitSuccess = false;
            notifyInitDone();
        }
    }

    private void notifyInitDone() {
        synchronized (mWaitInitLock) {
            mInitDone = true;
            mWaitInitLock.notifyAll();
        }
    }

    public boolean isPluginReady() {
        return AgilePluginManager.instance().isPluginReady(getPluginName());
    }

    private void attachPluginContext(Service service, Context context) {
        try {
            // attachBaseContext(context)
            Class[] argsType = new Class[]{Context.class};
            // attachBaseContext is protected on ContextWrapper, hence getDeclaredMethod plus
            // setAccessible; a failure here is only logged, and init carries on.
            Method method = ContextWrapper.class.getDeclaredMethod("attachBaseContext", argsType);
            method.setAccessible(true);
            method.invoke(service, context);
        } catch (Exception e) {
            PluginLog.error(TAG, "service attachBaseContext fail: ", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards only when init succeeded, since otherwise there is no real service.
        if (mInitSuccess) {
            mRealServiceObject.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkInit(intent);
        if (mInitSuccess) {
            IntentUtils.fixClassLoader(intent, mRealServiceObject.getClassLoader());
            return mRealServiceObject.onStartCommand(intent, flags, startId);
        }
        PluginLog.debug(TAG, "delay start command for intent: " + intent + ", service: " + getServiceName());
        // The queued task keeps the original flags and startId; in the meantime the proxy answers
        // with the base Service result.
        mStartCommandTasks.add(StartCommandTask.create(intent, flags, startId));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        checkInit(intent);
        if (mInitSuccess) {
            IntentUtils.fixClassLoader(intent, mRealServiceObject.getClassLoader());
            return mRealServiceObject.onBind(intent);
        }
        PluginLog.debug(TAG, "return proxy binder for intent: " + intent);
        // Before init, the client gets a ProxyBinder tied to this intent instead of the real
        // binder.
        return new ProxyBinder(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind does not trigger init; it forwards only when the real service already exists.
        if (mInitSuccess) {
            IntentUtils.fixClassLoader(intent, mRealServiceObject.getClassLoader());
            return mRealServiceObject.onUnbind(intent);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        // The real service sees onRebind only once it is ready; super.onRebind is called in every
        // case.
        checkInit(intent);
        if (mInitSuccess) {
            IntentUtils.fixClassLoader(intent, mRealServiceObject.getClassLoader());
            mRealServiceObject.onRebind(intent);
        }
        super.onRebind(intent);
    }

    private class ProxyBinder extends Binder {
        public Intent mIntent;
        public IBinder mIBinder;

        public ProxyBinder(Intent intent) {
            this.mIntent = intent;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // no local interface, so every call goes through transact
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {

            // Calls on the main thread never wait: init is posted to the main thread, so blocking
            // there would stop it from ever running.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // 子线程则等待初始化完成
                synchronized (mWaitInitLock) {
                    // Waits only once; an interrupt or a wakeup without success falls through to
                    // the mInitSuccess check below.
                    if (!mInitSuccess && !mInitDone) {
                        try {
                            PluginLog.debug(TAG, "wait for service init: " + getServiceName());
                            mWaitInitLock.wait();
                            PluginLog.debug(TAG, "service init success: " + getServiceName());
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }

            // Reached before init: a one-way call is copied and queued; a two-way call is refused,
            // since its reply could not be filled in.
            if (!mInitSuccess) {
                if ((flags & FLAG_ONEWAY) == 0) {
                    return false;
                }
                PluginLog.debug(TAG, "delay transact, code: " + code + ", service: " + getServiceName());
                mBinderTransactTasks.add(BinderTransactTask.create(mIntent, code, data, reply, flags));
                return true;
            }

            // fix classloader for intent
            IntentUtils.fixClassLoader(mIntent, mRealServiceObject.getClass().getClassLoader());
            if (mIBinder == null) {
                // bind once and reuse the binder for later transactions
                mIBinder = mRealServiceObject.onBind(mIntent);
            }

            if (mIBinder != null) {
                return mIBinder.transact(code, data, reply, flags);
            }
            // With no real binder available, the base Binder handling decides the result.
            return super.onTransact(code, data, reply, flags);
        }

    }

    private static class StartCommandTask {
        public Intent mIntent;
        public int mFlags;
        public int mStartId;

        public StartCommandTask() {
        }

        public static StartCommandTask create(Intent intent, int flags, int startId) {
            StartCommandTask task = new StartCommandTask();
            task.mIntent = intent;
            task.mFlags = flags;
            task.mStartId = startId;
            return task;
        }

        public void execute(Service service, ClassLoader classLoader) {
            PluginLog.debug(TagUtils.format("StartCommandTask"), "execute delay start command for service: " + service);
            IntentUtils.fixClassLoader(mIntent, classLoader);
            service.onStartCommand(mIntent, mFlags, mStartId);
        }
    }

    private static class BinderTransactTask {
        public Intent mIntent;
        public int mCode;
        public Parcel mData;
        public Parcel mReply;
        public int mFlags;

        public BinderTransactTask() {
        }

        public static BinderTransactTask create(Intent intent, int code, Parcel data, Parcel reply, int flags) {
            BinderTransactTask task = new BinderTransactTask();
            task.mIntent = intent;
            task.mCode = code;
            // Data and reply are copied into new Parcels and each is rewound to position 0, so the
            // queued task does not rely on the caller's Parcels after onTransact returns.
            task.mData = Parcel.obtain();
            task.mData.appendFrom(data, 0, data.dataSize());
            task.mData.setDataPosition(0);
            task.mReply = Parcel.obtain();
            task.mReply.appendFrom(reply, 0, reply.dataSize());
            task.mReply.setDataPosition(0);
            task.mFlags = flags;
            return task;
        }

        public void execute(Service service, ClassLoader classLoader) throws RemoteException {
            IntentUtils.fixClassLoader(mIntent, classLoader);
            // Each replayed transaction asks the real service for its binder again with the stored
            // intent; if the binder is null, the call is dropped.
            IBinder iBinder = service.onBind(mIntent);
            if (iBinder != null) {
                PluginLog.debug(TagUtils.format("BinderTransactTask"), "execute delay transact, code: " + mCode + ", service: " + service);
                iBinder.transact(mCode, mData, mReply, mFlags);
            }
        }
    }
}
