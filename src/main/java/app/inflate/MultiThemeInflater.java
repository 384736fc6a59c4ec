/*
 * Inflates layout resources through the platform inflater, by way of a plugin redirect helper.
 * When DModeProxy reports isTaitanType and a customer theme is active, it first installs a
 * ThemeLayoutFactory on that inflater. At the same moment it attaches the inner listener to the
 * theme manager, so later theme refreshes make the factory apply the customer theme again.
 * Inflation failures give null instead of throwing.
 */
package app.inflate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.titantheme.loader.ThemeManager;

import app.theme.callback.ThemeRefreshable;
import app.theme.inflater.ThemeLayoutFactory;

public class MultiThemeInflater implements ViewInflater {
    public Context context;
    public String factoryName;
    public LayoutInflater layoutInflater;
    public ThemeLayoutFactory themeFactory;

    private class ThemeChangeListener implements ThemeRefreshable {
        public ThemeChangeListener() {
        }

        @Override
        public void refresh() {
            // The mode is checked again on each refresh, so nothing is applied once it no longer
            // reports isTaitanType.
            if (!DModeProxy.getProxy().isTaitanType()) {
                return;
            }
            if (MultiThemeInflater.this.themeFactory != null) {
                MultiThemeInflater.this.themeFactory.applyCustomerTheme();
            }
        }
    }

    public MultiThemeInflater(Context context, String factoryName) {
        this.context = context;
        this.factoryName = factoryName;
        // This string is the platform's layout inflater service name.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public View inflate(int layoutId) {
        return inflateFromAndroid(layoutId);
    }

    public final View inflateFromAndroid(int layoutId) {
        // install the theme factory once, when a customer theme is active
        if (DModeProxy.getProxy().isTaitanType() && ThemeManager.getInstance().isCustomerTheme() && this.layoutInflater != null && this.layoutInflater.getFactory() == null) {
            this.themeFactory = new ThemeLayoutFactory();
            this.themeFactory.setInflater(this.layoutInflater);
            this.layoutInflater.setFactory(this.themeFactory);
            // The listener is attached only during the install, so each inflater attaches at most
            // one.
            ThemeManager.getInstance().attach(new ThemeChangeListener());
        }
        if (DebugConfig.isDebug()) {
            Log.v("MultiThemeAndroidInflater", "inflateFromAndroid:" + describeResource(layoutId));
        }
        try {
            return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(this.layoutInflater, layoutId, null);
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.isDebug()) {
                Log.v("MultiThemeAndroidInflater", "inflateFromAndroid:" + describeResource(layoutId) + " Failed");
            }
            return null;
        }
    }

    /**
     * Builds a log label. If the name lookup fails, the numeric id is used as the name; for
     * example, id 2131 with factory name home gives "Factory Name = home ResName = 2131 resId =
     * 2131 ".
     */
    public final String describeResource(int layoutId) {
        String resourceName = "" + layoutId;
        try {
            resourceName = Resources.getResourceName(this.context.getResources(), layoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(this.factoryName)) {
            return " ResName = " + resourceName + " resId = " + layoutId + " ";
        }
        return "Factory Name = " + this.factoryName + " ResName = " + resourceName + " resId = " + layoutId + " ";
    }
}
