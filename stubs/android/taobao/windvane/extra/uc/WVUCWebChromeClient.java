// Stand-in for the WindVane web container's chrome client over the UC web core: Android's own
// WebChromeClient does the work here.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVUCWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    public WVUCWebChromeClient(Context context) {
        this.mContext = context;
    }
}
