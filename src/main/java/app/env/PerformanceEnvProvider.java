/*
 * Reports the device performance level by forwarding to MiscUtils.getDeviceLevel().
 */
package app.env;

import com.youku.android.mws.provider.env.PerformanceEnv;
import com.yunos.tv.utils.MiscUtils;

/**
 * 应用性能相关
 */
public class PerformanceEnvProvider implements PerformanceEnv {

    @Override
    public int getDeviceLevel(){
        return MiscUtils.getDeviceLevel();
    }
}
