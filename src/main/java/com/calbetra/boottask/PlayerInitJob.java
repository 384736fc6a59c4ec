/*
 * Runs the player plugin init and then the player SDK init, in that order. runOpt lets the booter
 * delay the job before the first activity on non-TV devices whose player control needs delayed
 * init.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.player.core.PlayerManager;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.api.BooterApiBu;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic.BooterStat;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.yunos.lego.LegoApp;

/**
 * 播放器，sdk初始化服务
 */
public class PlayerInitJob extends BootTask {
    @Override
    public void run() {
        LogEx.i("", "hit, PlayerInitJob");
        (new PlayerPluginInitJob()).run();
        (new PlayerSDKInitJob()).run();
    }

    @Override
    public BooterPublic.BootTaskRunOpt runOpt() {
        BooterPublic.BooterStat stat = BooterApiBu.api().booter().getStat();
        // Delay is only possible before the first activity. In that state TV devices run now, and
        // other devices delay when needDelayInit(null) is true; every other booter state runs now.
        if (BooterPublic.BooterStat.PRE_FIRST_ACTIVITY == stat) {
            if (MagicBoxDeviceUtils.isTV(LegoApp.ctx())) {
                return BooterPublic.BootTaskRunOpt.RUN_NOW;
            }

            if (PlayerManager.getInstance().getVideoPlayerControl().needDelayInit(null))
                return BooterPublic.BootTaskRunOpt.DELAY;
        }

        return BooterPublic.BootTaskRunOpt.RUN_NOW;
    }
}
