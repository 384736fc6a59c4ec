/*
 * Returns the class loader of the named Atlas bundle when plugin support is on and that bundle is
 * present; otherwise it falls back to the loader that loaded this class.
 */
package app.startup2;

import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;

import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class BundleClassLoaders {

    public static ClassLoader getBundleClassLoader() {
        if (AppEnvConfig.enablePluginSupport) {
            BundleImpl bundle = (BundleImpl) Atlas.getInstance().getBundle("com.youku.ott.ottawbcontainers.ottbiz");
            if (bundle != null) {
                return bundle.getClassLoader();
            }
        }
        return BundleClassLoaders.class.getClassLoader();
    }

}
