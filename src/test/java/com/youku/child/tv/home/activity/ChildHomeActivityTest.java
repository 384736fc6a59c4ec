package com.youku.child.tv.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.child.home.HomePresenter;
import app.childmode.res.ViewIds;

import cn.braletor.ott.SplashActivity;

import com.youku.child.tv.app.activity.ChildSearchActivity;
import com.youku.child.tv.app.activity.manager.DialogActivity;
import com.youku.raptor.framework.data.DataProvider;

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

/**
 * The child home, opened by the link that the launcher turns every start into, shows the home page the server gives,
 * or its error view, whose button asks again; its top bar's buttons open their pages.
 */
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

    private static final String HOME_PAGE = "{\"id\":\"homepage\",\"level\":0,\"type\":\"0\",\"nodes\":["
            + "{\"id\":\"m1\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"c1\",\"level\":2,\"type\":\"199\",\"nodes\":["
            + "{\"id\":\"i1\",\"level\":3,\"type\":\"0\"},{\"id\":\"i2\",\"level\":3,\"type\":\"0\"}]}]}]}";

    /** The home as the launcher opens it, with nothing kept from an earlier load. */
    private static ChildHomeActivity open() {
        DataProvider data = DataProvider.getGlobalInstance();
        data.clearAllMemCache();
        data.getDiskCache().remove(DataProvider.getCacheKey(HomePresenter.CHILD_HOME_NAMESPACE, HomePresenter.getHomePageKey()));
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildHomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(ChildHomeActivity.class, link).setup().get();
    }

    @Test
    public void homeLinkLoadsTheServersHomePage() throws Exception {
        MtopContentStore.put(HOME_API, "2.0", HOME_PAGE);
        ChildHomeActivity home = open();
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

    @Test
    public void aFailingServerShowsTheErrorViewWhoseButtonLoadsTheHomeOnceTheServerAnswers() throws Exception {
        ChildHomeActivity home = open();
        // the first start's guide holds the page back until its pages have turned
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        await(() -> home.mErrorView != null && home.mErrorView.getVisibility() == View.VISIBLE);
        assertNull(home.homeData);
        assertEquals(View.VISIBLE, home.mErrorView.getVisibility());

        MtopContentStore.put(HOME_API, "2.0", HOME_PAGE);
        home.mErrorView.findViewById(ViewIds.yk_empty_btn).performClick();
        await(() -> home.homeData != null);
        assertEquals("homepage", home.homeData.id);
        assertEquals(View.GONE, home.mErrorView.getVisibility());
        assertFalse(home.mTabPageForm.isEmpty());
    }

    @Test
    public void theTopBarShowsItsButtonsAndEachOpensItsPage() throws Exception {
        MtopContentStore.put(HOME_API, "2.0", HOME_PAGE);
        ChildHomeActivity home = open();
        ViewGroup bar = ChildHomeActivity.getTopBar(home);
        await(() -> bar.getChildCount() > 0);
        // search, the catalog, and the parents' manager behind its lock guide
        String[] pages = {ChildSearchActivity.class.getName(), CatalogListActivity.class.getName(), DialogActivity.class.getName()};
        assertEquals(pages.length, bar.getChildCount());
        for (int i = 0; i < pages.length; i++) {
            bar.getChildAt(i).performClick();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(pages[i], RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0).activityInfo.name);
        }
    }
}
