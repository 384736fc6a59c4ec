/*
 * Turns the OpenID request outcome into one call on the OpenIDClient's listener: the result's data
 * on success, null on failure. The listener is then cleared, so any later callback on the same
 * client reaches nobody.
 */
package app.openid;

import com.youku.android.mws.provider.openid.OpenID;
import com.youku.android.mws.provider.request.async.BizErrorResponse;
import com.youku.android.mws.provider.request.async.RequestListener;
import com.youku.tv.mws.impl.provider.oneid.OpenIDResult;

public class OpenIDCallback implements RequestListener<OpenIDResult> {
    public final OpenIDClient owner;

    public OpenIDCallback(OpenIDClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OpenIDResult result) {
        if(OpenIDClient.getListener(this.owner) != null) {
            OpenIDClient.getListener(this.owner).onOpenIDRequest(result.data);
            OpenIDClient.setListener(this.owner, (OpenID.OnOpenIDRequestListener)null);
        }

    }

    @Override
    public void onFailure(BizErrorResponse response) {
        if(OpenIDClient.getListener(this.owner) != null) {
            // Failure details in the BizErrorResponse are dropped; the listener only sees null
            // info.
            OpenIDClient.getListener(this.owner).onOpenIDRequest((OpenID.OpenIDInfo)null);
            OpenIDClient.setListener(this.owner, (OpenID.OnOpenIDRequestListener)null);
        }

    }
}
