/*
 * Declares the USB calls: the enabled state with its switches, and a redefined flag with a getter
 * and setter.
 */
package com.yunos.settings.intf;

import android.content.Context;

/**
 * USB settings through the YunOS settings service.
 */
public interface IUsbApiSetting {

    boolean isUsbEnabled();

    void enableUsb();

    void disableUsb();

    void setContext(Context context);

    boolean getRedefined();

    void setRedefined(boolean value);
}
