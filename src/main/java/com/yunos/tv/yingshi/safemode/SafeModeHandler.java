/*
 * Supplies the safe-mode callback together with the cleanup and device-identification helpers that
 * the safe-mode holders share. From the package name and CommonUtil's safe-run count, the callback
 * picks which holder class names to return. For a package containing "taitan", the first safe run
 * gets SafeRunTitanHolder and later runs get SafePageTitanHolder. Any other package always gets
 * SafeRunHolder and no page. The clear methods pass data paths of two depths to CommonUtil, and
 * getExceptionCode chooses a system-property ID first, then a MAC string, then the caller's
 * fallback.
 */
package com.yunos.tv.yingshi.safemode;

import android.content.Context;
import android.util.Log;

import shared.crash.guard.safemode.CommonUtil;
import shared.crash.guard.safemode.SafeModeCallback;

import com.calbetra.firebrick.ProcessManager;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;

public class SafeModeHandler {

    public static final String TAG = "SafeModeHandler";

    /**
     * Class names come from the redirect helper's getName. A null return means there is no holder
     * of that kind for the current state.
     */
    public static SafeModeCallback mSafeModeChecker = new SafeModeCallback() {

        @Override
        public String getSafeViewHolder(final Context ctx) {
            String strName = null;

            if(ctx.getPackageName().contains("taitan")) {
                Log.e(TAG, "on frequent crash state, warning, run safe mode!!!");
                // Only runs with a count above 1 get the page. On the first run this returns null
                // and the runnable holder handles safe mode instead.
                if(CommonUtil.getRunSafeModeCount(ctx) > 1) {
                    strName = com.calbetra.agileplugin.redirect.Class.getName(SafePageTitanHolder.class);
                }
            }

            return strName;
        }

        @Override
        public String getSafeRunnableHolder(final Context ctx) {
            String strName = null;

            if(ctx.getPackageName().contains("taitan")) {
                // This is the complement of the page check: a count of 0 or 1 picks the Titan
                // runnable, and a higher count returns null so that only the page is used.
                if(CommonUtil.getRunSafeModeCount(ctx) <= 1) {
                    Log.e(TAG, "on frequent crash state, first run safe mode!!!");
                    strName = com.calbetra.agileplugin.redirect.Class.getName(SafeRunTitanHolder.class);
                }

                return strName;
            }

            strName = com.calbetra.agileplugin.redirect.Class.getName(SafeRunHolder.class);

            return strName;
        }

        @Override
        public boolean checkRunSafeMode(final Context ctx) {
            boolean result = false;

            String processName = ProcessManager.getProcessName(ctx);
            // A secondary process, whose name differs from the package name, never enters safe
            // mode.
            if(!ctx.getPackageName().equals(processName)) {
                return result;
            }

            result = CommonUtil.checkSafeMode(ctx);
            if(result) {
                // When CommonUtil reports safe mode but needsSyncMultiDex is false, the result is
                // cancelled and forceMultiDex is set, so startup goes ahead normally with multidex
                // forced.
                if ( !HECinemaApplication.needsSyncMultiDex(ctx)) {
                    Log.e(TAG, "restore from safe mode due to never call multiDex install.");
                    result = false;
                    HECinemaApplication.forceMultiDex = true;
                }
            }
            return result;
        }
    };

    public static SafeModeCallback getSafeModeChecker() {
        return mSafeModeChecker;
    }

    /**
     * Level 1 passes the databases, shared_prefs and lib paths under the app data directory to
     * CommonUtil.clearPaths. It then repeats the call with the same set under the parent of the
     * external cache directory when one exists. Any Throwable is printed and swallowed, so callers
     * always continue.
     */
    public static void clearAppDataLevel1(final Context ctx) {
        try {
            String pkgName = ctx.getFilesDir().getParent();

            HashSet<String> hs = new HashSet<String>();
            hs.add(pkgName + "/databases");
            hs.add(pkgName + "/shared_prefs");
            hs.add(pkgName + "/lib");
            CommonUtil.clearPaths(ctx, pkgName, hs);

            if(ctx.getExternalCacheDir() != null) {
                CommonUtil.clearPaths(ctx, ctx.getExternalCacheDir().getParent(), hs);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Differs from level 1 only in the set it passes, which holds just the lib path.
     */
    public static void clearAppDataLevel2(final Context ctx) {
        try {
            String pkgName = ctx.getFilesDir().getParent();

            HashSet<String> hs = new HashSet<String>();
            hs.add(pkgName + "/lib");
            CommonUtil.clearPaths(ctx, pkgName, hs);

            if(ctx.getExternalCacheDir() != null) {
                CommonUtil.clearPaths(ctx, ctx.getExternalCacheDir().getParent(), hs);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Passes the multidex version preference file and the secondary-dexes directory to clearPaths
     * with a null set. Any error is printed and ignored.
     */
    public static void clearMultidexData(final Context ctx) {
        try {
            String pkgName = ctx.getFilesDir().getParent();

            String multidexPath = pkgName + "/shared_prefs/multidex.version.xml";
            String multidexConfigPath = pkgName + "/code_cache/secondary-dexes";

            CommonUtil.clearPaths(ctx, multidexPath, null);
            CommonUtil.clearPaths(ctx, multidexConfigPath, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Goes through getSystemProperties, so a property that cannot be read comes back as the empty
     * default.
     */
    public static String tryGetUUID() {
        return getSystemProperties("ro.aliyun.clouduuid", "");
    }

    /**
     * The fallback order is the property value if non-empty, then the MAC string if non-empty,
     * then nullValue. For example, an empty property and a failed MAC lookup (returning "") hand
     * back nullValue unchanged.
     */
    public static String getExceptionCode(final String nullValue) {
        String code = tryGetUUID();
        if(!"".equals(code)) {
            return code;
        } else {
            code = getLocalMacIdFromIp();
            if(!"".equals(code)) {
            } else {
                code = nullValue;
            }
        }

        return code;
    }

    /**
     * Takes the first non-loopback address whose text has no colon, that is an IPv4 address, on
     * the first interface that has one, and formats that interface's hardware address.
     */
    public static String getLocalMacIdFromIp() {
        String ret = "";
        try {
            InetAddress ip = null;

            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            while (nets.hasMoreElements()) {
                NetworkInterface netInterface = nets.nextElement();
                Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(":")== -1) {
                        ip = address;
                        break;
                    } else {
                        // A rejected address leaves ip null, so unless a later address matches,
                        // the outer loop moves on to the next interface.
                        ip = null;
                    }
                }

                if(ip != null)
                    break;
            }

            // Any failure from here on, such as no qualifying address or a missing hardware
            // address, lands in the catch below and leaves the empty string as the result.
            NetworkInterface net = NetworkInterface.getByInetAddress(ip);
            byte[] mac = net.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if(i != 0) {
                    sb.append(':');
                }
                // Masking with 0xFF maps the signed byte to 0..255, and single-digit hex gets a
                // leading zero. For example, byte 0x0A prints as "0a", so six bytes give 17
                // characters in the form "00:1a:2b:3c:4d:5e".
                int iTemp = mac[i]&0xFF;
                String str = Integer.toHexString(iTemp);

                if(str.length() == 1) {
                    sb.append('0');
                }
                sb.append(str);
            }
            ret = sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * SystemProperties.get(String) is a hidden platform method, so it is reached by reflection.
     * Every failure is printed and leaves ret null, which turns into defValue just as a null
     * result would.
     */
    public static String getSystemProperties(String key, String defValue) {
        String ret = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            ret = (String) get.invoke(null, key);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == null) {
            ret = defValue;
        }
        return ret;
    }
}
