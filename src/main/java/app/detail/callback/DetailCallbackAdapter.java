/*
 * Forwards account events to the activity's account-change handler: a login, or a state change to
 * logged in.
 */
package app.detail.callback;

import app.callback.StatusListener;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class DetailCallbackAdapter extends StatusListener {

    public final ChildDetailActivity activity;

    public DetailCallbackAdapter(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountStateChanged(boolean hasLogin) {
        // A change to logged out is ignored.
        if (hasLogin) {
            ChildDetailActivity.accessOnAccountChanged(this.activity);
        }
    }

    @Override
    public void onLogin() {
        ChildDetailActivity.accessOnAccountChanged(this.activity);
    }
}
