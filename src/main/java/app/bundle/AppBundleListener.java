/*
 * Keeps the Application it was built with and receives OSGi bundle change events, which the empty
 * bundleChanged body drops.
 */
package app.bundle;

import android.app.Application;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

public final class AppBundleListener implements BundleListener {
    public final Application application;

    public AppBundleListener(Application application) {
        this.application = application;
    }

    @Override
    public void bundleChanged(BundleEvent event) {
    }
}
