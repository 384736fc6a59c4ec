/*
 * Wraps a caller's OpenID listener so that, when the answer comes, the matching OpenIDClient is
 * first removed from OpenIDProvider's request map by requestId and then the caller receives the
 * info.
 */
package app.openid;

import com.youku.android.mws.provider.openid.OpenID;

public class OpenIDListenerWrapper implements OpenID.OnOpenIDRequestListener {
    public final OpenID.OnOpenIDRequestListener listener;
    public final String requestId;
    public final OpenIDProvider manager;

    public OpenIDListenerWrapper(OpenIDProvider owner, String id, OpenID.OnOpenIDRequestListener listen) {
        this.manager = owner;
        this.requestId = id;
        this.listener = listen;
    }

    @Override
    public void onOpenIDRequest(OpenID.OpenIDInfo info) {
        OpenIDProvider.getRequests(this.manager).remove(this.requestId);
        this.listener.onOpenIDRequest(info);
    }
}
