/*
 * Starts the cert plugin named by getPluginName, through the inherited PluginInitJob run. It does
 * so only when the license value is "7", the app is not in lite mode and the cert is not disabled.
 */
package com.calbetra.boottask;

import app.env2.SecurityEnvAccessor;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

public class CertInitJob extends PluginInitJob {

    @Override
    public String getPluginName() {
        return "com.braletor.cert.plugin";
    }

    @Override
    public void run() {
        if (
                "7".equalsIgnoreCase(SecurityEnvAccessor.getLicense2())
               ) {
            // Lite mode returns before any config is read.
            if (AppEnvConfig.isLiteMode) {
                return;
            }
            // Remote config cibn_cert_disable set to "1" disables the plugin; the default "0"
            // leaves it enabled.
            boolean defValue = "1".equalsIgnoreCase(ConfigProxy.getProxy().getValue("cibn_cert_disable", "0"));
            //debug.cert.disable, 1:强制屏蔽, 0:强制解除屏蔽, x:默认处理(原有处理方式)
            if (DebugConfig.DEBUG) {
                String value = SystemProp.get("debug.cert.disable", "");
                if ("1".equalsIgnoreCase(value)) {
                    defValue = true;
                } else if ("0".equalsIgnoreCase(value)) {
                    defValue = false;
                }
            }
            if (!defValue) {
                super.run();
            }
        }
    }

}
