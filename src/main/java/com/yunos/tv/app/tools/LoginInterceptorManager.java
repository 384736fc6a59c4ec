/*
 * Singleton that lets an operator's interceptor handle login requests. requestLogin answers false
 * when no interceptor is present, when the interceptor declines, or when it throws, so the caller
 * can fall back to the passport login.
 */
package com.yunos.tv.app.tools;

import android.content.Context;
import android.util.Log;

/**
 * On an operator's channel the operator may take over the login: its interceptor, once set, is
 * asked first and opens its own login. With no interceptor set the app's passport login is used.
 */
public class LoginInterceptorManager {
    private static final String TAG = "LoginInterceptorManager";

    /**
     * An operator's login; returns whether it took the request.
     */
    public interface ILoginInterceptor {
        boolean onRequestLogin(Context context);
    }

    /**
     * volatile makes the double-checked locking in instance() publish a fully built object.
     */
    private static volatile LoginInterceptorManager sInstance;

    public static LoginInterceptorManager instance() {
        if (sInstance == null) {
            synchronized (LoginInterceptorManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginInterceptorManager();
                }
            }
        }
        return sInstance;
    }

    private ILoginInterceptor mInterceptor;

    /**
     * Hands the login to the operator's interceptor; false when there is none or it declined.
     */
    public boolean requestLogin(Context context) {
        // Reading the field once means the null check and the call see the same interceptor.
        ILoginInterceptor interceptor = mInterceptor;
        if (interceptor == null) {
            return false;
        }
        try {
            return interceptor.onRequestLogin(context);
        } catch (Exception e) {
            // A throwing interceptor counts as a decline, so the caller still gets false and can
            // fall back.
            Log.w(TAG, "requestLogin", e);
            return false;
        }
    }
}
