/*
 * A single delegation to the environment config's updateTtid with no state of its own; running it
 * again rebuilds the ttid from whatever values are current.
 */
package common.device.config.env;

import com.yunos.tv.app.env.MtlEnvConfig;

/**
 * Brings the environment in line with the channel identity set by AppInfoSetupJob: the full ttid
 * (channel ttid @ MTL id _ version) is rebuilt.
 */
public class EnvInitJob implements Runnable {

    @Override
    public void run() {
        MtlEnvConfig.getEnvConfig().updateTtid();
    }
}
