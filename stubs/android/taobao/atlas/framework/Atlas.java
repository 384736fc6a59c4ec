// Stand-in for the Atlas bundle (plug-in) framework: no plug-in bundles are installed here, so it
// lists none; it keeps the bundle listeners it is given.
package android.taobao.atlas.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Atlas {
    private static final Atlas INSTANCE = new Atlas();

    private final List<BundleListener> listeners = new ArrayList<>();

    /** Told when a bundle that is not installed is asked for. */
    public interface ExternalBundleInstallReminder {
    }

    public static Atlas getInstance() {
        return INSTANCE;
    }

    public List<Bundle> getBundles() {
        return Collections.emptyList();
    }

    public Bundle getBundle(String location) {
        for (Bundle b : getBundles()) {
            if (b.getLocation().equals(location)) {
                return b;
            }
        }
        return null;
    }

    public synchronized void addBundleListener(BundleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
