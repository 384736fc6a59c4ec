/*
 * Computes lowercase hex SHA-1 fingerprints of signing certificates. Signature bytes come from a
 * package's PackageInfo, first signature only, and are parsed as an X.509 certificate. The encoded
 * certificate is digested with SHA-1 and the digest is hex-encoded by toHex. The Context and
 * PackageInfo entry points return null when no package info is found or parsing fails.
 */
package com.youku.tv.uiutils.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.youku.tv.uiutils.app.PackageUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignUtils {

    public static String getSha1Fingerprint(X509Certificate certificate)
            throws NoSuchAlgorithmException, CertificateEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // The digest covers the encoding of the whole certificate, giving 20 bytes and so 40 hex
        // characters.
        md.update(certificate.getEncoded());
        return toHex(md.digest());
    }

    public static String getSha1FingerprintFromBytes(byte[] signature) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bis = new ByteArrayInputStream(signature);
            // Any parse failure, including null or non-certificate bytes, is caught and reported
            // as null.
            X509Certificate c = (X509Certificate) cf.generateCertificate(bis);
            return getSha1Fingerprint(c);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * get current package's signing certificate fingerprint (SHA-1, hex)
     */
    public static String getMd5Fingerprint(Context context) {
        // Uses the calling app's own package name.
        return getMd5FingerprintFromPackage(context, context.getPackageName());
    }

    /**
     * get the signing certificate fingerprint (SHA-1, hex) of the specified package
     */
    public static String getMd5FingerprintFromPackage(Context context, String packageName) {
        byte[] rawSignature = getSignatureFromPackage(context, packageName);
        if (rawSignature != null) {
            return getSha1FingerprintFromBytes(rawSignature);
        }
        return null;
    }

    /**
     * get the signing certificate fingerprint (SHA-1, hex) of the specified package
     */
    public static String getMd5FingerprintFromPackageInfo(PackageInfo packageInfo) {
        byte[] rawSignature = getSignatureFromPackage(packageInfo);
        if (rawSignature != null) {
            return getSha1FingerprintFromBytes(rawSignature);
        }
        return null;
    }

    /**
     * get raw signature bytes from the specified package
     */
    public static byte[] getSignatureFromPackage(Context context, String packageName) {
        // GET_SIGNATURES is needed for PackageInfo.signatures to be filled in. A null PackageInfo
        // leads to the null return in the overload below.
        PackageInfo pi = PackageUtils.getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        return getSignatureFromPackage(pi);
    }

    /**
     * get raw signature bytes from the specified package
     */
    public static byte[] getSignatureFromPackage(PackageInfo packageInfo) {
        if (packageInfo != null) {
            // Only the first signature is used, and any other signers of the package are ignored.
            byte[] signature = packageInfo.signatures[0].toByteArray();
            return signature;
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        char hexDigit[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before shifting discards sign extension. Byte 0xAB (-85) gives 0xA0 >> 4 =
            // 10, which is 'a', then 0x0B = 11, which is 'b', so the output is "ab".
            buf.append(hexDigit[(bytes[i] & 0xf0) >> 4]);
            buf.append(hexDigit[bytes[i] & 0x0f]);
        }
        return buf.toString();
    }

}
