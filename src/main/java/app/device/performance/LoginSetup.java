/*
 * Static wrappers over the LoginManager singleton: initialization with the application context,
 * and a user-account update call.
 */
package app.device.performance;

import com.youku.android.mws.provider.OneService;
import com.yunos.tv.app.tools.LoginManager;

public class LoginSetup {
    public static void initLogin() {
        LoginManager.instance().init(OneService.getAppCxt());
    }

    public static void updateAccount() {
        LoginManager.instance().utUpdateUserAccount();
    }
}
