/*
 * Two boot steps: installing the request providers for mtop and the async clients, and turning on
 * web content debugging in debug builds.
 */
package app.env2;

import android.os.Build;
import android.webkit.WebView;

import com.youku.android.mws.provider.request.AsyncClientFactoryProxy;
import com.youku.android.mws.provider.request.MtopInstanceProxy;
import com.youku.tv.uiutils.DebugConfig;

import app.service.init.request.AsyncClientFactoryImpl;
import app.service.init.request.MtopInstanceProvider;

/**
 * Set-up steps of the environment that boot tasks run late.
 */
public class EnvInitializer {

    /**
     * Once mtop is set up, the request providers are there for the async clients; ones installed
     * earlier are kept.
     */
    public static void registerEnvProxy() {
        // Each proxy is set only while it is empty, so repeated calls change nothing once both are
        // in place.
        if (MtopInstanceProxy.getProxy() == null) {
            MtopInstanceProxy.setProxy(MtopInstanceProvider.getInstance());
        }
        if (AsyncClientFactoryProxy.getProxy() == null) {
            AsyncClientFactoryProxy.setProxy(new AsyncClientFactoryImpl());
        }
    }

    /**
     * Debug builds let web pages be inspected.
     */
    public static void initDebugTools() {
        if (!DebugConfig.isDebug()) {
            return;
        }
        try {
            // The debugging switch exists from KitKat on; older systems skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
