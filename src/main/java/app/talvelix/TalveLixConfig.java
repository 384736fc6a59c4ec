/*
 * Reads the app scheme once at class load and builds the two dialog action strings from it; with
 * scheme demo, the show action is com.demo.action.tvweex.remote.SHOW_DIALOG. The controller's
 * builder accepts a supplied intent only if it carries one of these two actions.
 */
package app.talvelix;

import com.youku.android.mws.provider.dmode.DModeProxy;

public class TalveLixConfig {
    public static final String appScheme = DModeProxy.getProxy().getAppScheme();

    public static String getAppScheme() {
        return appScheme;
    }

    public static class DialogAction {
        public static final String ACTION_SHOW = "com." + TalveLixConfig.getAppScheme() + ".action.tvweex.remote.SHOW_DIALOG";
        public static final String ACTION_SHOW_LIVE_DIALOGE = "com." + TalveLixConfig.getAppScheme() + ".action.tvweex.remote.SHOW_LIVE_DIALOG";
    }
}
