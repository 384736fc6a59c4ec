/*
 * Keeps a static enabled flag and reads or writes single values in the "app_info" shared
 * preferences. The flag is false until setEnabled is called and is not stored anywhere. Each read
 * or write builds a new SharePreferenceUtils on the application context from OneService.
 */
package app.player.util;

import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.file.SharePreferenceUtils;

/**
 * app 配置信息数据操作类
 */
public class AppInfoPrefs {

    public static boolean enabled;
    public static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }
    public static boolean isEnabled() {
        return enabled;
    }

    public static Object readValue(String key, Class clazz) {
        return new SharePreferenceUtils(OneService.getApplication().getApplicationContext(), "app_info")
                .getKeyValue(key, clazz);
    }

    public static void writeValue(String key, Object value) {
        new SharePreferenceUtils(OneService.getApplication().getApplicationContext(), "app_info")
                .putKeyValue(key, value);
    }
}
