/*
 * Boot task that wires up four UX monitors: disk, ANR, oversized bitmap and memory. Each one takes
 * its monitor instance from the UXMonitor singleton and the shared Config, and gets a switch built
 * from the same config. Every monitor and switch receives this job as its first argument, and this
 * class keeps no reference to any of them.
 */
package com.calbetra.boottask;

import android.app.Application;

import app.appstart.booter.api.BootTask;
import app.boot.init.AnrMonitor;
import app.boot.init.AnrMonitorSwitch;
import app.boot.init.BitmapOversizeMonitor;
import app.boot.init.DiskMonitor2;
import app.boot.init.DiskMonitorSwitch;
import app.boot.init.ImageMonitorSwitch;
import app.boot.init.MemoryMonitor2;
import app.boot.init.MemoryMonitorSwitch;

import com.youku.android.mws.provider.config.Config;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.ux.monitor.UXMonitor;
import com.yunos.lego.LegoApp;

public class UXMonitorInitJob extends BootTask {
    public static final String TRUE = "true";
    public final Application mApplication;

    public UXMonitorInitJob() {
        mApplication = LegoApp.ctx();
    }

    @Override
    public void run() {
        // One Config instance is fetched once and passed in every config slot, including the two
        // slots of the disk, ANR and memory monitors.
        Config config = ConfigProxy.getProxy();
        new DiskMonitor2(this, UXMonitor.getInstance().getDiskMonitor(), config, config)
                .setSwitch(new DiskMonitorSwitch(this, config));
        new AnrMonitor(this, UXMonitor.getInstance().getANRMonitor(), config, config).setSwitch(new AnrMonitorSwitch(this, config));
        new BitmapOversizeMonitor(this, UXMonitor.getInstance().getImageMonitor(), config).setSwitch(new ImageMonitorSwitch(this, config));
        new MemoryMonitor2(this, UXMonitor.getInstance().getMemoryMonitor(), config, config).setSwitch(new MemoryMonitorSwitch(this, config));
    }
}
