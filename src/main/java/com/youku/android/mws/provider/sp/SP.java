/*
 * Exposes one global SharedPreferences; the implementation comes from SPProxy.
 */
package com.youku.android.mws.provider.sp;

import android.content.SharedPreferences;

/**
 * The app's shared preference files.
 */
public interface SP {

    SharedPreferences getGlobal();
}
