/*
 * Opens the home shell through a fixed VIEW URI that carries a jump_type extra; the three public
 * helpers only differ in the jump type string they pass, and each reports whether the start
 * succeeded.
 */
package com.youku.uikit.router.tvhome;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.youku.raptor.framework.Raptor;

/**
 * 专门用来打开TV首页shell
 */
public class HomeShellAdapter {

    public static final String SCHEME_URI = "yunostv_yingshi://homeshelljump";

    public static boolean startHomeShell(String jumpType) {
        Intent intent = new Intent(Intent.ACTION_VIEW) ;
        intent.putExtra("jump_type", jumpType);
        intent.setData(Uri.parse(SCHEME_URI));
        // The intent is started from the application context, which is not an Activity, so a new
        // task is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Raptor.getAppCxt().startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.i("HomeShellAdapter", "", e);
        }
        return false;
    }

    public static void bootToSourceDirect() {
        startHomeShell("direct_to_source");
    }

    public static boolean jumpToSettings() {
        return startHomeShell("to_settings");
    }

    public static boolean jumpToSource() {
        return startHomeShell("to_source");
    }

}
