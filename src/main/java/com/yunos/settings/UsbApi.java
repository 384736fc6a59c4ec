/*
 * Implements the USB settings interface by forwarding each call, after a log line, to a UsbApiFw
 * chosen once in the constructor; the context given to setContext also goes only to that delegate,
 * so this class holds no state of its own.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.settings.intf.IUsbApiSetting;
import com.yunos.settings.utils.BaseClass;

public class UsbApi extends BaseClass implements IUsbApiSetting {

    public final static String TAG = "UsbApi";
    public UsbApiFw usbApiFw;

    public UsbApi(Context context) {
        usbApiFw = UsbApiFw.getInstance(context);
    }

    @Override
    public boolean isUsbEnabled() {
        log(TAG, "implement isUsbEnabled");
        return usbApiFw.isUsbEnabled();
    }

    @Override
    public void enableUsb() {
        log(TAG, "implement enableUsb");
        usbApiFw.enableUsb();
    }

    @Override
    public void disableUsb() {
        log(TAG, "implement disableUsb");
        usbApiFw.disableUsb();
    }

    @Override
    public void setContext(Context context) {
        log(TAG, "setContext " + context);
        usbApiFw.setContext(context);
    }

    /**
     * True when the delegate is the loaded implementation class, false when it is the built-in
     * default.
     */
    @Override
    public boolean getRedefined() {
        log(TAG, "implement getRedefined");
        return usbApiFw.getRedefined();
    }

    @Override
    public void setRedefined(boolean value) {
        log(TAG, "implement setRedefined");
        usbApiFw.setRedefined(value);
    }

}
