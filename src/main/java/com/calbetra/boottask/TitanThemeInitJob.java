/*
 * On Taitan devices, or in debug builds with debug.mock.enable.theme set to 1, this starts the
 * Titan theme manager and loads the theme file named by sys.haier.ui.style, or a fixed mock path.
 * With a non-empty path it then runs MultiThemeInitTask. It overrides the brand-blue colour tokens
 * when the property holds a real value or mock mode is on.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import init.tasks.MultiThemeInitTask;
import app.appstart.booter.api.BootTask;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.tv.resource.manager.ThemeManager;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemProUtils;

public class TitanThemeInitJob extends BootTask{
    public final Application mApp = LegoApp.ctx();

    @Override
    public void run() {
        // in debug builds a system property can force a mock theme
        boolean mockServiceExist = DebugConfig.DEBUG && SystemProperties.getInt("debug.mock.enable.theme", 0) == 1;
        if(AliTvConfig.getInstance().isTaitanType() || mockServiceExist) {
            com.yunos.tv.titantheme.loader.ThemeManager.getInstance().init(mApp);
            String themePath = SystemProUtils.getSystemProperties("sys.haier.ui.style");
            // In mock mode the fixed path replaces the property value, so the load below always
            // happens.
            if (mockServiceExist) {
                themePath = "/system/app/AliTvTitan/TitanTheme.theme";
            }
            // An empty path skips loading and the multi-theme setup, although the theme manager
            // was already initialized above.
            if (!TextUtils.isEmpty(themePath)) {
                Log.d("Titan_Theme", "titan init theme manager,themePath: " + themePath);
                com.yunos.tv.titantheme.loader.ThemeManager.getInstance().loadTheme(themePath);
                Log.d("Titan_Theme", "titan,isCustomerTheme: " + com.yunos.tv.titantheme.loader.ThemeManager.getInstance().isCustomerTheme());
                new MultiThemeInitTask().run();
                if(isNotNULL() || mockServiceExist){
                    initMultiTheme();
                }
            }
        }
    }

    /**
     * True when the property is non-empty and is not the literal "null" in any case. For example
     * "NULL" gives false and "red" gives true.
     */
    public static boolean isNotNULL(){
        String style = SystemProperties.get("sys.haier.ui.style");
        if(!TextUtils.isEmpty(style) && !style.toLowerCase().equals("null")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Writes four brand-blue tokens with fixed ARGB values. The "gradients" token joins the _f
     * start colour and the _t end colour with a comma.
     */
    public static void initMultiTheme(){
        Log.d("Titan_Theme", "titan,initMultiTheme");
        IXJsonObject localTheme = new XJsonObject();
        localTheme.put("color_brandBlue_pure","#FFF25968");
        localTheme.put("color_brandBlue_gradients_f","#FFF25968");
        localTheme.put("color_brandBlue_gradients_t","#FFF8AC7E");
        localTheme.put("color_brandBlue_gradients","#FFF25968,#FFF8AC7E");
        ThemeManager.getInstance().updateTokenValue(localTheme, 0);
    }
}
