/*
 * Two static helpers for building an HTTPS client: handleHttpsCertification is an empty hook, and
 * newSSLSocketFactory builds an Apache SSLSocketFactory around a key store read from a file, with
 * the strict host name verifier. Any failure while opening or loading the store is logged, and the
 * library's default factory is returned instead, so a caller always gets a factory.
 */
package com.aliyun.base.net.ssl;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * HTTPS setup for the apache HttpClient used by com.aliyun.base.net.http.Request.
 *
 * Certificates are always verified: handleHttpsCertification keeps the platform's default
 * trust handling, and newSSLSocketFactory only adds trust in the certificates of a given key
 * store on top of verifying against it.
 */
public final class SSLHandler {
    private static final String TAG = "SSLHandler";

    private SSLHandler() {
    }

    /**
     * Hook called when an HttpClient is created. The platform defaults (system trust store,
     * strict host name check) are kept, so nothing is changed here.
     */
    public static void handleHttpsCertification() {
    }

    /**
     * A socket factory trusting the certificates in the BKS/default key store file at
     * {@code keyPath} (password-less); the default factory when the path is empty or the store
     * cannot be loaded.
     */
    public static SSLSocketFactory newSSLSocketFactory(String keyPath) {
        if (!TextUtils.isEmpty(keyPath)) {
            InputStream in = null;
            try {
                in = new FileInputStream(keyPath);
                // The store type is the platform default and does not depend on the file; a file
                // the default type cannot read makes load throw, and the method falls back to the
                // default factory.
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(in, null);
                SSLSocketFactory factory = new SSLSocketFactory(store);
                // Set explicitly, so this custom factory checks host names with the strict
                // verifier.
                factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                return factory;
            } catch (Exception e) {
                Log.w(TAG, "cannot load key store " + keyPath + ", using the default factory", e);
            } finally {
                // The file stream is closed whether or not the factory was built; a close error is
                // ignored because the store has already been loaded or has already failed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reached for an empty path and after any failure above.
        return SSLSocketFactory.getSocketFactory();
    }
}
