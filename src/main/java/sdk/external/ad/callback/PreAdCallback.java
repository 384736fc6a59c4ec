/*
 * Receives the pre-roll ad, or an error code and a message when the request or its parsing fails.
 */
package sdk.external.ad.callback;

import com.alimm.xadsdk.base.model.AdvInfo;

/**
 * Answer to a pre-roll ad request (RequestAdForExternal.loadPreAd, ISDKAdControl.loadPreAd).
 */
public interface PreAdCallback {

    void onSuccess(AdvInfo advInfo);

    void onFail(int errorCode, String msg);
}
