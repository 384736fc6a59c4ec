// Stand-in for the member SDK's account linking (UCC): opens its web sign-in page. With no account
// server the page cannot sign anyone in, so the outcome is a failure (on the main thread).
package com.ali.user.open.ucc.biz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;

public class UccH5Presenter {
    public static void openUrl(Activity activity, Bundle bundle, final UccCallback callback) {
        final String url = bundle == null ? null : bundle.getString("url");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFail(url, UccService.ERROR_NO_ACCOUNT_SERVER, "no account server");
            }
        });
    }
}
