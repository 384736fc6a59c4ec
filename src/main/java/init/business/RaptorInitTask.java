/*
 * Initialises the Raptor framework with the LegoApp context.
 */
package init.business;

import com.youku.raptor.framework.Raptor;
import com.yunos.lego.LegoApp;

/**
 * Raptor的初始化
 */
public class RaptorInitTask implements Runnable {

    @Override
    public void run() {
        Raptor.init(LegoApp.ctx());
    }
}
