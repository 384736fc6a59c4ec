/*
 * Boot step that, in order, registers the network receiver, loads locally saved baby info, creates
 * the duration manager singleton and resets usage settings.
 */
package com.yunos.tv.edu.boottask;

import app.appstart.booter.api.BootTask;
import app.babyinfo.BabyInfoManager;
import app.childmode.PlayDurationInfo;
import app.account.NetworkMonitor;
import child.limit.ChildDurationManager;

/**
 * 儿童模式预加载任务：注册网络变化、刷新宝宝信息，...
 *
 */
public class ChildPreloadJob extends BootTask {
    public static final String TAG = "ChildPreloadJob";

    @Override
    public void run() {
        NetworkMonitor.getInstance().registerReceiver2();
        BabyInfoManager.loadLocalBabyInfo();
        ChildDurationManager.getInstance();
        PlayDurationInfo.getInstance().resetUsageSettings();
    }
}
