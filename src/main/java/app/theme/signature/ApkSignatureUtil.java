/*
 * Builds an upper-case hex fingerprint of an APK file's signer. It reads the first certificate
 * attached to AndroidManifest.xml in the archive, MD5-hashes its encoded bytes, then MD5-hashes
 * the package name joined to that hex. Failures along the way are logged and produce an empty
 * string.
 */
package app.theme.signature;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkSignatureUtil {
    /**
     * Lower-case, two digits per byte: byte -1 masks to 255 and gives "ff", and 10 gives "a",
     * padded to "0a"; null or empty input returns null.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            String hex = Integer.toString(value, 16);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    /**
     * Returns "" (upper-casing does not change it) when there is no PackageManager, the archive
     * does not parse, no certificate is found, or hashing fails.
     */
    public static String generateApkSignMd5(Application context, String apkPath) {
        String apkSignMd5 = "";
        PackageManager pm = context.getPackageManager();
        if (pm != null){
            try {
                // 获得包信息
                PackageInfo pack = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (pack != null){
                    byte[] certificateBytes = getCertificateBytes(apkPath);
                    apkSignMd5 = generateSignatureMd5(pack.packageName, certificateBytes);
                }
            }catch (Exception e){
                Log.e("Titan_Theme", "generateApkSignMd5 error!"+e.getMessage());
            }
        }
        return apkSignMd5.toUpperCase();
    }

    public static byte[] getCertificateBytes(String filePath) {
        File apkPath = new File(filePath);
        byte[] rawCert = null;
        try {
            JarFile jarFile = new JarFile(apkPath);
            JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
            // This buffer only drains the entry, which JarEntry needs before getCertificates
            // returns anything.
            byte[] readBuffer = new byte[8192];
            Certificate[] certs = readCertificates(jarFile, jarEntry, readBuffer);
            if (certs != null && certs.length > 0) {
                // Only the first certificate's DER encoding is hashed; any others on the entry are
                // ignored.
                rawCert = certs[0].getEncoded();

            }

        } catch (Exception e) {
            Log.e("Titan_Theme", "get file signatures error!"+e.getMessage());
        }

        return rawCert;
    }

    public static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry, byte[] readBuffer) {
        try {
            // 证书只有在读完条目内容后才可用
            InputStream is = jarFile.getInputStream(jarEntry);
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            is.close();
            return jarEntry != null ? jarEntry.getCertificates() : null;

        } catch (IOException e) {
            // Returns null on read errors, so getCertificateBytes returns null and the final
            // result is empty.
            Log.e("Titan_Theme", "read input stream from jarFile error!"+e.getMessage());
        }

        return null;
    }

    public static String generateSignatureMd5(String packageName, byte[] bytes){
        String signatureMd5 = "";
        if (bytes != null) {
            try {
                // 生成签名串
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(bytes);
                signatureMd5 = toHex(md.digest());
                if (!TextUtils.isEmpty(signatureMd5)) {
                    // 拼接包名获得最终签名
                    signatureMd5 = packageName + signatureMd5;
                    // getBytes uses the platform default charset.
                    md.update(signatureMd5.getBytes());
                    signatureMd5 = toHex(md.digest());
                }

            } catch (Exception e) {
                Log.e("Titan_Theme","generateSignatureMD5 error: "+ e.getMessage());
            }
        }
        return signatureMd5;
    }
}
