/*
 * Supplies mini-app environment settings from static AppEnvConfig flags, except that the
 * AliTvConfig package checks override those flags in isEnable and getMiniAppType.
 */
package app.miniapp;

import com.youku.android.mws.provider.minapp.MiniAppEnv;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class MiniAppEnvImpl implements MiniAppEnv {
    @Override
    public boolean asPlugin() {
        return AppEnvConfig.enableAnrMonitor;
    }

    @Override
    public boolean isEnable() {
        // A match on any of the three package checks forces true. Otherwise the child-mode flag
        // decides.
        if (!AliTvConfig.getInstance().isTaitanType() && !AliTvConfig.getInstance().isCIBNPackageName()
                && !AliTvConfig.getInstance().isWASUKMPackageName()) {
            return AppEnvConfig.isChildMode;
        }
        return true;
    }

    @Override
    public boolean isEnableCubeDebug() {
        return AppEnvConfig.isOpenDataPanel;
    }

    @Override
    public int getMiniAppType() {
        // Checks run in order, so a Taitan-type build returns 1 even if a package check would also
        // match. Builds that match no check return the configured channelType.
        if (AliTvConfig.getInstance().isTaitanType()) {
            return 1;
        } else if (AliTvConfig.getInstance().isCIBNPackageName() || AliTvConfig.getInstance().isWASUKMPackageName()) {
            return 2;
        }
        return AppEnvConfig.channelType;
    }
}
