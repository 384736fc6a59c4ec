// Stand-in for the member SDK's account linking (UCC): there is no account server, so nobody is
// signed in and every sign-in or link fails (code 1003), unless a test's own call to signIn gives
// a site's answer. The outcome comes on the main thread.
package com.ali.user.open.ucc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class UccService {
    public static final int ERROR_NO_ACCOUNT_SERVER = 1003;

    private final Map<String, Map<String, String>> signedIn = new HashMap<>();
    private volatile UccDataProvider dataProvider;

    public void setUccDataProvider(UccDataProvider provider) {
        this.dataProvider = provider;
    }

    /** A test's sign-in on a site: later sign-ins and links on it succeed with these extras. */
    public synchronized void signIn(String site, Map<String, String> extras) {
        signedIn.put(site, extras == null ? new HashMap<>() : new HashMap<>(extras));
    }

    public void trustLogin(Activity activity, String site, Map<String, String> ext, UccCallback callback) {
        answer(site, callback);
    }

    public void bind(Activity activity, String site, Map<String, String> ext, UccCallback callback) {
        answer(site, callback);
    }

    private void answer(final String site, final UccCallback callback) {
        final Map<String, String> extras;
        synchronized (this) {
            extras = signedIn.get(site);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (extras != null) {
                callback.onSuccess(site, new HashMap<>(extras));
            } else {
                callback.onFail(site, ERROR_NO_ACCOUNT_SERVER, "no account server");
            }
        });
    }
}
