/*
 * Applies the remote orange_tlog_switch value to YLog, SLog and PLg once config loading completes.
 * "1" enables all three. "2" disables all three unless DebugConfig.DEBUG is set. The default "0"
 * or any other value leaves them as they are.
 */
package app.boot.init;

import com.calbetra.boottask.GlobalConfigInitJob;
import com.calbetra.ottsdkwrapper.PLg;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.player.log.SLog;

import app.settings.ConfigCallback;

public class TlogConfigListener implements ConfigCallback {

    public final GlobalConfigInitJob initJob;

    public TlogConfigListener(GlobalConfigInitJob job) {
        this.initJob = job;
    }


    @Override
    public void onComplete() {
        if ("1".equalsIgnoreCase(OrangeConfig.getInstance().getOrangeConfValue("orange_tlog_switch", "0"))) {
            YLog.setEnable(true);
            SLog.setEnable(true);
            PLg.setEnable(true);
        } else if (!DebugConfig.DEBUG && "2".equalsIgnoreCase(OrangeConfig.getInstance().getOrangeConfValue("orange_tlog_switch", "0"))) {
            YLog.setEnable(false);
            SLog.setEnable(false);
            PLg.setEnable(false);
        }
    }
}
