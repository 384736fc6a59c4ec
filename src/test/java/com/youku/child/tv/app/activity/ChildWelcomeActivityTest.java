/*
 * Drives the welcome activity under Robolectric with the ad cache and the recorded mtop requests
 * emptied first, so that no cached ad and no earlier request affect the outcome. open() runs the
 * account boot job, routes to welcome and builds the started intent into the activity. The test
 * then compares drawn pixels, waits in 50 ms slices for the move to the home page, and finally
 * looks through MtopContentStore's recorded requests for the ad-list call.
 */
package com.youku.child.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.ad.welcome.AdCache;
import app.router.Route;

import com.calbetra.boottask.AccountManagerInitJob;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The welcome page and its ad: with no ad cached it shows its placeholder, goes on to the home page and fetches the ads
 * for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildWelcomeActivityTest {

    /**
     * API name that requested() looks for among the recorded requests once the welcome page has
     * moved on.
     */
    private static final String AD_LIST = "mtop.youku.huluwa.dispatcher.advert.list";

    /**
     * Routes to welcome, asserts that the router started ChildWelcomeActivity, and builds that
     * same intent through the full lifecycle so the activity sees the routed extras.
     */
    private static ChildWelcomeActivity open() {
        // The boot task that the first activity of the process runs (the booter watches only the first application).
        new AccountManagerInitJob().run();
        Route.fromPath("welcome").start(RuntimeEnvironment.getApplication());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildWelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChildWelcomeActivity.class, intent).setup().get();
    }

    /**
     * Sleeps and idles the main looper in 50 ms slices, so ms is rounded down to a multiple of 50:
     * waitMs(1500) runs 30 slices and any value under 50 does nothing. The real sleep gives
     * background threads time to run, and each idle runs main-thread work that falls due in that
     * slice.
     */
    private static void waitMs(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Scans every request MtopContentStore has recorded and returns true on the first whose API
     * name matches; an empty record gives false.
     */
    private static boolean requested(String api) {
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (api.equals(request.getApiName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutAnAdTheWelcomeGoesHomeAndFetchesTheAdsForTheNextStart() throws Exception {
        MtopContentStore.clear();
        AdCache.getInstance().pageInfoMap.clear();
        ChildWelcomeActivity activity = open();
        assertNull(activity.adView);
        View page = activity.getWindow().getDecorView();
        // The corner pixel and the centre pixel must differ, so a blank or single-colour window
        // fails the check.
        Bitmap shown = app.start.TvScreen.draw(page);
        assertNotEquals("the placeholder stands apart from the page", shown.getPixel(2, 2),
                shown.getPixel(page.getWidth() / 2, page.getHeight() / 2));

        // Within 1.5 s the page must have started the home activity and be finishing; the further
        // second gives the ad-list request time to be recorded.
        waitMs(1500);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the welcome page went nowhere", next);
        assertTrue(next.toString(), String.valueOf(next.getComponent()).contains("Home"));
        assertTrue(activity.isFinishing());
        waitMs(1000);
        assertTrue(requested(AD_LIST));
    }
}
