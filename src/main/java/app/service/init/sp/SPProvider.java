/*
 * Opens the private global_sp file from the app context on every call; the platform caches
 * SharedPreferences by name, so repeated calls share one instance.
 */
package app.service.init.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.sp.SP;

/**
 * The app's global preferences file.
 */
public class SPProvider implements SP {
    public static final String GLOBAL_SP_NAME = "global_sp";

    @Override
    public SharedPreferences getGlobal() {
        return OneService.getAppCxt().getSharedPreferences(GLOBAL_SP_NAME, Context.MODE_PRIVATE);
    }
}
