// Stand-in for the Atlas bundle framework's runtime globals: the application (set by the app's
// start, as the framework's boot would) and the install reminder.
package android.taobao.atlas.runtime;

import android.app.Application;
import android.taobao.atlas.framework.Atlas;

public class RuntimeVariables {
    public static volatile Application androidApplication;
    public static volatile Atlas.ExternalBundleInstallReminder sReminder;
}
