/*
 * Initialises the VIP user service singleton on the calling thread and finishes once init returns.
 */
package app.boot.init;

import com.calbetra.boottask.VipInitJob;
import com.youku.vip.info.VipUserService;

public class VipInitRunnable implements Runnable {

    public final VipInitJob initJob;

    public VipInitRunnable(VipInitJob job) {
        this.initJob = job;
    }


    @Override
    public void run() {
        // 初始化VIP模块
        VipUserService.getInstance().init();
    }

}
