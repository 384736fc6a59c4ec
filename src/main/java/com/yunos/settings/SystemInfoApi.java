/*
 * Supplies device and system information (flash and storage sizes, CPU and GPU details, device
 * names and model, chip ID, versions, secure-boot status) and triggers factory resets, choosing a
 * backend once at construction. When SystemInfoApiFw.getInstance returns an object, most calls are
 * forwarded to it directly. Otherwise the class named by ssi is loaded through ReadJarClass, and
 * each call is made by reflection on that instance. Every reflective call catches any exception
 * and keeps a built-in default, so callers get a value rather than an error. The device name,
 * device number, system version and release version consult only the loaded instance, then fall
 * back to Build fields, a system property or a cloud UUID class.
 */
package com.yunos.settings;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

import com.yunos.setting.AboutApiSetting;
import com.yunos.settings.intf.IAboutApiSetting;
import com.yunos.settings.intf.IInfoCollectionUtils;
import com.yunos.settings.lib.StorageCallback;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Both interfaces are served by the same two backend fields. Each method uses at most one backend
 * per call, and systemInfoApiFw takes precedence over obj whenever it is non-null.
 */
public class SystemInfoApi extends BaseClass implements IAboutApiSetting, IInfoCollectionUtils {
    public static final String TAG = "SystemInfoApi";
    /**
     * Fully qualified name of the class read from the jar when no platform provider exists. Its
     * methods are found by name and exact parameter types, so the loaded class must expose public
     * methods matching the lookups below.
     */
    public static final String ssi = "com.yunos.setting.impl.AboutApiSettingImpl";
    /**
     * Public and mutable. Every forwarding method checks it first, and a non-null value selects
     * the platform provider path.
     */
    public SystemInfoApiFw systemInfoApiFw = null;
    /**
     * Instance loaded from the jar. The constructor assigns it only when systemInfoApiFw is null;
     * if it stays null as well, each method returns its built-in default.
     */
    public Object obj = null;

    /**
     * The order matters: the platform provider is asked for first, and the jar is read only when
     * that returns null, so at most one backend is set up here.
     */
    public SystemInfoApi(Context context) {
        systemInfoApiFw = SystemInfoApiFw.getInstance(context);
        if (systemInfoApiFw == null) {
            // No platform provider available, fall back to the implementation loaded from the jar
            obj = ReadJarClass.getInstance(context).readClass(ssi, context);
        } else {
            log(TAG, "Chipset provider name : " + systemInfoApiFw.getChipsetProvider());
            // setContext is called from the constructor only on this branch.
            setContext(context);
        }
    }

    /**
     * Hands the context to whichever backend is active. On the jar path, this is the only code in
     * the class that passes a context to the loaded instance after readClass.
     */
    @Override
    public void setContext(Context context) {
        log(TAG, "set context " + context);
        if (null != systemInfoApiFw) {
            systemInfoApiFw.setContext(context);
        } else if (null != obj) {
            try {
                // getMethod matches the parameter type Context.class exactly. A method declared
                // with another type is not found, and the failure ends in the catch.
                Method method = obj.getClass().getMethod("setContext", Context.class);
                method.invoke(obj, context);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public String getTotalFlashSize() {
        log(TAG, "call getTotalFlashSize");
        // Default returned when no backend exists or the reflective call throws. The platform path
        // replaces it with whatever the provider returns, even null.
        String data = "4";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getTotalFlashSize();
        } else if (null != obj) {
            try {
                // Class.getMethod throws NoSuchMethodException rather than returning null, so a
                // missing method goes to the catch and data keeps "4". If the call succeeds but
                // returns null, data becomes null and null is returned.
                Method method = obj.getClass().getMethod("getTotalFlashSize");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getTotalFlashSize return " + data);
        return data;
    }

    @Override
    public String getAvailableFlashSize() {
        log(TAG, "call getAvailableFlashSize");
        // Same pattern as getTotalFlashSize: "2.61" survives only a missing backend or a thrown
        // exception, and a null from the loaded method replaces it.
        String data = "2.61";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getAvailableFlashSize();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getAvailableFlashSize");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getAvailableFlashSize return " + data);
        return data;
    }

    @Override
    public long getTotalStorage() {
        log(TAG, "call getTotalStorage");
        // Eight is kept on the reflective path when the lookup fails, the call throws, or the call
        // returns null.
        long data = 8L;
        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getTotalStorage();
        } else if (null != obj) {
            try {
                Long value = 8L;
                // The lookup uses the exact name getTotalStroage, while the platform path calls
                // getTotalStorage. The loaded class must expose the name used here.
                Method method = obj.getClass().getMethod("getTotalStroage");
                if (null != method) {
                    // invoke boxes a primitive long result, so the cast accepts methods returning
                    // long or Long. Any other return type throws ClassCastException, which the
                    // catch absorbs, leaving 8.
                    value = (Long) method.invoke(obj);
                }

                // Guards the unboxing into data. A null return keeps 8 instead of throwing
                // NullPointerException.
                if (null != value) {
                    log(TAG, "Obj is " + value);
                    data = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        return data;
    }

    @Override
    public double getAvailableStorage() {
        log(TAG, "call getAvailableStrogage");
        double data = 2.6;
        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getAvailableStorage();
        } else if (null != obj) {
            try {
                Double value = 2.6;
                Method method = obj.getClass().getMethod("getAvailableStorage");
                if (null != method) {
                    // The cast needs a double or Double result. A method returning float would box
                    // to Float, fail the cast and leave 2.6.
                    value = (Double) method.invoke(obj);
                }

                if (null != value) {
                    log(TAG, "Obj is " + value);
                    data = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getAvailableStrogage return " + data);
        return data;
    }

    @Override
    public int getVendorID() {
        log(TAG, "call getVendorID");
        // Stays 0 when no backend exists, the lookup or call throws, or the loaded method returns
        // null.
        int data = 0;

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getVendorID();
        } else if (null != obj) {
            try {
                Integer value = 0;
                Method method = obj.getClass().getMethod("getVendorID");
                if (null != method) {
                    value = (Integer) method.invoke(obj);
                }

                if (null != value) {
                    log(TAG, "Obj is " + value);
                    data = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getVendorID return " + data);
        return data;
    }

    @Override
    public String getCpuFrequence() {
        log(TAG, "call getCpuFrequence");
        // As with the other string getters, this default is kept only on failure, and a null from
        // the loaded method is returned as null.
        String data = "1.5GHZ";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getCpuFrequence();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getCpuFrequence");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getCpuFrequence return " + data);
        return data;
    }

    @Override
    public String getGpuFrequence() {
        log(TAG, "call getGpuFrequence");
        String data = "1GHZ";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getGpuFrequence();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getGpuFrequence");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getGpuFrequence return " + data);
        return data;
    }

    @Override
    public String getCpuArch() {
        log(TAG, "call getCpuArch");
        String data = "ARMv7";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getCpuArch();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getCpuArch");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getCpuArch return " + data);
        return data;
    }

    @Override
    public String getGpuArch() {
        log(TAG, "call getGpuArch");
        String data = "MALI";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getGpuArch();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getGpuArch");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getGpuArch return " + data);
        return data;
    }

    @Override
    public int getCpuNum() {
        log(TAG, "call getCpuNum");
        // Stays 4 on the reflective path when the call fails or returns null. Boxing through
        // Integer lets a null return be skipped safely.
        int data = 4;

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getCpuNum();
        } else if (null != obj) {
            try {
                Integer value = 4;
                Method method = obj.getClass().getMethod("getCpuNum");
                if (null != method) {
                    value = (Integer) method.invoke(obj);
                }

                if (null != value) {
                    log(TAG, "Obj is " + value);
                    data = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getCpuNum return " + data);
        return data;
    }

    @Override
    public int getGpuNum() {
        log(TAG, "call getGpuNum");
        int data = 8;

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getGpuNum();
        } else if (null != obj) {
            try {
                Integer value = 4;
                Method method = obj.getClass().getMethod("getGpuNum");
                if (null != method) {
                    value = (Integer) method.invoke(obj);
                }

                if (null != value) {
                    log(TAG, "Obj is " + value);
                    data = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getGpuNum return " + data);
        return data;
    }

    @Override
    public String getVideoOutputType() {
        log(TAG, "call getVideoOutputType");
        // "HDMI" is returned when no backend exists or the reflective call throws.
        String result = "HDMI";

        if (null != systemInfoApiFw) {
            result = systemInfoApiFw.getVideoOutputType();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getVideoOutputType");
                if (null != method) {
                    result = (String) method.invoke(obj);
                }

                if (null != result) {
                    log(TAG, "Obj is " + result);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getVideoOutputType return " + result);
        return result;
    }

    @Override
    public String getDefaultDeviceName(final String defDeviceName) {
        log(TAG, "call getDefaultDeviceName");
        String result = "";

        if (null != systemInfoApiFw) {
            result = systemInfoApiFw.getDefaultDeviceName(defDeviceName);
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getDefaultDeviceName", String.class);
                if (null != method) {
                    result = (String) method.invoke(obj, defDeviceName);
                }

                if (null != result) {
                    log(TAG, "Obj is " + result);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getDefaultDeviceName return " + result);
        return result;
    }

    @Override
    public String getDeviceName() {
        log(TAG, "call  getDeviceName");
        // Build.MODEL is the fallback. Only obj is consulted, and the constructor leaves obj null
        // whenever systemInfoApiFw is set, so on the platform path this returns Build.MODEL.
        String name = Build.MODEL;

        if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getDeviceName");
                if (null != method) {
                    name = (String) method.invoke(obj);
                }

                if (null != name) {
                    log(TAG, "Obj is " + name);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call  getDeviceName. return " + name);
        return name;
    }

    @Override
    public String getDeviceModel() {
        log(TAG, "call  getDeviceModel");
        // Empty string, not null, when no backend answers. A null returned by the loaded method is
        // still passed through.
        String result = "";

        if (null != systemInfoApiFw) {
            result = systemInfoApiFw.getDeviceModel();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getDeviceModel");
                if (null != method) {
                    result = (String) method.invoke(obj);
                }

                if (null != result) {
                    log(TAG, "Obj is" + result);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }

        log(TAG, "call getDeviceModel. return " + result);
        return result;
    }

    @Override
    public String getDeviceSubModel() {
        log(TAG, "call  getDeviceSubModel");
        // Starts as null, so callers get null when no backend exists or the reflective call fails.
        String result = null;

        if (null != systemInfoApiFw) {
            result = systemInfoApiFw.getDeviceSubModel();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getDeviceSubModel");
                if (null != method) {
                    result = (String) method.invoke(obj);
                }

                if (null != result) {
                    log(TAG, "Obj is " + result);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getDeviceSubModel. return " + result);
        return result;
    }

    @Override
    public boolean restoreFactoryState(Context context) throws IOException {
        log(TAG, "call  restoreFactoryState");
        boolean result = false;

        if (null != systemInfoApiFw) {
            result = systemInfoApiFw.restoreFactoryState(context);
        } else if (null != obj) {
            try {
                Boolean value = false;
                // Looked up with exactly one Context parameter, which keeps it apart from the
                // two-argument overload below.
                Method method = obj.getClass().getMethod(
                        "restoreFactoryState", new Class[]{Context.class});
                if (method != null) {
                    value = (Boolean) method.invoke(obj, context);
                }

                if (value != null) {
                    log(TAG, "Obj is " + value);
                    result = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call restoreFactoryState ret " + result);
        return result;
    }

    @Override
    public boolean restoreFactoryState(Context context, String[] arg1)
            throws IOException {
        log(TAG, "call  restoreFactoryState keepdata");
        boolean result = false;
        if (null != systemInfoApiFw) {
            result = systemInfoApiFw.restoreFactoryState(context, arg1);
        } else if (null != obj) {
            try {
                Boolean value = false;
                // Parameter types must be exactly Context and String[]. In invoke, arg1 is passed
                // as a single array argument, not spread into separate arguments.
                Method method = obj.getClass().getMethod(
                        "restoreFactoryState", new Class[]{Context.class, String[].class});
                if (method != null) {
                    value = (Boolean) method.invoke(obj, context, arg1);
                }

                if (value != null) {
                    log(TAG, "Obj is " + value);
                    result = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        log(TAG, "call restoreFactoryState ret " + result);
        return result;
    }

    @Override
    public String getDeviceNum() {
        log(TAG, "call getDeviceNum");
        String result = "";

        // Returns early only for a non-null result. A null result or any exception falls through
        // to the cloud UUID lookup.
        if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getDeviceNum");
                if (null != method) {
                    result = (String) method.invoke(obj);
                }

                if (null != result) {
                    log(TAG, "Obj is " + result);
                    return result;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        // Fall back to the cloud UUID of the device
        try {
            // The class is resolved at run time, so a device without it lands in the catch and the
            // method returns the empty string.
            Class<?> cloudUUID = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");

            Method getCloudUUID = cloudUUID.getMethod("getCloudUUID");

            // A null receiver succeeds only if getCloudUUID is static. Otherwise invoke throws,
            // the catch runs, and the result is "".
            result = (String) getCloudUUID.invoke(null);
            log(TAG, "getDeviceNum return " + result);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    @Override
    public String getChipID() {
        log(TAG, "call getChipID");
        // "0000" is returned when no backend exists or the reflective call throws. A null from the
        // loaded method replaces it.
        String data = "0000";

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getChipID();
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getChipID");
                if (null != method) {
                    data = (String) method.invoke(obj);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getChipID return " + data);
        return data;
    }

    @Override
    public String[] getSdcardInfo(String arg) {
        // Starts as null, so null is returned when no backend exists or the reflective call fails.
        // arg is forwarded unchanged to either backend.
        String[] data = null;

        if (null != systemInfoApiFw) {
            data = systemInfoApiFw.getSdcardInfo(arg);
        } else if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getSdcardInfo", String.class);
                if (null != method) {
                    data = (String[]) method.invoke(obj, arg);
                }

                if (null != data) {
                    log(TAG, "Obj is " + data);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getSdcardInfo return " + data);
        return data;
    }

    @Override
    public String getSystemVersion() {
        log(TAG, "call getSystemVersion");
        String result = "";

        // Only the loaded instance is asked. The platform provider is never consulted for this
        // value.
        if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getSystemVersion");
                if (null != method) {
                    result = (String) method.invoke(obj);
                }

                if (null != result) {
                    log(TAG, "Obj is " + result);
                    return result;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        // Reached when obj is null, returns null or throws. The second argument "-" is what
        // SystemProperties.get returns when the property is unset.
        result = SystemProperties.get("ro.yunos.version.release", "-");
        log(TAG, "getSystemVersion return " + result);
        return result;
    }

    @Override
    public void getStorage(final StorageCallback storageCallback) {
        log(TAG, "call getStorage");

        if (null != systemInfoApiFw) {
            systemInfoApiFw.getStorage(storageCallback);
        } else if (null != obj) {
            Object result = null;

            // Adapts the caller's callback to the callback type of the loaded implementation
            AboutApiSetting.StroageCallback callback = new AboutApiSetting.StroageCallback() {
                @Override
                public void onSuccess(long totalStorage, long usedStorage) {
                    // Passes both values through unchanged, so the caller's callback runs on
                    // whatever thread the loaded implementation uses to report.
                    storageCallback.onSuccess(totalStorage, usedStorage);
                }
            };

            try {
                // Looked up as getStroage, with the parameter type AboutApiSetting.StroageCallback
                // matched by Class identity. A different name or signature in the loaded class
                // ends in the catch.
                Method method = obj.getClass().getMethod(
                        "getStroage", new Class[]{AboutApiSetting.StroageCallback.class});
                if (null != method) {
                    // The return value is only logged. For a void method, invoke returns null, and
                    // nothing is logged.
                    result = method.invoke(obj, callback);
                }

                if (result != null) {
                    log(TAG, "Obj is " + result);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public String getReleaseVersion() {
        log(TAG, "call getReleaseVersion");
        String info = "";

        // As in getSystemVersion, the platform provider is skipped, and only a non-null string
        // from obj is returned early.
        if (null != obj) {
            try {
                Method method = obj.getClass().getMethod("getReleaseVersion");
                if (null != method) {
                    info = (String) method.invoke(obj);
                }

                if (null != info) {
                    log(TAG, "Obj is " + info);
                    return info;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        // Used when obj is absent, returns null or throws. This is the Android release string from
        // the running build.
        info = Build.VERSION.RELEASE;
        log(TAG, "call getReleaseVersion return " + info);
        return info;
    }

    @Override
    public int getSecBootStatus() {
        log(TAG, "call getSecBootStatus");
        // -1 is returned when no backend exists, the reflective call throws, or the loaded method
        // returns null.
        int result = -1;

        if (null != systemInfoApiFw) {
            // On the platform path the provider's int is returned as is, with no mapping of
            // values.
            result = systemInfoApiFw.getSecBootStatus();
        } else if (null != obj) {
            try {
                Integer value = 4;
                Method method = obj.getClass().getMethod("getSecBootStatus");
                if (null != method) {
                    value = (Integer) method.invoke(obj);
                }

                if (null != value) {
                    log(TAG, "Obj is " + value);
                    result = value;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call getSecBootStatus return " + result);
        return result;
    }
}
