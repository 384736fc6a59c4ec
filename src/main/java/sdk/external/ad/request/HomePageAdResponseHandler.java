/*
 * Adapts the network callback of a home page ad request to a HomePageAdListener. A body that
 * parses into an AdvInfo goes to onSuccess. An empty or unparseable body, or a network failure,
 * goes to onFail. The pre-roll handler also uses parse.
 */
package sdk.external.ad.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.utils.LogUtils;

import app.xad.sdk.base.net.RequestCallback;
import sdk.external.ad.callback.HomePageAdListener;

/**
 * Turns the answer to a home page ad request into the listener's success or failure.
 */
public class HomePageAdResponseHandler implements RequestCallback {
    public static final String TAG = "HomePageAdResponseHandler";
    /**
     * Error code for an answer whose body is not an ad answer.
     */
    public static final int ERROR_PARSE = -1;

    public final HomePageAdListener listener;

    public HomePageAdResponseHandler(HomePageAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response, Object request, String content) {
        // Parses before checking for a listener, so a bad body is logged even when no listener is
        // set.
        AdvInfo advInfo = parse(TAG, content);
        if (listener == null) {
            return;
        }
        if (advInfo == null) {
            listener.onFail(ERROR_PARSE, "no ad in the answer");
        } else {
            listener.onSuccess(advInfo);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        if (listener != null) {
            listener.onFail(errorCode, msg);
        }
    }

    /**
     * Reads an ad answer's body; null when it is empty or not an ad answer.
     */
    public static AdvInfo parse(String tag, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // fastjson exceptions are caught here, so a malformed body becomes null plus a log
            // line rather than an exception thrown out of the callback.
            return JSON.parseObject(content, AdvInfo.class);
        } catch (Exception e) {
            LogUtils.e(tag, "parse ad failed.", e);
            return null;
        }
    }
}
