/*
 * Exposes the license code from BusinessConfig. isCIBNLicense reads that code again on each call
 * and is true only when it equals 7.
 */
package app.env;

import com.youku.android.mws.provider.env.License;
import com.yunos.tv.config.BusinessConfig;

public class LicenseProvider implements License {

    @Override
    public int getLicense() {
        return BusinessConfig.getLicense();
    }

    /**
     * 是否为 CIBN 牌照
     */
    @Override
    public boolean isCIBNLicense() {
        return (getLicense() == 7);
    }
}
