/*
 * Sends lifecycle init info at boot. Alliance info is also sent, but only on Taitan-type devices
 * that MagicBoxDeviceUtils reports as alliance devices. Any Throwable is printed and swallowed.
 */
package com.calbetra.boottask;

import android.content.Context;

import app.appstart.booter.api.BootTask;
import app.yingshi.core.system.lifecycle.LifecycleManager;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.yunos.lego.LegoApp;

public class SendSystemInfoJob extends BootTask{

    @Override
    public void run() {
        try{
            LifecycleManager.getInstance().sendInitInfo();
            if(DModeProxy.getProxy().isTaitanType()) {
                Context context = LegoApp.ctx();
                if(MagicBoxDeviceUtils.isALLIANCE(context)) {
                    LifecycleManager.getInstance().sendAllianceInfo();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
