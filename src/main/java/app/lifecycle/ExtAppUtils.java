/*
 * Checks whether a calling package matches the signature digest it sent and, if so, records that
 * package as a public player statistics property. The caller supplies its digest in the intent's
 * "signature" extra, and computePackageSignatureMd5 derives the same kind of value from the
 * installed package. toHex renders each digest as lowercase hex. Only an exact string match leads
 * to reportExtPid.
 */
package app.lifecycle;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.framework.Raptor;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 第三方应用 来源判断
 */
@Deprecated
public class ExtAppUtils {


    public static void verifyCallerAndReport(String callPackageName, Intent callIntent) {

        boolean verifyResult = false;
        String callerMD5 = "";

        // A missing package name or intent is only logged, and nothing is reported.
        if (TextUtils.isEmpty(callPackageName) || callIntent == null) {
            Log.i("ExtAppUtils", "packageName=" + callPackageName + ",intent=" + callIntent);
        } else {
            callerMD5 = callIntent.getStringExtra("signature");

            Log.i("ExtAppUtils", "md5=" + callerMD5 + ",packageName=" + callPackageName);

            final String currentPackageName = Raptor.getApplication().getPackageName();

            // The app's own package, or an empty signature extra, skips the check and leaves
            // verifyResult false.
            if (TextUtils.isEmpty(callPackageName) || callPackageName.equals(currentPackageName) || TextUtils.isEmpty(callerMD5)) {
            } else {

                String signatureMd5 = computePackageSignatureMd5(callPackageName);
                Log.i("ExtAppUtils", "callerMM5=" + signatureMd5);
                if (!TextUtils.isEmpty(signatureMd5) && signatureMd5.equals(callerMD5)) {
                    verifyResult = true;
                }
            }
        }

        if (verifyResult) {
            reportExtPid(callPackageName);
        }
    }

    /**
     * A null package becomes an empty string, so the property is always set.
     */
    public static void reportExtPid(String ext_pid) {

        if (ext_pid == null) ext_pid = "";

        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("ext_pid", ext_pid);
        OTTPlayerProxy.getInstance().addPublicUTProp(properties);
    }

    public static String computePackageSignatureMd5(String packageName) {
        PackageInfo packageInfo = null;
        PackageManager pm = Raptor.getApplication().getPackageManager();
        String mm5Str = "";
        if (pm != null) {
            try {
                packageInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(pm, packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo == null) {
                    return mm5Str;
                }

                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    // Only the first signature is hashed.
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(signatures[0].toByteArray());
                    mm5Str = toHex(md.digest());

                    try {
                        if (!TextUtils.isEmpty(mm5Str)) {
                            String str = packageName + mm5Str;
                            // digest() has reset the MessageDigest, so this is a fresh MD5 of the
                            // package name followed by the first hex digest, encoded with the
                            // platform default charset. If this step throws, the first-stage hex
                            // is returned instead.
                            md.update(str.getBytes());
                            mm5Str = toHex(md.digest());
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }

        }
        // Returns an empty string when the package manager is null, the package info is null, no
        // signatures exist, or hashing throws before the first digest.
        return mm5Str;
    }

    /**
     * Masks each byte to 0..255 and pads it to two lowercase hex digits. For example, byte -1
     * becomes 255 and then "ff", and byte 10 becomes "a" and then "0a". Null or empty input
     * returns null.
     */
    public static String toHex(byte[] data) {
        if (data != null && data.length != 0) {
            StringBuilder buffer = new StringBuilder(data.length * 2);

            for (int i = 0; i < data.length; i++) {
                String str = Integer.toString(data[i] & 255, 16);
                if (str.length() == 1) {
                    str = "0" + str;
                }

                buffer.append(str);
            }

            return buffer.toString();
        } else {
            return null;
        }
    }

}
