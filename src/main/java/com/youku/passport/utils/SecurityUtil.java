/*
 * Provides the passport's digests, the AES encryption of stored login data, where that data is
 * kept, the device security token, and the signature check for apps that read the shared provider.
 * staticEncrypt and staticDecrypt both derive their key through key(). Data written by
 * saveLoginData or saveEx can therefore be read back by loadLoginData or readEx only while the
 * configured cipher key stays the same, or, without one, the package name. sUMID is filled by
 * initUMID and reused by getUMID.
 */
package com.youku.passport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.taobao.dp.DeviceSecuritySDK;
import com.youku.passport.PassportConfig;
import com.youku.passport.PassportManager;
import com.youku.passport.PassportProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The passport's security helpers: digests, the encryption of the login data that it stores
 * (AES with a key from the configured cipher key, or the package name), where that data is kept,
 * the device security token, and the signature check of apps that read the shared provider.
 */
public final class SecurityUtil {
    public static final String TAG = "Passport.Security";
    public static final String SP_NAME = "passport_login";
    public static final String KEY_LOGIN_DATA = "login_data";
    /**
     * Device security token shared across threads. It stays null until initUMID succeeds, so
     * getUMID asks the SDK again on every call until then.
     */
    private static volatile String sUMID;

    private SecurityUtil() {
    }

    /**
     * Hex of the MD5 of the UTF-8 bytes, two digits per byte (32 characters), in the case asked
     * for. Any failure gives null, including a null text, which throws inside the try.
     */
    public static String encryptMD5(String text, boolean lowerCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as ff
                // and never as a negative number.
                builder.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xff));
            }
            return builder.toString();
        } catch (Throwable e) {
            Logger.w(TAG, "md5 error", e);
            return null;
        }
    }

    /**
     * The key is the SHA-256 of the seed cut to its first 16 bytes, an AES-128 key. Changing the
     * configured cipherKey changes the key, and staticDecrypt then returns null for data stored
     * earlier.
     */
    private static SecretKeySpec key(Context context) throws Exception {
        PassportConfig config = PassportManager.getInstance().getConfig();
        String seed = config != null && !TextUtils.isEmpty(config.cipherKey) ? config.cipherKey : context.getPackageName();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /**
     * Encrypts text for storage: Base64 of a random IV followed by the AES/CBC cipher text. Empty
     * text stays as it is.
     */
    public static String staticEncrypt(Context context, String text) {
        if (TextUtils.isEmpty(text) || context == null) {
            return text;
        }
        try {
            byte[] iv = new byte[16];
            // A fresh IV per call makes the same text encrypt differently each time. It is stored
            // unencrypted in front of the cipher text because decryption needs it.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
            // Layout is 16 IV bytes, then the cipher text, a multiple of 16 under PKCS5 padding.
            // For example, a 5-byte text gives 16 + 16 = 32 bytes, which is 44 Base64 characters.
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Throwable e) {
            Logger.w(TAG, "encrypt error", e);
            // The null returned here is what saveLoginData and saveEx then store in place of the
            // data.
            return null;
        }
    }

    /**
     * The reverse of staticEncrypt; null when the text was not made by it.
     */
    public static String staticDecrypt(Context context, String text) {
        if (TextUtils.isEmpty(text) || context == null) {
            return text;
        }
        try {
            // The first 16 bytes are the IV and the rest the cipher text, as staticEncrypt laid
            // them out. Bad Base64, input shorter than 16 bytes, a different key or broken padding
            // all end in the catch and give null.
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            Logger.w(TAG, "decrypt error", e);
            return null;
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLoginData(Context context, String loginData) {
        if (context == null) {
            return;
        }
        // Null or empty login data passes through unencrypted, and a null value given to putString
        // removes the entry. apply() writes to disk in the background while later reads already
        // see the new value.
        sp(context).edit().putString(KEY_LOGIN_DATA, staticEncrypt(context, loginData)).apply();
    }

    public static String loadLoginData(Context context) {
        if (context == null) {
            return null;
        }
        // A missing entry gives null, which staticDecrypt hands straight back.
        return staticDecrypt(context, sp(context).getString(KEY_LOGIN_DATA, null));
    }

    private static String exPath(Context context, String key) {
        // FileUtil.getShareDir is asked first with true, and its null answer falls back to the
        // private directory. The file is named passport_<key>.dat.
        File dir = FileUtil.getShareDir(context, true);
        if (dir == null) {
            dir = FileUtil.getPrivateDir(context);
        }
        return FileUtil.getFilePath(dir, "passport_" + key + ".dat");
    }

    /**
     * Keeps the data in a file as well (the shared account directory when it can be written, else
     * the app's files), so that it survives the loss of the preferences.
     */
    public static void saveEx(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        String path = exPath(context, key);
        if (path != null) {
            // The file holds the same Base64 form as the preferences, so readEx can decode it with
            // staticDecrypt.
            FileUtil.writeFile(path, staticEncrypt(context, value));
        }
    }

    public static String readEx(Context context, String key) {
        if (context == null) {
            return null;
        }
        String path = exPath(context, key);
        // Gives null when there is no path, and also when the content does not decrypt.
        return path == null ? null : staticDecrypt(context, FileUtil.readFile(path));
    }

    public static void initUMID(Context context) {
        if (context == null) {
            return;
        }
        try {
            // A failure is logged and leaves sUMID as it was, so a later getUMID tries again.
            sUMID = DeviceSecuritySDK.getInstance(context).getSecurityToken();
        } catch (Throwable e) {
            Logger.w(TAG, "init umid error", e);
        }
    }

    public static String getUMID(Context context) {
        if (sUMID == null) {
            initUMID(context);
        }
        return sUMID;
    }

    /**
     * Lower-case MD5 hex of the package's first signing certificate, the same format encryptMD5
     * gives with lowerCase true. Null when the package has no signatures; a package that is not
     * installed throws.
     */
    private static String signatureHash(Context context, String packageName) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        Signature signature = info.signatures[0];
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(signature.toByteArray());
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * An app may read the shared account when it is signed as this app, or its signature's MD5 is
     * in the trusted signatures kept by the provider.
     */
    public static boolean checkPermission(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // An app with this app's signature passes without the trusted list being read.
            if (context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                    == PackageManager.SIGNATURE_MATCH) {
                return true;
            }
            String trusted = context.getSharedPreferences(PassportProvider.PASSPORT_PROVIDER, Context.MODE_PRIVATE)
                    .getString("trust_signatures", null);
            String hash = signatureHash(context, packageName);
            // The trusted value is searched as plain text for the 32-character hash, so no
            // separator format is required between entries. An unknown package throws in
            // signatureHash and ends in false.
            return !TextUtils.isEmpty(trusted) && hash != null && trusted.contains(hash);
        } catch (Throwable e) {
            Logger.w(TAG, "check permission error", e);
            return false;
        }
    }
}
