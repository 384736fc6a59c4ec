/*
 * Runs BusinessConfigInit.initConfigs with the LegoApp context as a standalone startup task.
 */
package init.tasks;

import com.youku.tv.common.BusinessConfigInit;
import com.yunos.lego.LegoApp;

/**
 * 初始化业务的配置的任务
 */
public class ConfigsInitTask implements Runnable {


    @Override
    public void run() {
        BusinessConfigInit.initConfigs(LegoApp.ctx());
    }
}
