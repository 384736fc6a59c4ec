/*
 * Finishes D-mode setup at boot and stores the AirPlay display name in the AliTvConfig cache under
 * airplay_msg. run applies the D-mode channel and config only for D-mode builds, then always calls
 * initAirPlayMsg. That method takes the name from system settings on Taitan builds and from the
 * cibn_airplay preferences otherwise.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.bundle.StringRes2;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.dmode.DModeManager;
import com.yunos.tv.utils.ResUtils;

import dmode.init.DModeChannelInit;

public class DModeConfigOtherInitJob extends BootTask {
    public final Application mApp = LegoApp.ctx();

    public DModeConfigOtherInitJob() {}

    @SuppressWarnings("deprecation")
    public void initAirPlayMsg() {
        try {
            String airplay_msg = "";
            if (AliTvConfig.getInstance().isTaitanType()) {
                // On alliance devices an empty device_name system setting is filled with a
                // default, so the read below finds a value.
                if (MagicBoxDeviceUtils.isALLIANCE(mApp.getApplicationContext())) {
                    String device_name = Settings.System.getString(mApp.getContentResolver(), "device_name");
                    if (TextUtils.isEmpty(device_name)) {
                        Settings.System.putString(mApp.getContentResolver(), "device_name", "我的");
                    }
                }
                airplay_msg = Settings.System.getString(OneService.getAppCxt().getContentResolver(),"device_name");
                if (TextUtils.isEmpty(airplay_msg)) {
                    airplay_msg = ResUtils.getString(StringRes2.air_play_msg_titan);
                }
                // Taitan builds also broadcast a device-name change action once the name is
                // resolved, whether or not it changed.
                Intent intent = new Intent();
                intent.setAction("com.tv.kumiao.devicename.change");
                OneService.getAppCxt().sendBroadcast(intent);
            } else {
                SharedPreferences sp = OneService.getAppCxt().getSharedPreferences("cibn_airplay",Context.MODE_PRIVATE);
                airplay_msg = sp.getString("airplay_msg","");

                if (TextUtils.isEmpty(airplay_msg)) {
                    // With no saved name, the fallback joins the app name and a fixed resource
                    // text with no separator.
                    airplay_msg = ResUtils.getString(StringRes2.app_name) + ResUtils.getString(StringRes2.air_play_msg_new);
                }
            }
            Log.d("GlobalConfigInitJob","airplay_msg=="+airplay_msg);
            AliTvConfig.getInstance().appendCacheData("airplay_msg",airplay_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (AliTvConfig.getInstance().isDModeType()) {
            // The channel and pid that AppKeyPidInitJob has just set, for the D-mode config.
            new DModeChannelInit().run();
            DModeManager.getInstance().initDModeConfigOther(mApp);
        }
        initAirPlayMsg();
    }
}
