/*
 * Opens the signal-source screen: when the home type is the original one it asks HomeShellAdapter
 * to jump to the source, otherwise it fires a VIEW intent for a fixed URI, adding a new-task flag
 * for non-Activity contexts and logging rather than throwing if the start fails.
 */
package com.youku.uikit.router.haier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.uikit.router.tvhome.HomeShellAdapter;

public class SignalHandler {

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable tr) {
            Log.w("HAIER_INPUT", "start haier source error", tr);
        }
        return false;
    }

    public static void handleSourceClick(Context context) {
        if (DModeProxy.getProxy().isOriginalHomeType()) {
            HomeShellAdapter.jumpToSource();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alliance://start_signal"));

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivitySafely(context, intent);
        }
    }

}
