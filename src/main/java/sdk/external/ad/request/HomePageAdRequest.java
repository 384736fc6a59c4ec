/*
 * Sends a home page ad request through the shared AdRequestManager, which reports the answer to
 * the handler.
 */
package sdk.external.ad.request;

import java.util.Map;

import sdk.network.core.request.AdRequestManager;

/**
 * Asks for the home page ad with the given parameters; the answer goes to the handler.
 */
public class HomePageAdRequest {

    public void request(Map<String, String> params, HomePageAdResponseHandler handler) {
        AdRequestManager.getInstance().requestHomePageAd(params, handler);
    }
}
