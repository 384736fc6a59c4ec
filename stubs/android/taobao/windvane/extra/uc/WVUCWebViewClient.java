// Stand-in for the WindVane web container's page client over the UC web core: Android's own
// WebViewClient does the work here.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.webkit.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    protected final Context mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }
}
