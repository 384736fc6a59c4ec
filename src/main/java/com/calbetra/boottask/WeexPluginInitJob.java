/*
 * Installs the Weex bundle plugin through AgilePluginManager, passing a listener built around this
 * job and null as the third argument; tag() builds a log tag from a fixed name and this instance
 * via LogEx.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.boot.init.WeexPluginInitListener;

import com.calbetra.agileplugin.AgilePluginManager;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class WeexPluginInitJob extends BootTask {
    @Override
    public void run() {
        AgilePluginManager.instance().install("com.yunos.tv.yingshi.boutique.bundle.ottweex",new WeexPluginInitListener(this),null);
    }

    public final String tag() {
       return LogEx.tag("WeexPluginInitJob",this);
    }
}
