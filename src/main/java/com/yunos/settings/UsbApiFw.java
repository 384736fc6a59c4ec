/*
 * Supplies USB control through either an implementation class loaded by name or, failing that,
 * this built-in default, which reports USB as disabled and does nothing on enable or disable.
 * getInstance picks the instance, hands it the context and records which kind it is in the
 * redefined flag.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

public class UsbApiFw extends BaseClass {

    public final static String TAG = "UsbApiFw";
    public final static String SUBCLASSNAME = "com.yunos.settings.impl.UsbApiFwImpl";
    public Context mContext;
    /**
     * Set by getInstance: true for the loaded class, false for the default.
     */
    public boolean isRedefined = false;

    public static UsbApiFw getInstance(Context context) {
        log(TAG, "get UsbApiFw instance. context is " + context);
        UsbApiFw ret = (UsbApiFw) ((ReadJarClass.getInstance(context))
                .readClass(SUBCLASSNAME));
        // A loaded instance is marked redefined so callers can tell it overrides these defaults.
        if (ret != null) {
            log(TAG, "instance is not null, call setContext");
            ret.setContext(context);
            ret.setRedefined(true);
            return ret;
        }
        try {
            log(TAG, "not found UsbApiFwImpl, use UsbApiFw");
            ret = new UsbApiFw();
            ret.setContext(context);
            ret.setRedefined(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean isUsbEnabled() {
        log(TAG, "by default,usb is not enable");
        return false;
    }

    public void enableUsb() {
        log(TAG, "by default,enalbeUsb is not realized");
    }

    public void disableUsb() {
        log(TAG, "by default,disableUsb is not realized");
    }

    @Override
    public void setContext(Context context) {
        log(TAG, "setContext " + context);
        mContext = context;
    }

    public boolean getRedefined() {
        return isRedefined;
    }

    public void setRedefined(boolean redefined) {
        this.isRedefined = redefined;
    }
}
