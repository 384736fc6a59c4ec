/*
 * Opens the welcome page under Robolectric and checks the page-hit helper's current page name. The
 * name is "welcome" once the page is shown and null after the page pauses. Between the steps, a
 * helper waits in real time while running the main looper, so work posted by the page can run.
 */
package com.yunos.tv.yingshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ut.mini.UTPageHitHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The film app's welcome page: the page view that it reports ends when the page goes to the back. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Each round sleeps 50 ms and then advances the main looper by 10 ms, running the tasks due by
     * then. ms / 50 rounds down, so 300 gives six rounds and anything under 50 gives none.
     */
    private static void waitMs(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void thePageIsNoLongerShownOnceItPauses() throws Exception {
        ActivityController<WelcomeActivity> page = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitMs(300);
        assertEquals("welcome", UTPageHitHelper.getInstance().getCurrentPageName());

        // Only pause is called here, with no stop or destroy, so the name has to clear on pause
        // alone.
        page.pause();
        waitMs(300);
        assertNull(UTPageHitHelper.getInstance().getCurrentPageName());
    }
}
