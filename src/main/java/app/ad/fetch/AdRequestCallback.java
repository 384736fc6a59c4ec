/*
 * Network callback bound to one StartAdManager: on success it hands the response and its raw text
 * to an AdInfoTask on the shared thread pool, and on failure it only logs.
 */
package app.ad.fetch;

import com.alimm.xadsdk.base.utils.LogUtils;
import com.yunos.tv.common.common.ThreadPool;

import app.xad.sdk.base.net.RequestCallback;

public class AdRequestCallback implements RequestCallback {
    public final StartAdManager manager;

    public AdRequestCallback(StartAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object response, Object request, final String content) {
        // Parsing and persisting run on the pool, not on the thread that delivered the response.
        ThreadPool.execute(new AdInfoTask(this, content, response));
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        LogUtils.a("AdFetch", "requestADInfo-onFailure: errorCode = " + errorCode + ", msg = " + msg);
    }
}
