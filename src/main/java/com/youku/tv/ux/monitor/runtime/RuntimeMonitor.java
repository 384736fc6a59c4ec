/*
 * Installs a Handler.Callback on this process's ActivityThread main handler by reflection: it
 * calls the static currentActivityThread(), reads the instance's mH Handler, and replaces that
 * Handler's private mCallback with an ActivityThreadHook built from the handler and its earlier
 * callback. Every failure, including a missing class, method or field, is caught and only logged,
 * so the call never throws.
 */
package com.youku.tv.ux.monitor.runtime;

import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RuntimeMonitor {
    public static final String TAG = "RuntimeMonitor";

    public static void replaceActivityThread() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");// 获取Activity Thread

            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");//获取方法
            currentActivityThreadMethod.setAccessible(true);
            final Object activityThread = currentActivityThreadMethod.invoke(null);

            Field mHF = activityThreadClass.getDeclaredField("mH");
            mHF.setAccessible(true);
            Handler mH = (Handler) mHF.get(activityThread);

            //替换系统Handler
            Field mCallbackF = Handler.class.getDeclaredField("mCallback");
            mCallbackF.setAccessible(true);
            if (mH != null) {
                // The earlier callback, possibly null, is read and handed to the hook before the
                // field is overwritten, because afterwards it could no longer be read from mH.
                Handler.Callback mCallback = (Handler.Callback) mCallbackF.get(mH);
                mCallbackF.set(mH, new ActivityThreadHook(mH, mCallback));
            } else {
                //NOTE: mH 可能存在取不到的情况
                Log.e(TAG, "HandlerCallback failed, mH is null");
            }


        } catch (Throwable e) {
            Log.e(TAG, "HandlerCallback failed", e);
        }
    }
}
