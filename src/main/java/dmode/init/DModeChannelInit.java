/*
 * Copies the channel id and pid from SecurityEnvAccessor into the AliTvConfig singleton, logging
 * the channel id first.
 */
package dmode.init;

import android.util.Log;

import app.env2.SecurityEnvAccessor;

import com.yunos.tv.dmode.AliTvConfig;

/**
 * 初始化DMODE的渠道号和pid
 */
public class DModeChannelInit implements Runnable {

    @Override
    public void run() {
        Log.v("DModeConfigInitizer", " appKeyPidInit  channelId = " + SecurityEnvAccessor.getChannelId2());

        AliTvConfig.getInstance().publishChannel = SecurityEnvAccessor.getChannelId2();
        AliTvConfig.getInstance().pid = SecurityEnvAccessor.getPid2();
    }
}
