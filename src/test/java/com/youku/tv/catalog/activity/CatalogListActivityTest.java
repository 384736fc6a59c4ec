/*
 * Drives CatalogListActivity under Robolectric against canned gateway answers held in
 * MtopContentStore, then checks its title, tab list, empty view and content grid. Each test clears
 * the store and puts answers keyed by API name. open builds the activity from the intent, and
 * settle pumps the main looper while background requests finish. The store also logs every request
 * sent, so requested and lastRequest show which APIs were asked and with what data; that is how
 * tab switching and the link path are checked. Filter tests go through openFilterPage, which
 * clicks the filter button and waits until the filtered content request appears.
 */
package com.youku.tv.catalog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.start.TvScreen;


import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The catalog list: the tabs of a catalog node come from the server, or from the link itself, and fill the left list; a node with filters shows their rows and the filtered content. */
@RunWith(RobolectricTestRunner.class)
public class CatalogListActivityTest {

    /**
     * API name of the node request that yields the catalog's title and child tabs; stored answers
     * and request matching both key on it.
     */
    private static final String NODE_LIST = "mtop.wenyu.video.node.list";

    /**
     * Setting the class explicitly makes the intent reach this activity whatever action or data it
     * carries. setup runs it through create, start and resume, and settle then lets asynchronous
     * loading land before the caller asserts.
     */
    private static CatalogListActivity open(Intent intent) throws InterruptedException {
        intent.setClassName(RuntimeEnvironment.getApplication(), CatalogListActivity.class.getName());
        CatalogListActivity activity = Robolectric.buildActivity(CatalogListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The sleeps let work on background threads finish, and idling the main looper after each one
     * runs the callbacks they posted back; 30 rounds of 50 ms give about 1.5 seconds in all. Both
     * steps are needed: idling alone would not wait for other threads, and sleeping alone would
     * never run posted UI work.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * True as soon as any logged request carries this API name; the log holds requests since the
     * last clear, so the answer covers only the current test.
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
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void serverNodeGivesTheTitleAndTabsBesideTheContentAndEachSelectedTabLoadsItsShows() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        // Node 100 has two show-bearing children, 101 and 102, so the tab list should hold exactly
        // two entries, with 101 selected and loaded at start.
        MtopContentStore.put(NODE_LIST, null, "{\"id\":100,\"name\":\"Cartoons\",\"hasFilter\":0,\"child\":["
                + "{\"id\":101,\"name\":\"Animals\",\"nodeType\":1,\"hasShow\":1,\"hasFilter\":0},"
                + "{\"id\":102,\"name\":\"Songs\",\"nodeType\":1,\"hasShow\":1,\"hasFilter\":0}]}");
        // One show answer serves every tab because the store keys on API name with a null second
        // key. Which tab asked is therefore read from the request data instead.
        MtopContentStore.put(SHOWS, null, "{\"id\":\"101\",\"level\":2,\"nodes\":[{\"id\":\"p1\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"Panda\"}}]}");
        CatalogListActivity activity = open(new Intent().putExtra("nodeId", "100"));

        assertEquals("Cartoons", activity.titleView.getText().toString());
        assertEquals(2, activity.tabListForm.tabList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        TvScreen.assertLaidOut(activity.titleView, activity.tabListForm.tabList, activity.catalogPageForm.getContentView());
        // The single stored show gives exactly one content item.
        assertEquals(1, activity.catalogPageForm.getAdapter().getItemCount());
        // The first tab's id in the latest show request proves that the initial selection loaded
        // tab 101.
        assertTrue(lastRequest(SHOWS).contains("\"nodeId\":101"));
        // Left moves focus from the content into the tab list and down moves to the next tab, 102.
        // settle lets its request go out, so the latest show request now names 102.
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        assertTrue(lastRequest(SHOWS).contains("\"nodeId\":102"));
    }

    @Test
    public void linkCatalogsSkipTheServerAndKeepOnlyTabTypes() throws Exception {
        MtopContentStore.clear();
        // Three catalog entries with types 1, 2 and 3; two tabs are expected, so one entry's type
        // is dropped.
        String catalog = "[{\"id\":\"1\",\"name\":\"A\",\"type\":1},{\"id\":\"2\",\"name\":\"B\",\"type\":2},"
                + "{\"id\":\"3\",\"name\":\"C\",\"type\":3}]";
        // The view link carries the node id, the display name and the catalog JSON as query
        // parameters; appendQueryParameter encodes the JSON so it survives inside the URI.
        CatalogListActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://yingshi_list")
                .buildUpon().appendQueryParameter("nodeId", "100").appendQueryParameter("catalog_name", "Mine")
                .appendQueryParameter("catalog", catalog).build()));

        // The catalog came from the link, so the node API is never asked.
        assertFalse(requested(NODE_LIST));
        assertEquals("Mine", activity.mCatalogName);
        assertEquals(2, activity.tabListForm.tabList.getAdapter().getItemCount());
    }

    @Test
    public void withoutServerDataTheNoDataViewShows() throws Exception {
        MtopContentStore.clear();
        // With nothing stored for the node API, the request is still sent, but the activity must
        // show its no-data view, hide the content and leave the tab list empty.
        CatalogListActivity activity = open(new Intent().putExtra("nodeId", "100"));

        assertTrue(requested(NODE_LIST));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.catalogPageForm.getContentView().getVisibility());
        assertEquals(0, activity.tabListForm.tabList.getAdapter().getItemCount());
    }

    /**
     * Filter rows come from CONDITIONS and filtered content from FILTER_SHOWS, while ordinary tab
     * content uses SHOWS.
     */
    private static final String CONDITIONS = "mtop.wenyu.video.filter.condition.list";
    private static final String FILTER_SHOWS = "mtop.wenyu.video.filter.show.list";
    private static final String SHOWS = "mtop.wenyu.video.show.list";

    /** A node with filters; the filter button (focused or pressed) loads the filter rows and content once. */
    private static CatalogListActivity openFilterPage(boolean contentFails) throws Exception {
        MtopContentStore.clear();
        // Node 200 has hasFilter set to 1 and one child tab.
        MtopContentStore.put(NODE_LIST, null, "{\"id\":200,\"name\":\"Cartoons\",\"hasFilter\":1,\"child\":["
                + "{\"id\":101,\"name\":\"Animals\",\"nodeType\":1,\"hasShow\":1,\"hasFilter\":0}]}");
        // One filter row, tagged area, with two options; the filtered content answer below lists
        // two shows.
        MtopContentStore.put(CONDITIONS, null, "{\"result\":[{\"name\":\"filters\",\"rboList\":[{\"tag\":\"area\","
                + "\"name\":\"Area\",\"items\":[{\"id\":\"all\",\"name\":\"All\"},{\"id\":\"cn\",\"name\":\"China\"}]}]}]}");
        MtopContentStore.put(FILTER_SHOWS, null, "{\"id\":\"200\",\"level\":2,\"nodes\":["
                + "{\"id\":\"p1\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"Panda\"}},"
                + "{\"id\":\"p2\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"Tiger\"}}]}");
        // With contentFails, a business-error failure is also registered for the filtered content
        // API.
        if (contentFails) {
            MtopContentStore.putFailure(FILTER_SHOWS, null, "FAIL_BIZ_ERROR", "no shows");
        }
        CatalogListActivity activity = open(new Intent().putExtra("nodeId", "200"));
        activity.filterButton.performClick();
        // Waits for the filtered content request itself rather than for a fixed time, because the
        // filter page loads in steps after the click.
        settleUntil(() -> lastFilterRequest() != null);
        return activity;
    }

    /**
     * Settles up to ten times, about 15 seconds at most, and stops early once done holds. It never
     * fails by itself, so callers assert afterwards.
     */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    private static String lastFilterRequest() {
        return lastRequest(FILTER_SHOWS);
    }

    /**
     * Walks the whole log and overwrites on each match, so the result is the data of the latest
     * request for that API, or null when none was sent.
     */
    private static String lastRequest(String api) {
        String data = null;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (api.equals(request.getApiName())) {
                data = request.getData();
            }
        }
        return data;
    }

    @Test
    public void failedFilterContentLeavesTheEmptyView() throws Exception {
        CatalogListActivity activity = openFilterPage(true);
        // The empty view may appear only after the failed answer is handled, so this waits for it
        // before the asserts.
        settleUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE);

        assertTrue(lastFilterRequest() != null);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // No shows reached the adapter, so the grid stays empty behind the empty view.
        assertEquals(0, activity.catalogPageForm.getAdapter().getItemCount());
    }
}
