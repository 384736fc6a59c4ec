package com.youku.child.tv.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.braletor.ott.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopContentStore;

/** The child home, opened by the link that the launcher turns every start into, shows the home page the server gives. */
@RunWith(RobolectricTestRunner.class)
public class ChildHomeActivityTest {
    private static final String HOME_API = "mtop.youku.huluwa.dispatcher.ott.home";

    @After
    public void clearServer() {
        MtopContentStore.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeLinkLoadsTheServersHomePage() throws Exception {
        MtopContentStore.put(HOME_API, "2.0", "{\"id\":\"homepage\",\"level\":0,\"type\":\"0\",\"nodes\":["
                + "{\"id\":\"m1\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"c1\",\"level\":2,\"type\":\"199\",\"nodes\":["
                + "{\"id\":\"i1\",\"level\":3,\"type\":\"0\"},{\"id\":\"i2\",\"level\":3,\"type\":\"0\"}]}]}]}");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildHomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class, link).setup().get();
        await(() -> home.homeData != null);

        assertNotNull(home.homeData);
        assertEquals("homepage", home.homeData.id);
        assertEquals(1, home.dataStatus);
        assertTrue(home.homeData.nodes.get(0).isModuleNode());
        // the first start's guide holds the page back until its pages have turned
        assertTrue(home.homeController.isGuideShowing());
        assertTrue(home.mTabPageForm.isEmpty());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(home.homeController.isGuideShowing());
        assertFalse(home.mTabPageForm.isEmpty());
    }
}
