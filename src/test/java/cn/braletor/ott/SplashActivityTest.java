/*
 * Each test builds the launcher with a link or with extras and reads the first activity it
 * started. Some tests then resolve that URI through the package manager to check which activity
 * the manifest names. The link cases cover how actions map to hosts and query keys, and the extra
 * cases cover the fallback to home and a URI passed through as given.
 */
package cn.braletor.ott;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher turns a link or the intent extras into an app-scheme URI and starts it; the application's boot sets
 * the app scheme ("tv_child_yingshi", AppEnvConfig.dmodeParam) and the manifest says which activity answers each host.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup runs the launcher to a visible window; its redirect is the next started activity, or
     * null if it started none.
     */
    private Intent started(Intent intent) {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void linkActionsBecomeAppSchemeUrisThatTheManifestAnswers() {
        // The action picks the host, program_id becomes id, from is kept, and without a
        // back-to-home parameter isBackYingHome is false.
        Intent detail = started(link("kids://open?action=open_movie_detail_page&program_id=42&from=ad"));
        assertEquals("tv_child_yingshi://yingshi_detail?id=42&from=ad&isBackYingHome=false", detail.getDataString());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(detail, 0);
        assertEquals("com.youku.child.tv.app.detail.activity.ChildDetailActivity", info.activityInfo.name);

        // A live_id turns the detail action into a live_room link that keeps both ids, and the
        // back-to-home parameter set to true gives isBackYingHome=true.
        assertEquals("tv_child_yingshi://live_room?id=42&live_id=7&isBackYingHome=true",
                started(link("kids://open?action=open_movie_detail_page&program_id=42&live_id=7&backToCibnHome=true"))
                        .getDataString());
        assertEquals("tv_child_yingshi://yingshi_catalog?isBackYingHome=false",
                started(link("kids://open?action=open_normal_list_page")).getDataString());
    }

    @Test
    public void anythingElseOpensTheHomePage() {
        String home = "tv_child_yingshi://yingshi_home?show_welcome=false";
        // An unknown action and an extra whose scheme is not the app's both fall back to home
        // without the welcome page.
        assertEquals(home, started(link("kids://open?action=unknown")).getDataString());
        assertEquals(home, started(new Intent().putExtra("uri_kumiao", "other://yingshi_detail?id=1")).getDataString());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home)), 0);
        assertEquals("com.youku.child.tv.home.activity.ChildHomeActivity", info.activityInfo.name);

        // An app-scheme URI in the extra is started as given, in its own letter case, so the
        // scheme is matched without regard to case.
        assertEquals("TV_CHILD_YINGSHI://yingshi_detail?id=1",
                started(new Intent().putExtra("uri_kumiao", "TV_CHILD_YINGSHI://yingshi_detail?id=1")).getDataString());
    }
}
