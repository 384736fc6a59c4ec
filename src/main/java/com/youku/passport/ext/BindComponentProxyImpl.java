/*
 * Keeps the activity that started the linking, and the request code that its result pages use.
 */
package com.youku.passport.ext;

import android.app.Activity;
import android.content.Intent;

import com.youku.passport.ext.ucc.UccAuthActivity;

import java.lang.ref.WeakReference;

/**
 * Handed to the account-linking SDK (UccContext.setBindComponentProxy) so that its authorize step
 * opens the app's own page (UccAuthActivity) from the activity that started the linking. The pages
 * it leads to are started for RETURN_REQUEST_CALLBACK_CODE.
 */
public class BindComponentProxyImpl {
    public static final int RETURN_REQUEST_CALLBACK_CODE = 0x3A01;

    /**
     * Weak, so this object does not keep a finished activity alive; get() can return null once the
     * activity is collected.
     */
    public final WeakReference<Activity> mActivity;

    public BindComponentProxyImpl(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

}
