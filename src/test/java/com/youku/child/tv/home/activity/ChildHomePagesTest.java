package com.youku.child.tv.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import app.router.Route;
import app.router.RouteHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopContentStore;

/** The tab page, the launcher home and the child catalog, each opened through the router. */
@RunWith(RobolectricTestRunner.class)
public class ChildHomePagesTest {

    @After
    public void clearServer() {
        MtopContentStore.clear();
    }

    private static <T extends Activity> T open(Route route, Class<T> type) {
        assertTrue(route.start(RuntimeEnvironment.getApplication()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabLinkLoadsItsNodePage() throws Exception {
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.nodePage", null, "{\"id\":\"t1\",\"level\":0,\"type\":\"0\",\"nodes\":["
                + "{\"id\":\"m1\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"c1\",\"level\":2,\"type\":\"199\",\"nodes\":["
                + "{\"id\":\"i1\",\"level\":3,\"type\":\"0\"}]}]}]}");
        ChildTabActivity tab = open(Route.fromUri(RouteHelper.buildUri("tab", Collections.singletonMap("tabId", "t1"))),
                ChildTabActivity.class);
        await(() -> tab.mFirstPageNode != null);

        assertEquals("t1", tab.channelId);
        assertNotNull(tab.mFirstPageNode);
        assertEquals("t1", tab.mFirstPageNode.id);
        assertFalse(tab.mTabPageForm.isEmpty());
    }

    @Test
    public void launcherHomeIsNeverLeftByBack() {
        ChildLauncherActivity launcher = open(Route.fromPath("launcher"), ChildLauncherActivity.class);
        assertTrue(launcher.isLauncherMode());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void catalogLinkOpensTheChildCatalogOnTheNodeItNames() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("tv_child_yingshi://yingshi_catalog?nodeId=5&catalog_name=Cartoon&tagName=t1"));
        assertEquals(CatalogListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        CatalogListActivity catalog = Robolectric.buildActivity(CatalogListActivity.class, link).setup().get();

        assertFalse(catalog.isFinishing());
        assertEquals("5", catalog.channelId);
        assertEquals("Cartoon", catalog.catalogName);
        assertNotNull(catalog.catalogForm);
    }
}
