/*
 * Receives the home page ad, or an error code and a message when the request fails.
 */
package sdk.external.ad.callback;

import com.alimm.xadsdk.base.model.AdvInfo;

/**
 * Answer to a home page ad request (RequestAdForExternal.loadHomePageAd).
 */
public interface HomePageAdListener {

    void onSuccess(AdvInfo advInfo);

    void onFail(int errorCode, String msg);
}
