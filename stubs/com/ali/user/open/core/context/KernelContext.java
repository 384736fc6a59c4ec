// Stand-in for the member (sign-in) SDK: the context it was started with.
package com.ali.user.open.core.context;

import android.content.Context;

public class KernelContext {
    public static volatile boolean IS_HAVE_WEBVIEW = true;
    static volatile Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
