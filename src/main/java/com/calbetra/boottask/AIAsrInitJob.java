/*
 * Boot task that starts speech recognition support at startup. run first filters lite-mode builds,
 * letting through only devices that pass both the Taitan type check and the TV check. A device
 * named M22 (any case) then gets the SDK initialized on a dedicated background looper. Every other
 * device starts a service in this package, but only when the device config permits it and
 * startServiceIntent finds the aiasr_open switch unset.
 */
package com.calbetra.boottask;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.appstart.booter.api.BootTask;

import com.alibaba.genie.inside.youkusdk.YoukuSdk;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * ai asr开启服务
 */
public class AIAsrInitJob extends BootTask {
    public String TAG = "AIAsrInitJob";
    public final Context mContext;

    public AIAsrInitJob() {
        super();
        this.mContext = LegoApp.ctx();
    }

    private void startServiceIntent() {
        try {
            // Any non-empty aiasr_open value in either config source skips the start, whatever the
            // value; for example, "false" still suppresses it.
            if (!TextUtils.isEmpty(ConfigProxy.getProxy().getValue("aiasr_open", "")) || !TextUtils.isEmpty(OrangeConfig.getInstance().getOrangeConfValue("aiasr_open", ""))) {
                Log.e(TAG, "==StartService return===");
                return;
            }
            Intent intent = new Intent("com.alibaba.ailabs.tg.ACTION_BIND");
            // setClassName makes the intent explicit, targeting the service class inside this
            // app's own package.
            intent.setClassName(mContext.getPackageName(), "com.alibaba.ailabs.geniesdk.NativeService");
            Log.d(TAG, "==StartService===");
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        Log.d(TAG, "==AIAsrInitJob run===");
        if (AppEnvConfig.isLiteMode) {
            if (!AliTvConfig.getInstance().isTaitanType() || !MagicBoxDeviceUtils.isTV(mContext)) return;
            YLog.i(TAG, "haier taitan lite mode, enable asr");
        }
        if (!"M22".equalsIgnoreCase(AppEnvConfig.deviceName)) {
            if (AliTvConfig.getInstance().isCanOpenAiAsr()) {
                startServiceIntent();
            } else {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e(TAG, "no startServiceIntent aiasr");
                }
            }
        } else {
            Log.d(TAG, "==YoukuSdk init===");
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "init genies asr");
            }
            HandlerThread handlerThread = new HandlerThread("GeniesAsr");
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive.
            handlerThread.start();
            YoukuSdk.instance().init(this.mContext, handlerThread.getLooper());
        }
    }
}
