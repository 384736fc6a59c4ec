// Stand-in for the WindVane web container's start: pages run in Android's own WebView here
// (see extra.uc); this keeps the settings it is given.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    private static volatile boolean logOpen;
    private static volatile EnvEnum envMode = EnvEnum.ONLINE;
    private static volatile WVAppParams params;

    public static void openLog(boolean open) {
        logOpen = open;
    }

    public static void setEnvMode(EnvEnum env) {
        envMode = env;
    }

    public static void init(Context context, WVAppParams appParams) {
        params = appParams;
    }

}
