/*
 * Launches one of three fixed vendor activities when the source button is pressed.
 * loadAvailableComponents probes which of the three packages are installed and also fills a
 * fallback list holding all three in the same order. handleSourceClick starts the single installed
 * component when exactly one is found; otherwise it tries the fallback entries in order until one
 * starts. The first intent that starts is kept in cachedIntent, and later clicks start a copy of
 * it without probing again. All state lives in static fields shared by every caller.
 */
package com.youku.uikit.router.haier;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calbetra.agileplugin.redirect.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * HaierClickHandler is called when source button has been clicked
 * it fires the haier source button.
 */
public class HaierClickHandler {
    public static List<ComponentName> availableComponents = new ArrayList<ComponentName>();
    public static List<ComponentName> fallbackComponents =  new ArrayList<ComponentName>();
    public static Intent cachedIntent = null;

    public static void loadAvailableComponents(Context context) {
        // Probing runs only while the list is empty, so if none of the packages is installed it
        // repeats on every call until a launch is cached.
        if (availableComponents.size() == 0) {
            if (isPackageInstalled(context, "com.haier.tv.ui")) {
                Log.v("HaierClickHandler", "om.haier.tv.ui package exist");
                availableComponents.add(new ComponentName("com.haier.tv.ui", "com.haier.tv.ui.main.RootActivity"));
            }

            if (isPackageInstalled(context, "com.haier.tv.menusetting")) {
                Log.v("HaierClickHandler", "com.haier.tv.menusetting package exist");
                availableComponents.add(new ComponentName("com.haier.tv.menusetting", "com.haier.tv.menusetting.RootActivity"));
            }

            if (isPackageInstalled(context, "com.haier.settings")) {
                Log.v("HaierClickHandler", "com.haier.settings exist");
                availableComponents.add(new ComponentName("com.haier.settings", "com.haier.settings.RootActivity"));
            }
            // The fallback list is filled once and always holds all three components, whether or
            // not they are installed.
            if (fallbackComponents.isEmpty()) {
                fallbackComponents.add(new ComponentName("com.haier.tv.ui", "com.haier.tv.ui.main.RootActivity"));
                fallbackComponents.add(new ComponentName("com.haier.tv.menusetting", "com.haier.tv.menusetting.RootActivity"));
                fallbackComponents.add(new ComponentName("com.haier.settings", "com.haier.settings.RootActivity"));
            }
        }
    }

    public static void handleSourceClick(Context context) {
        if (cachedIntent == null) {
            loadAvailableComponents(context);

            // Only a count of exactly one takes this branch; with zero, two or three installed the
            // fallback loop runs instead, e.g. with two installed it tries the first fallback
            // entry even if that package is absent.
            if (availableComponents.size() == 1) {
                ComponentName component = availableComponents.get(0);
                Intent intent = new Intent();
                intent.setComponent(component);

                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so it is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // The intent is cached only on success, so a failed start leaves cachedIntent null
                // and the next click takes this path again.
                if (startActivitySafely(context, intent)) {
                    cachedIntent = intent;
                }
            }
            else {
                // Fallback starts go through the application context, so the flag check looks at
                // that context too.
                Context appContext = context.getApplicationContext();
                // List order sets the priority, and the loop stops at the first component that
                // starts.
                for (ComponentName component : fallbackComponents) {
                    Intent intent = new Intent();
                    intent.setComponent(component);
                    Log.v("HaierClickHandler", "start activity " + component.getPackageName());
                    if (!(appContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    if (startActivitySafely(appContext, intent)) {
                        cachedIntent = intent;
                        break;
                    }
                }
            }
        }
        else {
            // The cached intent keeps the flags chosen at first launch; a non-Activity caller
            // additionally gets a new task on a copy.
            Intent intent = new Intent(cachedIntent);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivitySafely(context, intent);
        }
    }

    /**
     * The lookup uses flag value 1; only NameNotFoundException maps to false, and any other
     * exception from the lookup reaches the caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager.getPackageInfo(context.getPackageManager(), packageName, 1);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Catching Throwable turns any failure to start, such as a missing activity, into a false
     * result plus a warning log.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable tr) {
            Log.w("HAIER_INPUT", "start haier source error", tr);
        }
        return false;
    }
}
