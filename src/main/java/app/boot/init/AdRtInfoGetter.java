/*
 * Supplies runtime values to the ad SDK through IRtInfoGetter. The preview asset id comes from
 * BusinessConfig under the "ADF" key and the session token comes from the account proxy. The
 * access token and client cookie are returned as null, and the start type is 0.
 */
package app.boot.init;

import com.alimm.xadsdk.info.IRtInfoGetter;
import com.calbetra.boottask.StartAdInitJob;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.config.BusinessConfig;

public class AdRtInfoGetter implements IRtInfoGetter {

    public final StartAdInitJob job;

    public AdRtInfoGetter(final StartAdInitJob job) {
        this.job = job;
    }

    @Override
    public String getPreviewAdAssetId() {
        return BusinessConfig.getAdPreviewId("ADF");
    }

    @Override
    public String getStoken() {
        return AccountProxy.getProxy().getSToken();
    }

    @Override
    public String getAToken() {
        return null;
    }

    @Override
    public int getAppStartType() {
        return 0;
    }

    @Override
    public String getClientCookie() {
        return null;
    }
}
