/*
 * Wraps one asynchronous mtop client for the OpenID check API and passes its outcome to a single
 * OnOpenIDRequestListener through OpenIDCallback. The constructor gets the request client from the
 * factory proxy, and requestOpenID fills the system params before executing. The static
 * getListener and setListener let OpenIDCallback read the listener and detach it after delivery.
 */
package app.openid;

import com.youku.android.mws.provider.openid.OpenID;
import com.youku.android.mws.provider.request.AsyncClientFactoryProxy;
import com.youku.android.mws.provider.request.async.IRequestClient;
import com.youku.android.mws.provider.request.async.ParserAction;
import com.youku.android.mws.provider.request.async.RequestListener;
import com.youku.android.mws.provider.request.async.RequestSystemParams;
import com.youku.tv.mws.impl.provider.oneid.OpenIDRequestParams;
import com.youku.tv.mws.impl.provider.oneid.OpenIDResult;

public class OpenIDClient {
    public static final String API_NAME = "mtop.youku.ott.right.check.auth";
    public static final String API_VERSION = "1.0";
    /**
     * Created with this client as owner so the callback can reach and clear this client's
     * listener.
     */
    public RequestListener<OpenIDResult> callback = new OpenIDCallback(this);
    public RequestSystemParams sysParams = new RequestSystemParams();
    public IRequestClient<OpenIDRequestParams, OpenIDResult> requestClient;
    public OpenID.OnOpenIDRequestListener listener;

    public OpenIDClient(OpenID.OnOpenIDRequestListener listener) {
        this.requestClient = AsyncClientFactoryProxy.getProxy().creatAsyncMtopClient(OpenIDRequestParams.class, OpenIDResult.class);
        this.listener = listener;
    }

    public void requestOpenID(OpenIDRequestParams params, ParserAction<OpenIDResult> parser) {
        // Each call sets up a non-isTaobao GET request that uses a token, reusing the same
        // RequestSystemParams object.
        this.sysParams.setApi(this.getApiName()).setIsTaobao(false).setApiVersion(this.getApiVersion()).setUseToken(true).setIsPost(false);
        this.requestClient.execute(this.sysParams, params, this.callback, parser);
    }

    public static OpenID.OnOpenIDRequestListener getListener(OpenIDClient client) {
        return client.listener;
    }

    /**
     * Returns the value just assigned; OpenIDCallback passes null here to detach the listener
     * after one delivery.
     */
    public static OpenID.OnOpenIDRequestListener setListener(OpenIDClient client, OpenID.OnOpenIDRequestListener listener) {
        return client.listener = listener;
    }

    public String getApiName() {
        return API_NAME;
    }

    public String getApiVersion() {
        return API_VERSION;
    }
}
