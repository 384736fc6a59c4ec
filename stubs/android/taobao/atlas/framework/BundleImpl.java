// Stand-in for the Atlas bundle framework: an installed bundle, with its own class loader.
package android.taobao.atlas.framework;

import org.osgi.framework.Bundle;

public abstract class BundleImpl implements Bundle {
    public abstract ClassLoader getClassLoader();
}
