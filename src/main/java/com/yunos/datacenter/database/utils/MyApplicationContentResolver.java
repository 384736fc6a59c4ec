/*
 * The constructor looks up five provider methods on the real resolver's class chain and makes them
 * accessible. Each override then forwards its call to the matching method on that resolver. Any
 * failure in the constructor is logged and leaves mInitSuccess false. A forwarded call that fails
 * is logged and read as null or false, never thrown.
 */
package com.yunos.datacenter.database.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentProvider;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * A content resolver that reaches the providers through the application's own resolver, whatever
 * the context it is made with (a plugin's context may hand out a resolver of its own). It finds
 * the application resolver's provider methods by reflection; isInitSuccess() tells whether it
 * could, and the caller uses the context's resolver when not.
 */
public class MyApplicationContentResolver extends ContentResolver {
    private static final String TAG = "MyAppContentResolver";

    /**
     * The resolver of the application context, or of the given context when it has none. Every
     * override forwards to it.
     */
    private ContentResolver mBase;
    private Method mAcquireProvider;
    private Method mAcquireUnstableProvider;
    private Method mReleaseProvider;
    private Method mReleaseUnstableProvider;
    private Method mUnstableProviderDied;
    private boolean mInitSuccess;

    public MyApplicationContentResolver(Context context) {
        super(context);
        try {
            // getApplicationContext can return null, so the given context is the fallback.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mBase = app.getContentResolver();
            // find throws on the first missing method, so the later lookups are skipped and the
            // catch below marks the init failed. A null mBase makes find throw too.
            mAcquireProvider = find("acquireProvider", Context.class, String.class);
            mAcquireUnstableProvider = find("acquireUnstableProvider", Context.class, String.class);
            mReleaseProvider = find("releaseProvider", IContentProvider.class);
            mReleaseUnstableProvider = find("releaseUnstableProvider", IContentProvider.class);
            mUnstableProviderDied = find("unstableProviderDied", IContentProvider.class);
            // Reached only when all five methods were found.
            mInitSuccess = mBase != null;
        } catch (Throwable e) {
            Log.w(TAG, "init failed", e);
            mInitSuccess = false;
        }
    }

    /**
     * getDeclaredMethod sees only one class's own methods, so the search climbs the superclasses.
     * It stops at the first class that declares the name with these parameter types.
     */
    private Method find(String name, Class<?>... types) throws NoSuchMethodException {
        Method method = null;
        for (Class<?> cls = mBase.getClass(); cls != null && method == null; cls = cls.getSuperclass()) {
            try {
                method = cls.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // look in the super class
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(name);
        }
        // Lets protected or otherwise inaccessible methods be invoked from outside their class.
        method.setAccessible(true);
        return method;
    }

    public boolean isInitSuccess() {
        return mInitSuccess;
    }

    /**
     * Any exception from invoke, including one thrown inside the target and wrapped as
     * InvocationTargetException, is logged and turned into null.
     */
    private Object call(Method method, Object... args) {
        try {
            return method.invoke(mBase, args);
        } catch (Exception e) {
            Log.w(TAG, method.getName() + " failed", e);
            return null;
        }
    }

    @Override
    protected IContentProvider acquireProvider(Context context, String name) {
        // A failed call yields null, the same answer as no provider.
        return (IContentProvider) call(mAcquireProvider, context, name);
    }

    @Override
    protected IContentProvider acquireUnstableProvider(Context context, String name) {
        return (IContentProvider) call(mAcquireUnstableProvider, context, name);
    }

    @Override
    public boolean releaseProvider(IContentProvider provider) {
        // A null result from a failed call reads as false.
        return Boolean.TRUE.equals(call(mReleaseProvider, provider));
    }

    @Override
    public boolean releaseUnstableProvider(IContentProvider provider) {
        return Boolean.TRUE.equals(call(mReleaseUnstableProvider, provider));
    }

    @Override
    public void unstableProviderDied(IContentProvider provider) {
        // Any return value is ignored, and a failure is only logged.
        call(mUnstableProviderDied, provider);
    }
}
