/*
 * Runnable that opens a page by URI from the given activity, with all arguments captured at
 * construction so the launch can happen later.
 */
package app.activity.tasks;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.uikit.router.ActivityJumperUtils;

public class ActivityUriLauncher implements Runnable {
    public final BaseActivity activity;
    public final String uri;

    public ActivityUriLauncher(BaseActivity activity, String uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // The URI's scheme is rewritten through DModeProxy before the jump, and the activity's own
        // TBS info is passed along with the launch.
        ActivityJumperUtils.startActivityByUri(activity, DModeProxy.getProxy().replaceScheme(uri), activity.getTBSInfo(), true);
    }
}
