/*
 * Abstract Runnable base for boot tasks. An anonymous subclass is named by its full class name,
 * any other by its simple name; toString returns that name, and runOpt defaults to RUN_NOW unless
 * overridden.
 */
package app.appstart.booter.api;

import android.support.annotation.NonNull;

import com.calbetra.agileplugin.redirect.Class;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;

public abstract class BootTask implements Runnable {
    public String name() {
        if (getClass().isAnonymousClass()) {
            return Class.getName(getClass());
        } else {
            return Class.getSimpleName(getClass());
        }
    }

    public BooterPublic.BootTaskRunOpt runOpt() {
        return BooterPublic.BootTaskRunOpt.RUN_NOW;
    }

    @NonNull
    @Override
    public String toString() {
        return name();
    }
}
