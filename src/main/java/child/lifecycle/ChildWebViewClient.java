/*
 * WVUC web view client that keeps a reference to its owning web activity and overrides none of its
 * parent's methods.
 */
package child.lifecycle;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.youku.child.tv.WVActivity;

public class ChildWebViewClient extends WVUCWebViewClient {
    public final WVActivity activity;

    public ChildWebViewClient(WVActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

}
