/*
 * Declares a brand-name getter and boolean checks for several specific device vendors.
 */
package com.youku.android.mws.provider.env;

public interface Brand {

    boolean isWasuMiaoDevice();

    String getBrandName();

    boolean isTCLDevice();

    boolean isOppoDevice();

    boolean isXiMiDevice();
}
