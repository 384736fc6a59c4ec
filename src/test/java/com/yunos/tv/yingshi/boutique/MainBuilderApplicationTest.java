/*
 * Checks, in one Robolectric process, that the application Robolectric built is
 * MainBuilderApplication, that its start filled the environment config and that it ran the
 * app-start tasks. The DMode proxy's scheme is compared with the config's dmodeParam, so the
 * config asserts come first and the proxy is checked against them.
 */
package com.yunos.tv.yingshi.boutique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.appstart.AppStarter;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.yunos.lego.LegoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's start: its build config, then the app-start group of boot tasks, which sets the services up. */
@RunWith(RobolectricTestRunner.class)
public class MainBuilderApplicationTest {

    @Test
    public void startFillsTheConfigAndRunsTheAppStartTasks() {
        // Robolectric builds the application class that the manifest names, so this holds only
        // while the manifest names MainBuilderApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainBuilderApplication);
        assertEquals("tv_child_yingshi", AppEnvConfig.dmodeParam);
        assertEquals("", AppEnvConfig.usePlatform);
        assertEquals("com.yunos.tv.edu", AppEnvConfig.bootCfgSuffix);
        assertTrue(AppStarter.started);
        // The start runs once per process: the tests that ran before in this one may have made these
        assertTrue(LegoApp.ctx() instanceof MainBuilderApplication);
        assertTrue(OneService.getApplication() instanceof MainBuilderApplication);
        assertEquals(AppEnvConfig.dmodeParam, DModeProxy.getProxy().getAppScheme());
    }
}
