/*
 * Declares the device facts gathered for reports through the settings service. These are flash and
 * storage sizes, CPU and GPU data, video output, device name, model and number, chip id, versions
 * and secure-boot status. It also declares the factory-reset call.
 */
package com.yunos.settings.intf;

import android.content.Context;
import com.yunos.settings.lib.StorageCallback;
import java.io.IOException;

/**
 * Device facts collected for reports (vendor, chip, model...) through the YunOS settings service.
 */
public interface IInfoCollectionUtils {

    void setContext(Context context);

    String getTotalFlashSize();

    String getAvailableFlashSize();

    /**
     * getTotalStorage and getAvailableStorage answer directly, as a long and as a double.
     */
    long getTotalStorage();

    double getAvailableStorage();

    int getVendorID();

    String getCpuFrequence();

    String getGpuFrequence();

    String getCpuArch();

    String getGpuArch();

    int getCpuNum();

    int getGpuNum();

    String getVideoOutputType();

    String getDefaultDeviceName(String defDeviceName);

    String getDeviceName();

    String getDeviceModel();

    String getDeviceSubModel();

    /**
     * The factory-reset calls can throw IOException; the second form also passes a string array.
     */
    boolean restoreFactoryState(Context context) throws IOException;

    boolean restoreFactoryState(Context context, String[] arg1) throws IOException;

    String getDeviceNum();

    String getChipID();

    String[] getSdcardInfo(String arg);

    String getSystemVersion();

    /**
     * This is the asynchronous form: the figures come later through StorageCallback.onSuccess, in
     * bytes.
     */
    void getStorage(StorageCallback storageCallback);


    String getReleaseVersion();

    int getSecBootStatus();
}
