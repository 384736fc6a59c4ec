/*
 * Declares a single capability query reporting whether the device supports gestures.
 */
package com.youku.android.mws.provider.env;

public interface DeviceExtension {
    boolean isSupportGesture();
}
