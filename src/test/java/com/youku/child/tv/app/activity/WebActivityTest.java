/*
 * Checks that the manager's weex rows and web links end in WebActivity, and which URL its web view
 * loads. The manager is opened through the child_manager route, two of its rows are clicked, and
 * each started intent is built into a WebActivity whose shadow web view reports the last URL it
 * loaded. lock_guide_num is stored before the route starts, the same value the lock tests use when
 * they open the manager.
 */
package com.youku.child.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.core.config.PreferenceStore;
import app.router.Route;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.activity.manager.ChildManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weex links (the parents' manager's feedback and kids-info rows) open their h5 page, downgrade_h5 or else url,
 * in the app's web page; a web link gives its url in its query.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Builds the activity through its full setup, so loading has run by the time the shadow is
     * asked for the URL.
     */
    private static String loaded(Intent intent) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void weexRowsOfTheManagerAndWebLinksOpenTheirPageInTheWebPage() {
        AppUnderTest.ready();
        PreferenceStore.getInstance().putInt("lock_guide_num", 3);
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        ChildManagerActivity manager = Robolectric.buildActivity(ChildManagerActivity.class, next()).setup().get();

        manager.suggestItem.performClick();
        Intent feedback = next();
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback row starts a weex link, yet the page loads a plain https address.
        assertEquals("weex", feedback.getData().getHost());
        assertEquals("https://static.example/feedback", loaded(feedback));

        manager.kidsInfoProtectItem.performClick();
        assertEquals("https://pages.example/negotiate/common_v2?id=kids_info_protect", loaded(next()));

        // A bare VIEW intent resolves to WebActivity through the package manager, and the page
        // loads the url query parameter decoded.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://web?url=https%3A%2F%2Fh5.example%2Fa"));
        assertEquals(WebActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("https://h5.example/a", loaded(link));
    }
}
