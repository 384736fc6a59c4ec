/*
 * Exposes the app-update init job as a BundleInitOptions value by holding a reference to it.
 */
package app.boot.init;

import com.calbetra.boottask.AppUpdateInitJob;

import app.bundle.BundleInitOptions;

public class AppUpdateHolder implements BundleInitOptions {

    public final AppUpdateInitJob job;

    public AppUpdateHolder(final AppUpdateInitJob job) {
        this.job = job;
    }
}
