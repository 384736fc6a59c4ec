package com.yunos.settings;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.yunos.settings.lib.StorageCallback;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;
import com.yunos.settings.utils.StorageMeasure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SystemInfoApiFw extends BaseClass {

    public final static String TAG = "SystemInfoApiFw";
    public final static String SUBCLASSNAME = "com.yunos.settings.impl.SystemInfoApiFwImpl";
    public Context mContext;

    static {
        try {
            log(TAG, "load library of libyunosfwnative.so");
            System.loadLibrary("yunosfwnative");
        } catch (Throwable e) {
            loge(TAG, "load libyunosfwnative failed");
            e.printStackTrace();
        }
    }

    public static SystemInfoApiFw getInstance(Context context) {

        SystemInfoApiFw ret = null;
        try {
            ret = (SystemInfoApiFw) ((ReadJarClass.getInstance(context))
                    .readClass(SUBCLASSNAME, context));
            if (ret == null) {
                log(TAG, SUBCLASSNAME + " is null,using default constuctor");
                ret = (SystemInfoApiFw) ((ReadJarClass.getInstance(context))
                        .readClass(SUBCLASSNAME));
                if (ret != null)
                    ret.setContext(context);
            }
        } catch (Exception e) {
            log(TAG, e.toString());
        }

        return ret;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    /** Return total storage size **/
    public long getTotalStorage() {
        log(TAG, "call getTotalStorage");

        if (mContext == null) {
            loge(TAG, "In getTotalStorage context is null");
            return 4L;
        }

        long total = new StorageMeasure(mContext, needMeasureSdcard()).getStorageTotal();

        log(TAG, "call getTotalStorage return " + total);
        return total;
    }

    /** Return available storage size **/
    public double getAvailableStorage() {
        log(TAG, "call getAvailableStrogage");

        if (mContext == null) {
            loge(TAG, "In getAvailableStorage context is null");
            return 0;
        }

        double available = new StorageMeasure(mContext, needMeasureSdcard()).getStorageFree();

        log(TAG, "call getAvailableStrogage return " + available);
        return available;
    }

    /** Return if measure SdCard Storage **/
    public boolean needMeasureSdcard() {
        return false;
    }

    /** Return total system Flash size **/
    public String getTotalFlashSize() {
        log(TAG, "call getTotalFlashSize");

        if (mContext == null) {
            loge(TAG, "In getTotalFlashSize context is null");
            return "";
        }

        String totalFlashSize = new StorageMeasure(mContext, needMeasureSdcard())
                .getTotalFlashSize();

        log(TAG, "call getTotalFlashSize return " + totalFlashSize);
        return totalFlashSize;
    }

    /** Return available system flash sizes **/
    public String getAvailableFlashSize() {
        log(TAG, "call getAvailableFlashSize");

        if (mContext == null) {
            loge(TAG, "In getAvailableFlashSize context is null");
            return "";
        }

        String availableFlashSize = new StorageMeasure(mContext, needMeasureSdcard())
                .getAvailableFlashSize();

        log(TAG, "call getAvailableFlashSize return " + availableFlashSize);
        return availableFlashSize;
    }

    /** Return storage info through the callback **/
    public void getStorage(com.yunos.settings.lib.StorageCallback callBack) {
        log(TAG, "call getStorage");

        if (mContext == null) {
            loge(TAG, "In getStorage context is null");
            return;
        }

        long total = getTotalStorage(); // change to Byte
        double available = getAvailableStorage(); // change to Byte
        total *= 1024 * 1024 * 1024;
        available *= 1024 * 1024 * 1024;
        callBack.onSuccess(total, (long) available);
    }

    /** Return device/product name **/
    public String getDeviceName() {
        log(TAG, "call  getDeviceName. return " + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    /** Return default device name **/
    public String getDefaultDeviceName(String defaultDeviceName) {

        String retName = defaultDeviceName + getDeviceModel();
        log(TAG, "call getDefaultDeviceName return " + retName);
        return retName;
    }

    /** Return the device subtype **/
    public String getDeviceSubModel() {
        String subModel = getSubModel();
        log(TAG, "call getDeviceSubModel. return " + subModel);
        return subModel;
    }

    /** Return the device type **/
    public String getDeviceModel() {

        log(TAG, "call getDeviceModel. return " + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    /** Return system verisonion **/
    public String getSystemVersion() {
        log(TAG, "call getSystemVersion");
        String systemVersion = SystemProperties.get("ro.yunos.version.release", "-");
        log(TAG, "getSystemVersion return " + systemVersion);
        return systemVersion;
    }

    /** Return system release verion **/
    public String getReleaseVersion() {
        log(TAG, "call getReleaseVersion return " + android.os.Build.VERSION.RELEASE);
        return android.os.Build.VERSION.RELEASE;
    }

    /** Return back system state of "factory reset" **/
    public boolean restoreFactoryState(Context context) throws IOException {

        if (context == null) {
            loge(TAG, "In restoreFactoryState:context is null");
            return false;
        }

        log(TAG, "call restoreFactoryState");

        final String WIPE_DATA = "--wipe_data";
        String LOCALE = "--locale=" + Locale.getDefault().toString();

        String arg = WIPE_DATA + '\n' + LOCALE;

        log(TAG, "restore args: " + arg);
        final File RECOVERY_DIR = new File("/cache/recovery");
        final String COMMAND_FILE = "command";
        final String LOG_FILE = "log";
        File COMMAND_FILE_FILE = new File(RECOVERY_DIR, COMMAND_FILE);
        File LOG_FILE_FILE = new File(RECOVERY_DIR, LOG_FILE);
        RECOVERY_DIR.mkdirs();
        COMMAND_FILE_FILE.delete();
        LOG_FILE_FILE.delete();
        FileWriter command = new FileWriter(COMMAND_FILE_FILE); // 创建COMMAND_FILE
        try {
            command.write(arg);
            command.write("\n");
        } finally {
            command.close();
        }

        ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).reboot("recovery");

        return true;
    }

    /** Replace NUL and newline characters so the argument stays on one line **/
    public static String sanitizeArg(String arg) {
        arg = arg.replace('\u0000', '?');
        arg = arg.replace('\n', '?');

        return arg;
    }

    /** Return back system state of "factory reset" **/
    public boolean restoreFactoryState(Context context, String[] reason) throws IOException {

        if (context == null) {
            loge(TAG, "In restoreFactoryState:context is null");
            return false;
        }
        String reasonStr = null;
        if (reason != null) {
            reasonStr = "keepdata=";
            for (int i = 0; i < reason.length; i++) {
                reasonStr += reason[i] + ",";
            }
            log(TAG, "restoreFactoryState reason:" + reasonStr);
        }
        final String WIPE_DATA = "--wipe_data";
        String LOCALE = "--locale=" + Locale.getDefault().toString();
        String REASON = null;

        String arg = WIPE_DATA + '\n' + LOCALE;

        if (!TextUtils.isEmpty(reasonStr)) {
            REASON = reasonStr;
            arg += "\n--reason=" + sanitizeArg(REASON);
        }

        log(TAG, "restore args: " + arg);
        final File RECOVERY_DIR = new File("/cache/recovery");
        final String COMMAND_FILE = "command";
        final String LOG_FILE = "log";
        File COMMAND_FILE_FILE = new File(RECOVERY_DIR, COMMAND_FILE);
        File LOG_FILE_FILE = new File(RECOVERY_DIR, LOG_FILE);
        RECOVERY_DIR.mkdirs();
        COMMAND_FILE_FILE.delete();
        LOG_FILE_FILE.delete();
        FileWriter command = new FileWriter(COMMAND_FILE_FILE); // 创建COMMAND_FILE
        try {
            command.write(arg);
            command.write("\n");
        } finally {
            command.close();
        }

        ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).reboot("recovery");

        return true;
    }

    /** Return "Gpu arch"****/
    public String getGpuArch() {
        return "SGX544MP2";
    }

    /** Return the frequence of "cpu"  **/
    public String getCpuFrequence() {
        return "2.0GHZ";
    }

    /** Return the frequence of "Gpu" **/
    public String getGpuFrequence() {
        return "2.0GHZ";
    }

    /** Return the video output type **/
    public String getVideoOutputType() {
        return "HDMI";
    }

    /** Return the number of "Gpu" **/
    public int getGpuNum() {
        return 8;
    }

    public abstract int getCpuNum();

    /** Return the arch of "cpu" **/
    public String getCpuArch() {
        return "ARMv7";
    }


    public static final String NO_CHIP_ID = "";
    public static final int NO_VENDOR_ID = 0;

    // get chip id
    public final String getChipID() {
        try {

            log(TAG, "invoke native method getChipID");
            String retStr = getNativeChipID();
            return retStr;

        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
            return NO_CHIP_ID;
        } catch (Exception e) {
            e.printStackTrace();
            return NO_CHIP_ID;
        }
    }

    // get vendor id
    public final int getVendorID() {
        try {

            log(TAG, "invoke native method");
            int retVal = getNativeVendorID();
            return retVal;
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
            return NO_VENDOR_ID;
        } catch (Exception e) {
            e.printStackTrace();
            return NO_VENDOR_ID;
        }
    }

    // get secure boot status
    public final int getSecBootStatus() {
        try {
            log(TAG, "invoke native getSecureBootStatus method");
            int iRet = getSecureBootStatus();
            log(TAG, "getSecBootStatus：" + iRet);
            return iRet;
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Return sub type of yunos device
     */
    public final String getSubModel() {

        try {

            log(TAG, "invoke native method");
            return getNativeSubModel();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public String[] getSdcardInfo(String sdcard) {
        String[] info = null;
        log(TAG, "getSdcardInfo " + sdcard);
        try {
            Process process = Runtime.getRuntime().exec("df\n");
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            final String dat_sdcard = sdcard.substring(8, sdcard.length() - 1);
            String line = null;
            log(TAG, "Config.datSdcard:" + dat_sdcard);
            while ((line = in.readLine()) != null) {

                if (line.indexOf(dat_sdcard) != -1) {
                    Pattern p = Pattern.compile("[' ']+");
                    Matcher m = p.matcher(line);
                    String tmp = m.replaceAll(",");
                    tmp = tmp.trim();
                    info = tmp.split(",");
                    log(TAG, "array length:" + info.length);
                    log(TAG, "array size:" + info[1]);
                    log(TAG, "array Used:" + info[2]);
                    log(TAG, "array Free:" + info[3]);
                }
            }

            try {
                process.waitFor(); // 根据命令执行的结果，判断进程是否执行完毕；返回的是进程的代码，0表示执行完毕
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            input.close();
            in.close();
            process.destroy();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getChipsetProvider() {
        return null;
    }

    public native String getNativeSubModel();

    /**
     * ChipID of yunos chip
     */
    public native String getNativeChipID();

    /**
     * Vendor ID of yunos chip
     */
    public native int getNativeVendorID();

    /**
     * Secure boot status
     */
    public native int getSecureBootStatus();
}
