/*
 * Reports how the app is running, such as first launch, lite mode, ads and operator channel,
 * mostly by reading AliTvConfig flags. isTestApp is true only when extParam equals "test" exactly,
 * with case counted.
 */
package app.env;

import com.youku.android.mws.provider.env.RunningEnv;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * 程序的运行环境
 */
public class RunningEnvProvider implements RunningEnv {

    @Override
    public boolean isAppGlobalFirstLaunch() {
        // Reads a global flag on app.startup.AppLaunchState.
        return app.startup.AppLaunchState.isGlobalFirstLaunch();
    }

    @Override
    public boolean isCanOpenAiAsr() {
        return AliTvConfig.getInstance().isCanOpenAiAsr();
    }

    @Override
    public boolean isCloseAd() {
        return AliTvConfig.getInstance().isCloseAd();
    }

    @Override
    public boolean isLiteApp() {
        // Reads the same AppEnvConfig flag as DModeProvider.isLiteMode, so both always agree.
        return AppEnvConfig.isLiteMode;
    }

    @Override
    public boolean isOperatorApp() {
        return AliTvConfig.getInstance().isOperatorChannel();
    }

    @Override
    public boolean isTestApp() {
        return "test".equals(AliTvConfig.getInstance().extParam);
    }
}
