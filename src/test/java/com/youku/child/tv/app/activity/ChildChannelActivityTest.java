/*
 * Opens the age list and custom channel pages through Route, feeds the channel content API canned
 * answers, and checks the tabs, program cards, focus, top buttons and the drawn focus frame. open
 * starts a route, checks that its intent names the expected activity, and builds that activity.
 * await polls a condition with looper time and real sleeps. framePixels counts pixels of one exact
 * colour in a screenshot. clearServer runs after each test, so no answer reaches the next one.
 */
package com.youku.child.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import app.router.Route;
import app.start.TvScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopContentStore;

/** The age list and channel pages: opened through the router, they list the channel's nodes as tabs and its programs. */
@RunWith(RobolectricTestRunner.class)
public class ChildChannelActivityTest {
    /**
     * Both the first load and a tab change read this API.
     */
    private static final String API = "mtop.youku.huluwa.dispatcher.ott.node.channelContent";

    @After
    public void clearServer() {
        MtopContentStore.clear();
    }

    private static <T extends Activity> T open(Route route, Class<T> type) {
        // route.start must report success, and the intent it started is what builds the activity,
        // so the tests go through routing the same way the app does.
        assertTrue(route.start(RuntimeEnvironment.getApplication()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds, each advancing the looper by 20 ms and sleeping 20 ms. A final idle
        // then runs whatever is due once the condition holds or time runs out.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ageListShowsTheChannelNodesAsTabsAndTheFirstNodesPrograms() throws Exception {
        TvScreen.useRemote();
        // Node 7 has two child nodes, which become tabs, and three programs on a single, final
        // page.
        MtopContentStore.put(API, null, "{\"nodeId\":7,\"name\":\"3-6\",\"pageIndex\":1,\"totalPage\":1,\"endPage\":true,"
                + "\"nodeList\":[{\"id\":71,\"name\":\"Songs\"},{\"id\":72,\"name\":\"Stories\"}],"
                + "\"data\":[{\"name\":\"Bear\"},{\"name\":\"Fox\"},{\"name\":\"Owl\"}]}");
        ChildAgeListActivity page = open(Route.fromPath("age_list").withInt("channelId", 7), ChildAgeListActivity.class);
        await(() -> page.contentAdapter != null && page.contentAdapter.getItemCount() > 0);

        assertEquals(7, page.channelId);
        assertEquals(2, page.tabAdapter.getItemCount());
        assertEquals(3, page.contentAdapter.getItemCount());
        // on a TV screen the tabs stand left of the programs, whose cards show
        await(() -> page.contentList.getChildCount() > 0);
        android.view.View card = page.contentList.getChildAt(0);
        assertTrue(page.tabList.getChildCount() == 2 && page.tabList.getChildAt(0).getWidth() > 0);
        assertTrue(card.isShown() && card.getWidth() > 0 && card.getHeight() > 0);
        // The program list's left edge must lie at or to the right of the tab list's right edge,
        // which puts the tabs to the left.
        assertTrue(page.contentList.getLeft() >= page.tabList.getRight());
        // the programs come once the window shows, and the first card takes the focus
        assertTrue(card.isFocused());
        // with the focus in the programs the selected tab still looks apart from the other
        android.widget.TextView chosen = (android.widget.TextView) page.tabList.getChildAt(0);
        assertTrue(chosen.isSelected() && chosen.getCurrentTextColor() != ((android.widget.TextView) page.tabList.getChildAt(1)).getCurrentTextColor());
        // the search and filter buttons above say what they do
        assertEquals(page.getString(BaseCore.StringIds.child_top_button_search), page.topButton.mTitle.getText().toString());
        assertEquals(page.getString(BaseCore.StringIds.child_top_button_filter), page.secondTopButton.mTitle.getText().toString());
        assertTrue(page.secondTopButton.mTitle.isShown() && page.secondTopButton.mTitle.getWidth() > 0);
        // each card has its own size, so the three stand in the list together
        await(() -> page.contentList.getChildCount() == 3);
        View last = page.contentList.getChildAt(2);
        // The third card is under 640 px wide and ends within the list's height, so all three
        // cards show at once.
        assertTrue(last.isShown() && last.getWidth() < 640 && last.getBottom() <= page.contentList.getHeight());
        // the focused top button has a frame round it that leaves its words to read; the other has none
        page.topButton.requestFocus();
        // Half a second of looper time lets the focus change and its frame drawing settle.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(page.topButton.hasFocus());
        // the icon that the layout names fills its place beside the words
        await(() -> page.topButton.mImage.getDrawable() != null);
        assertTrue(page.topButton.mImage.getDrawable() != null);
        // The whole window is drawn to a bitmap, so the frame is checked by its pixels.
        Bitmap shot = TvScreen.draw(page.getWindow().getDecorView());
        // Frame pixels must appear within 8 px around the focused button, none may lie over its
        // words, and none may lie around the unfocused filter button.
        assertTrue(framePixels(shot, page.topButton, 8) > 0);
        assertEquals(0, framePixels(shot, page.topButton.mTitle, 0));
        assertEquals(0, framePixels(shot, page.secondTopButton, 8));
        // the words stand in the middle of the button's height, with room between them and the frame
        android.widget.TextView words = page.topButton.mTitle;
        // For centred words, top plus bottom equals the button's height; a difference of 1 allows
        // for rounding.
        assertTrue(Math.abs(words.getTop() + words.getBottom() - page.topButton.getHeight()) <= 1);
        Rect text = new Rect();
        words.getGlobalVisibleRect(text);
        // The text rect is narrowed by the paddings to where the words are drawn, then widened by
        // 6 px on each side. No frame pixel may fall inside it, so the frame keeps at least 6 px
        // from the words.
        text.set(text.left + words.getPaddingLeft() - 6, text.top - 6, text.right - words.getPaddingRight() + 6, text.bottom + 6);
        assertEquals(0, framePixels(shot, text));
    }

    /**
     * Grows the view's visible rect by around on every side; an around of 0 keeps the rect as it
     * is.
     */
    private static int framePixels(Bitmap shot, View view, int around) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        at.inset(-around, -around);
        return framePixels(shot, at);
    }

    /**
     * Counts pixels exactly equal to that colour inside at. The rect is clamped to the bitmap, so
     * a rect running off screen does not throw; for example, x from -5 to 10 is read from 0 to 9.
     */
    private static int framePixels(Bitmap shot, Rect at) {
        int count = 0;
        for (int x = Math.max(at.left, 0); x < Math.min(at.right, shot.getWidth()); x++) {
            for (int y = Math.max(at.top, 0); y < Math.min(at.bottom, shot.getHeight()); y++) {
                count += shot.getPixel(x, y) == 0xFF3D8BFF ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void aChannelWithoutAnIdClosesAtOnce() {
        // The recommend route carries no channel id, so the page finishes during setup.
        ChildCustomChanneActivity page = open(Route.fromPath("recommend"), ChildCustomChanneActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void choosingAnotherTabLoadsThatNodesPrograms() throws Exception {
        MtopContentStore.put(API, null, "{\"pageIndex\":1,\"totalPage\":1,\"endPage\":true,"
                + "\"nodeList\":[{\"id\":71,\"name\":\"Songs\"},{\"id\":72,\"name\":\"Stories\"}],\"data\":[{\"name\":\"Bear\"}]}");
        ChildAgeListActivity page = open(Route.fromPath("age_list").withInt("channelId", 7), ChildAgeListActivity.class);
        await(() -> page.contentAdapter != null && page.contentAdapter.getItemCount() == 1);

        // The next answer needs only data: a tab change loads just that node's programs.
        MtopContentStore.put(API, null, "{\"pageIndex\":1,\"totalPage\":1,\"endPage\":true,"
                + "\"data\":[{\"name\":\"Fox\"},{\"name\":\"Owl\"}]}");
        // Selecting tab 1 must ask the API again and show its two programs, and it must move the
        // catalog presenter to position 1.
        page.selectTab(1);
        await(() -> page.contentAdapter.getItemCount() == 2);
        assertEquals(2, page.contentAdapter.getItemCount());
        assertEquals(1, page.catalogPresenter.getCurrentPosition());
    }

    @Test
    public void aChannelTheServerRefusesShowsTheEmptyNoticeWithoutTabs() throws Exception {
        // The API fails with a business error, so the page must show noDataView, build no tab
        // adapter and stay open.
        MtopContentStore.putFailure(API, null, "FAIL_BIZ_NO_CHANNEL", "no such channel");
        ChildAgeListActivity page = open(Route.fromPath("age_list").withInt("channelId", 7), ChildAgeListActivity.class);
        // noDataView counts as shown once it has been attached to a parent.
        await(() -> page.noDataView != null && page.noDataView.getParent() != null);

        assertTrue(page.noDataView.getParent() != null);
        assertNull(page.tabAdapter);
        assertFalse(page.isFinishing());
    }
}
