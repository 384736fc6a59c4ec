/*
 * Robolectric tests that open three child-mode pages, check what they load and lay out, and drive
 * them with remote keys. The pages are the tab page, the launcher home and the child catalog,
 * reached through the router or a view link. Each test stores canned JSON responses in
 * MtopContentStore before it opens an activity, because the activity sends its requests while it
 * is being set up. The open helper checks that the router started the expected activity, then
 * builds it from that same intent. The await helper pumps the main looper until a condition holds,
 * and clearServer empties the store after every test.
 */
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
import android.view.View;
import android.view.ViewGroup;

import app.router.Route;
import app.router.RouteHelper;
import app.start.TvScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.catalog.ui.CatalogAdapter;
import app.catalog.ui.ItemViewHolder;
import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

/** The tab page, the launcher home and the child catalog, each opened through the router. */
@RunWith(RobolectricTestRunner.class)
public class ChildHomePagesTest {

    @After
    public void clearServer() {
        // Clearing after each test keeps one test's stored responses and recorded requests out of
        // the next, so lastRequest never finds a request from an earlier test.
        MtopContentStore.clear();
    }

    /**
     * Gets its result in three steps: start must return true, the next intent recorded by the
     * shadow application must name the given class, and that same intent then builds the activity
     * through setup.
     */
    private static <T extends Activity> T open(Route route, Class<T> type) {
        assertTrue(route.start(RuntimeEnvironment.getApplication()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs at most 250 rounds of 20 ms of looper time plus 20 ms of real sleep, so about 5 s of
     * real time. It never fails on a timeout, so the caller's own assertions report a condition
     * that never came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The real sleep gives work on other threads time to finish, since advancing the
            // looper only moves simulated time.
            Thread.sleep(20);
        }
        // One last idle runs whatever the final round posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = app.start.TvScreen.QUALIFIERS)
    public void tabLinkLoadsItsNodePage() throws Exception {
        TvScreen.useRemote();
        // The tree nests tab t1, then module m1 of type 34, then component c1 of type 199, then
        // item i1, at levels 0 to 3.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.nodePage", null, "{\"id\":\"t1\",\"level\":0,\"type\":\"0\",\"nodes\":["
                + "{\"id\":\"m1\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"c1\",\"level\":2,\"type\":\"199\",\"nodes\":["
                + "{\"id\":\"i1\",\"level\":3,\"type\":\"0\"}]}]}]}");
        ChildTabActivity tab = open(Route.fromUri(RouteHelper.buildUri("tab", Collections.singletonMap("tabId", "t1"))),
                ChildTabActivity.class);
        // The page node arrives asynchronously after setup, so the assertions below must wait for
        // it.
        await(() -> tab.mFirstPageNode != null);

        assertEquals("t1", tab.channelId);
        assertNotNull(tab.mFirstPageNode);
        assertEquals("t1", tab.mFirstPageNode.id);
        assertFalse(tab.mTabPageForm.isEmpty());
        // on a TV the page ends with its back-to-top button under its tip
        await(() -> tab.findViewById(app.childmode.res.ViewIds.bottom_btn_return_top) != null);
        View back = tab.findViewById(app.childmode.res.ViewIds.bottom_btn_return_top);
        View tip = tab.findViewById(app.childmode.res.ViewIds.child_item_bottom_text);
        int[] backAt = new int[2], tipAt = new int[2];
        back.getLocationInWindow(backAt);
        tip.getLocationInWindow(tipAt);
        // The check needs backAt[1] >= tipAt[1] + tip height, so the button's top is at or below
        // the bottom of the tip.
        assertTrue(back.isShown() && back.getWidth() > 0 && backAt[1] >= tipAt[1] + tip.getHeight());
        // a star's tab page: from its first card the remote goes down to the bottom row's "Back to top" and right to
        // "Cartoon stars", whose OK opens the star hall; OK on "Back to top" scrolls the page back to its first card
        StringBuilder modules = new StringBuilder("{\"id\":\"s1\",\"level\":0,\"type\":\"0\",\"nodes\":[");
        // Eight modules, each holding one 400 by 240 item, make the page taller than the screen,
        // so reaching the bottom row has to scroll the list.
        for (int m = 1; m <= 8; m++) {
            modules.append(m > 1 ? "," : "").append("{\"id\":\"m" + m + "\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"c" + m
                    + "\",\"level\":2,\"type\":\"199\",\"nodes\":[{\"id\":\"i" + m + "\",\"level\":3,\"type\":\"0\",\"layout\":{\"width\":400,"
                    + "\"height\":240},\"data\":{}}]}]}");
        }
        // Stored under the same api, this replaces the t1 response, so the star page receives the
        // eight-module tree.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.nodePage", null, modules + "]}");
        ChildTabActivity star = open(Route.fromUri(Uri.parse("tv_child_yingshi://cartoon_star_detail?starId=1")), ChildTabActivity.class);
        // A focused child in the content view means initial focus has landed on the first card.
        await(() -> star.mTabPageForm != null && star.mTabPageForm.getContentView().getFocusedChild() != null);
        com.youku.raptor.framework.layout.RecyclerView list = (com.youku.raptor.framework.layout.RecyclerView) star.mTabPageForm.getContentView();
        // Presses down until focus reaches the back-to-top button. The cap of 12 presses ends the
        // loop even if it never gets there; the assertion after the right press then catches that.
        for (int i = 0; i < 12 && star.getWindow().getDecorView().findFocus().getId() != app.childmode.res.ViewIds.bottom_btn_return_top; i++) {
            TvScreen.press(star, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        TvScreen.press(star, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(app.childmode.res.ViewIds.bottom_btn_star_list, star.getWindow().getDecorView().findFocus().getId());
        TvScreen.press(star, KeyEvent.KEYCODE_DPAD_CENTER);
        // open already took the tab's own intent off the record, so the next started activity is
        // the one this OK opened.
        assertEquals(CartoonStarActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A first visible position above 0 shows that moving down to the bottom row scrolled the
        // list.
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Left takes focus from "Cartoon stars" back to "Back to top".
        TvScreen.press(star, KeyEvent.KEYCODE_DPAD_LEFT);
        TvScreen.press(star, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> list.getFirstVisiblePosition() == 0 && list.getChildAt(0).isFocused());
        // getTop() >= 0 requires the first card to be fully scrolled back into view, not cut off
        // at the top.
        assertTrue(list.getFirstVisiblePosition() == 0 && list.getChildAt(0).isFocused() && list.getChildAt(0).getTop() >= 0);
    }

    @Test
    public void aPageItemVideoPlaysItsUrl() throws Exception {
        String url = "http://localhost/item.mp4";
        // Registering the url gives the shadowed media player a 60000 ms duration and no
        // preparation delay, so the item's video can be prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Nothing is stored for tab t2; the test needs only the page's video holder, not its
        // content.
        ChildTabActivity tab = open(Route.fromUri(RouteHelper.buildUri("tab", Collections.singletonMap("tabId", "t2"))),
                ChildTabActivity.class);
        // the page's video holder, whose window a video item of the page takes in
        VideoHolderCommon holder = (VideoHolderCommon) tab.getVideoHolder(0, null);
        ((ViewGroup) tab.findViewById(android.R.id.content)).addView(holder.getVideoWindowLayout(tab));
        EVideo video = new EVideo();
        video.playUrl = url;
        holder.setSelected(true);
        assertTrue(holder.playVideo(video, true));
        // Idling runs the posted preparation and start callbacks before isPlaying is checked.
        ShadowLooper.idleMainLooper();

        assertTrue(holder.mVideoView.isPlaying());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void launcherHomeIsNeverLeftByBack() {
        TvScreen.useRemote();
        ChildLauncherActivity launcher = open(Route.fromPath("launcher"), ChildLauncherActivity.class);
        assertTrue(launcher.isLauncherMode());
        // A full press, down and then up, is sent, so the test covers whichever of the two the
        // launcher handles.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void catalogLinkOpensTheChildCatalogOnTheNodeItNames() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("tv_child_yingshi://yingshi_catalog?nodeId=5&catalog_name=Cartoon&tagName=t1"));
        // Resolving the link through the package manager checks that the manifest routes this
        // scheme and host to CatalogListActivity. The activity is then built straight from the
        // link, without the router.
        assertEquals(CatalogListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        CatalogListActivity catalog = Robolectric.buildActivity(CatalogListActivity.class, link).setup().get();

        assertFalse(catalog.isFinishing());
        // nodeId becomes channelId and catalog_name becomes catalogName; tagName is not checked.
        assertEquals("5", catalog.channelId);
        assertEquals("Cartoon", catalog.catalogName);
        assertNotNull(catalog.catalogForm);
    }

    private static final String CONDITIONS = "mtop.wenyu.video.filter.condition.list";
    private static final String FILTER_SHOWS = "mtop.wenyu.video.filter.show.list";

    /**
     * Stores two condition rows: Sort with one item, Hot, and Area with All and China. It opens
     * the catalog for node 5, waits for the show-list request, then waits until items or the empty
     * view appear.
     */
    private static CatalogListActivity openCatalog() throws InterruptedException {
        MtopContentStore.put(CONDITIONS, null, "{\"result\":[{\"name\":\"filters\",\"rboList\":["
                + "{\"tag\":\"sort\",\"name\":\"Sort\",\"items\":[{\"id\":\"hot\",\"name\":\"Hot\"}]},"
                + "{\"tag\":\"area\",\"name\":\"Area\",\"items\":[{\"id\":\"all\",\"name\":\"All\"},{\"id\":\"cn\",\"name\":\"China\"}]}]}]}");
        CatalogListActivity catalog = Robolectric.buildActivity(CatalogListActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("tv_child_yingshi://yingshi_catalog?nodeId=5&catalog_name=Cartoon"))).setup().get();
        await(() -> lastRequest(FILTER_SHOWS) != null);
        await(() -> catalog.catalogForm.getAdapter().getItemCount() > 0 || catalog.emptyView.getVisibility() == View.VISIBLE);
        return catalog;
    }

    /**
     * Every matching request overwrites data, so the last one recorded wins. The result is null
     * when the api was never requested.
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
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void childCatalogShowsItsFilterRowsAndAChosenFilterReloadsTheList() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.put(FILTER_SHOWS, null, "{\"id\":\"5\",\"level\":2,\"nodes\":["
                + "{\"id\":\"p1\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"Panda\",\"extra\":{\"programId\":\"p1\"}}},"
                + "{\"id\":\"p2\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"Tiger\",\"extra\":{\"programId\":\"p2\"}}}]}");
        CatalogListActivity catalog = openCatalog();
        CatalogAdapter adapter = catalog.catalogForm.getAdapter();
        assertTrue(lastRequest(CONDITIONS).contains("\"nodeId\":\"5\""));
        // The conditions hold both a sort row and an area row, yet only "area" ends up among the
        // adapter's filter keys.
        assertEquals(Collections.singleton("area"), adapter.getFilterKeys().keySet());
        // The first show request filters on the area row's first item, "all".
        assertTrue(lastRequest(FILTER_SHOWS).contains("\"area\":\"all\""));
        // Three items: the filter header plus the two programs, Panda and Tiger.
        assertEquals(3, adapter.getItemCount());
        // The stored program type is "0", but the adapter's entry at index 1 carries type "10001".
        assertEquals("10001", adapter.getDataList().get(1).node.type);
        // the programs stand under the filters, each with a width, side by side on a TV screen
        ViewGroup content = catalog.catalogForm.getContentView();
        // Layout is asynchronous, so the test waits until the header and both programs are
        // children.
        await(() -> content.getChildCount() == 3);
        View filters = content.getChildAt(0), panda = content.getChildAt(1), tiger = content.getChildAt(2);
        assertTrue(panda.getWidth() > 0 && panda.getHeight() > 0 && panda.getTop() >= filters.getBottom());
        assertTrue(tiger.getLeft() >= panda.getRight());

        // Stored before China is chosen, so the reload triggered by OK receives only Wall.
        MtopContentStore.put(FILTER_SHOWS, null, "{\"id\":\"5\",\"level\":2,\"nodes\":["
                + "{\"id\":\"p3\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"Wall\",\"extra\":{\"programId\":\"p3\"}}}]}");
        HorizontalGridView areaRow = adapter.getFilterHeader().groupAdapter.adapters.get(0).gridView;
        // the row's words stand side by side; the remote moves along the row, down to the programs and back, and OK picks
        View all = ((ItemViewHolder) areaRow.findViewHolderForAdapterPosition(0)).titleView;
        View china = ((ItemViewHolder) areaRow.findViewHolderForAdapterPosition(1)).titleView;
        // A height above 30 and a parent left edge at or past All's right edge show that the two
        // words sit side by side at a readable size.
        assertTrue(china.isShown() && china.getHeight() > 30 && ((View) china.getParent()).getLeft() >= ((View) all.getParent()).getRight());
        all.requestFocus();
        TvScreen.press(catalog, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(china.isFocused());
        TvScreen.press(catalog, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(panda.hasFocus() || tiger.hasFocus());
        TvScreen.press(catalog, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(areaRow.hasFocus());
        china.requestFocus();
        TvScreen.press(catalog, KeyEvent.KEYCODE_DPAD_CENTER);
        // Two items means the header plus Wall, so the list has been reloaded with the new filter.
        await(() -> adapter.getItemCount() == 2);

        assertTrue(lastRequest(FILTER_SHOWS).contains("\"area\":\"cn\""));
        assertEquals(2, adapter.getItemCount());
        assertEquals("p3", adapter.getDataList().get(1).node.id);
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void aChildCatalogFilterThatFindsNothingSaysSoUnderItsRows() throws Exception {
        // An empty node list is a successful response with nothing to show, unlike the failure
        // case in the last test.
        MtopContentStore.put(FILTER_SHOWS, null, "{\"id\":\"5\",\"level\":2,\"nodes\":[]}");
        CatalogListActivity catalog = openCatalog();
        await(() -> catalog.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, catalog.emptyView.getVisibility());
        // The content view stays visible, so the filter rows remain above the empty view and
        // another filter can still be chosen.
        assertEquals(View.VISIBLE, catalog.catalogForm.getContentView().getVisibility());
        assertEquals(CatalogAdapter.TYPE_FILTER_HEADER, catalog.catalogForm.getAdapter().getItemViewType(0));
    }

    @Test
    public void childCatalogWithFailedContentShowsTheEmptyView() throws Exception {
        // This registers a failure with an error code and message for the show list, in place of a
        // response body.
        MtopContentStore.putFailure(FILTER_SHOWS, null, "FAIL_BIZ_ERROR", "no shows");
        CatalogListActivity catalog = openCatalog();
        await(() -> catalog.emptyView.getVisibility() == View.VISIBLE);

        assertTrue(lastRequest(FILTER_SHOWS) != null);
        assertEquals(View.VISIBLE, catalog.emptyView.getVisibility());
        // On a failed load the content view is hidden entirely, unlike the empty result, where it
        // stays visible.
        assertEquals(View.GONE, catalog.catalogForm.getContentView().getVisibility());
    }
}
