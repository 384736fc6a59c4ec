/*
 * Loader that trades the typed code for the server's answer on a worker thread.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.content.AsyncTaskLoader;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * Exchanges the code that was typed when the load was asked for; the result is the server's
 * ExchangeInfo, or null when the request failed.
 */
public class ExchangeLoader extends AsyncTaskLoader<Object> {
    public final VipExchangeActivity.ExchangeLoaderCallbacks callbacks;
    public final String code;

    public ExchangeLoader(VipExchangeActivity.ExchangeLoaderCallbacks callbacks, VipExchangeActivity activity) {
        super(activity);
        this.callbacks = callbacks;
        // Read and trimmed once here, so typing after the loader is made does not change the code
        // sent, and spaces around the code are dropped.
        this.code = VipExchangeActivity.getCodeInputFor(activity).getText().toString().trim();
    }

    @Override
    public void onStartLoading() {
        // Nothing is cached, so every start of loading sends the request again.
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        try {
            return SourceMTopDao.getExchangeInfo(code);
        } catch (Exception e) {
            YLog.e("VipExchangeActivity", "exchange failed: " + e);
            return null;
        }
    }
}
