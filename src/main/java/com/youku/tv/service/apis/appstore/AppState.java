/*
 * Integer constants for app download and install states, grouped in a source-only annotation that
 * is dropped from compiled classes.
 */
package com.youku.tv.service.apis.appstore;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface AppState {
    /**
     * Download states use 100 to 102 and install states use -1 to 3, so the two groups never
     * overlap.
     */
    public static final int DOWNLOADING = 100;
    public static final int DOWNLOAD_FAIL = 102;
    public static final int DOWNLOAD_SUCCESS = 101;
    public static final int INSTALLED = 1;
    public static final int INSTALLING = 2;
    public static final int INSTALL_FAIL = -1;
    public static final int UNINSTALLED = 0;
    public static final int UPDATABLE = 3;
}
