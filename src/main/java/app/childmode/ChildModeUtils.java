/*
 * Keeps the Application that the child-mode code uses for content-resolver and package lookups,
 * falling back to BusinessConfig.getApplication() while none has been set.
 */
package app.childmode;

import android.app.Application;
import android.util.Log;

import com.yunos.tv.config.BusinessConfig;

public class ChildModeUtils {
    public static Application application;

    public static void setApplication(Application application) {
        Log.d("ChildModeUtils", "setApplication:" + application);
        ChildModeUtils.application = application;
    }

    public static Application getApplication() {
        Application app = application;
        if(app == null){
            app = BusinessConfig.getApplication();
        }
        return app;
    }
}
