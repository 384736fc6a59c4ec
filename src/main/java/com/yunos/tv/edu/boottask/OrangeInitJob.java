/*
 * Boot task that sets up the Orange configuration SDK, but only when its OrangeConfig class can be
 * loaded. The static block checks for the class once. run then picks an environment from
 * AppConfig.envMode and fills an OConfig builder with app key, version, environment, server and
 * update mode. It chooses one of two host sets by license and starts OrangeConfig with the built
 * config. OrangeConfigManager is initialised after that.
 */
package com.yunos.tv.edu.boottask;

import app.account.AppInfo2;
import app.account.LicenseInfo;
import app.appstart.booter.api.BootTask;
import app.config.orange.OrangeConfigManager;
import child.lifecycle.AppConfig;
import app.core.context.AppContext;
import app.core.log.LogFacade;

import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import mtopsdk.mtop.domain.EnvModeEnum;

public class OrangeInitJob extends BootTask {
    public static final String TAG = "OrangeInitJob";

    public static final String JOB_NAME = "OrangeInitJob";

    /**
     * Set once by the static block below. It stays false when the class cannot be loaded, and then
     * run only logs and returns.
     */
    public static boolean mOrangeValid = false;
    static {
        try {
            Class.forName("com.taobao.orange.OrangeConfig");
            mOrangeValid = true;
        } catch (Exception e) {
            mOrangeValid = false;
        }
    }

    @Override
    public void run() {
        if (!mOrangeValid) {
            LogFacade.debug(TAG, "no orange sdk");
            return;
        }
        //Orange init
        OConstant.ENV env = OConstant.ENV.ONLINE;
        // The environment defaults to ONLINE. Only the PREPARE and TEST env modes replace it, so
        // any other mode uses the online environment.
        if (EnvModeEnum.PREPARE == AppConfig.envMode) {
            env = OConstant.ENV.PREPARE;
        } else if (EnvModeEnum.TEST == AppConfig.envMode) {
            env = OConstant.ENV.TEST;
        }

        OConfig.a_2 cfigbuilder = new OConfig.a_2();
        cfigbuilder.b(AppInfo2.getAppKey());
        // 设置版本号
        cfigbuilder.c(AppInfo2.getVersionName());
        cfigbuilder.a(env.getEnvMode());
        // SERVER and UPDMODE are passed as enum ordinals, so reordering those enum constants
        // changes the numbers given to the builder.
        cfigbuilder.c(OConstant.SERVER.YOUKU.ordinal());
        cfigbuilder.b(OConstant.UPDMODE.O_ALL.ordinal());

        // Calling equals on the literal means a null license does not throw; it takes the else
        // branch.
        if("7".equals(LicenseInfo.getLicense())) {
            // Orange-ARS 请配置此处
            cfigbuilder.a(new String[]{"api.partner-a.example","pre-gateway.example", "daily-gateway.example"});
            // Orange-Server 请配置此处
            cfigbuilder.d("config.partner-a.example");
            // Orange-ACK 请配置此处
            cfigbuilder.a("config-ack.partner-a.example");
        } else {
            // Orange-ARS 请配置此处
            cfigbuilder.a(new String[]{"gateway.partner-b.example","pre-gateway.example", "daily-gateway.example"});
            // Orange-Server 请配置此处
            cfigbuilder.d("config.partner-b.example");
            // Orange-ACK 请配置此处
            cfigbuilder.a("config-ack.partner-b.example");
        }

        // Every builder call above runs before the config argument is taken from the builder here.
        // OrangeConfigManager.init runs only after OrangeConfig.init returns.
        OrangeConfig.getInstance().init(AppContext.getContext(), cfigbuilder.a());
        //first run
        OrangeConfigManager.getInstance().init();
    }
}
