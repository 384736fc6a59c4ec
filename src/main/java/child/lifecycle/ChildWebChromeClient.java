/*
 * WVUC web chrome client that keeps a reference to its owning web activity and overrides none of
 * its parent's methods.
 */
package child.lifecycle;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;

import com.youku.child.tv.WVActivity;

public class ChildWebChromeClient extends WVUCWebChromeClient {

    public final WVActivity activity;

    public ChildWebChromeClient(WVActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

}
