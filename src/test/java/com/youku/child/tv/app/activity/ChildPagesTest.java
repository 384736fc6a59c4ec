/*
 * Opens the welcome, search, cartoon-star, favourites and history pages through Route, as the
 * program does, and checks their data, layout and remote-control focus under Robolectric. open()
 * starts a route, checks the recorded intent names the expected activity, and builds that
 * activity. await() polls a condition while running the main looper, for answers that arrive off
 * the main thread. Each test stores server answers in MtopContentStore by API name and version
 * before its page asks for them, and clearServer empties the store after every test. The TV tests
 * check positions against a 1280 by 720 window and move focus with D-pad key presses.
 */
package com.youku.child.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.focus.selector.DrawableSelector;
import app.preload.PreloadManager;
import app.router.Route;
import app.router.RouteHelper;
import app.start.TvScreen;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.app.fragment.ChildCollectFragment;
import com.youku.child.tv.app.fragment.ChildHistoryFragment;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.widget.entertainment.AliHorizontalListView;
import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.yunos.tv.drarazo.DraraZoDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopContentStore;

import org.json.JSONObject;

/** The welcome, search, cartoon star and history pages, each opened through the router as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChildPagesTest {

    @After
    public void clearServer() {
        MtopContentStore.clear();
        AppUnderTest.finishInflating();
    }

    /**
     * Fails if the route reports it did not start or if the next recorded intent names another
     * class; setup() takes the activity through create, start and resume until it is visible.
     */
    static <T extends Activity> T open(Route route, Class<T> type) {
        assertTrue(route.start(RuntimeEnvironment.getApplication()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds, each running 20 ms of main-looper time and sleeping 20 ms so that
        // background threads can answer, which comes to about 5 s of real time. It returns without
        // failing if the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs whatever the last round's answers posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void welcomeOpensTheHomeAfterItsSecondAndCloses() {
        ChildWelcomeActivity welcome = open(Route.fromPath("welcome"), ChildWelcomeActivity.class);
        assertFalse(welcome.isFinishing());

        // Running the looper through WELCOME_DURATION fires the delayed step that starts the home
        // page and finishes the welcome page; before it, the page is not finishing.
        ShadowLooper.idleMainLooper(ChildWelcomeActivity.WELCOME_DURATION, TimeUnit.MILLISECONDS);
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void searchLinkSearchesItsKeywordAndShowsTheResultCategories() throws Exception {
        // Answer for the search list API at version 1.1: a PROGRAM category with two results, the
        // second carrying a detail link with id s2, and a SONG category with one result.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.search.list", "1.1", "{\"showTab\":true,\"result\":["
                + "{\"type\":\"PROGRAM\",\"title\":\"Shows\",\"total\":2,\"curPage\":1,\"hasNext\":false,"
                + "\"data\":[{\"type\":\"PROGRAM\",\"id\":\"s1\",\"showId\":\"s1\"},{\"type\":\"PROGRAM\",\"id\":\"s2\",\"showId\":\"s2\","
                + "\"uri\":\"tv_child_yingshi://yingshi_detail?id=s2\"}]},"
                + "{\"type\":\"SONG\",\"title\":\"Songs\",\"total\":1,\"curPage\":1,\"hasNext\":false,\"data\":[{\"type\":\"PROGRAM\",\"id\":\"m1\"}]}]}");
        TvScreen.useRemote();
        // The keyword travels as a query parameter of the route's link and ends up in
        // search.keyword.
        ChildSearchActivity search = open(Route.fromUri(RouteHelper.buildUri("search",
                Collections.singletonMap("keyword", "bear"))), ChildSearchActivity.class);
        // Results are keyed by category type once the answer has been parsed.
        await(() -> !search.resultsByType.isEmpty());

        assertEquals("bear", search.keyword);
        assertEquals(2, search.resultsByType.get("PROGRAM").data.size());
        // on a TV the keys stand apart under the typed word, left of the results
        int[] input = new int[2], key = new int[2], results = new int[2];
        search.keywordInput.getLocationInWindow(input);
        android.view.View key5 = search.findViewById(BaseCore.ResourceIds.item5);
        key5.getLocationInWindow(key);
        search.findViewById(BaseCore.ResourceIds.search_result_layout).getLocationInWindow(results);
        // Key 5 must be shown and start below the bottom of the typed word.
        assertTrue(key5.isShown() && key[1] >= input[1] + search.keywordInput.getHeight());
        // Key 5 starts below the bottom of key "2", so the two keys sit on separate rows.
        assertTrue(key5.getTop() >= ((ViewGroup) key5.getParent()).findViewWithTag("2").getBottom());
        // The keys end at or before the left edge of the results, which begins inside the
        // 1280-wide window.
        assertTrue(key[0] + key5.getWidth() <= results[0] && results[0] < 1280);
        // the results stand side by side; the remote moves between them and OK opens one
        await(() -> search.resultGrid.getChildCount() == 2);
        View first = search.resultGrid.getChildAt(0), second = search.resultGrid.getChildAt(1);
        // The second result starts at or right of the first result's right edge, so the two stand
        // side by side.
        assertTrue(second.isShown() && second.getLeft() >= first.getRight());
        first.requestFocus();
        TvScreen.press(search, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(second.isFocused());
        // its focus frame is clear inside, so the result's picture and title show through it
        assertNull(((GradientDrawable) ((DrawableSelector) search.focusRoot.getFocusRender().getSelector()).drawable).getColor());
        TvScreen.press(search, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK opens the focused second result, whose link carries id s2.
        assertEquals("s2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("id"));
        // UP from the results reaches the selected tab, RIGHT the second, whose results then show
        android.widget.TextView shows = (android.widget.TextView) search.tabLayout.getChildAt(0);
        android.widget.TextView songs = (android.widget.TextView) search.tabLayout.getChildAt(1);
        TvScreen.press(search, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(shows.isFocused());
        // The text colour of the focused, selected tab, compared below with the selected tab once
        // focus has left it.
        int focusedColour = shows.getCurrentTextColor();
        TvScreen.press(search, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Moving onto the Songs tab selects it, and the results switch to its single item.
        await(() -> search.resultAdapter.getItemCount() == 1);
        assertTrue(songs.isFocused() && songs == search.currentTab);
        // with the focus back in the results the selected tab looks apart from the other and from a focused one
        TvScreen.press(search, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(search.resultGrid.hasFocus() && songs.isSelected());
        // The selected tab's colour must differ both from the unselected tab and from a tab that
        // has focus.
        assertTrue(songs.getCurrentTextColor() != shows.getCurrentTextColor() && songs.getCurrentTextColor() != focusedColour);
    }

    @Test
    public void typingOnTheSearchKeyboardSearchesTheLetters() throws Exception {
        // No keyword is passed, so the search starts empty.
        ChildSearchActivity search = open(Route.fromPath("search"), ChildSearchActivity.class);
        // All keyboard keys share key 5's parent and are found by their tags.
        ViewGroup keys = (ViewGroup) search.findViewById(BaseCore.ResourceIds.item5).getParent();
        // a letter key opens its letters around the chosen one; the centre letter is typed
        keys.findViewWithTag("2").performClick();
        // Clicking key "2" opens a popup of its letters rather than typing.
        assertTrue(search.expandPopup.isShowing());
        search.imeView.center.performClick();
        // the search for B has answered before the next letter, whose search is then in flight
        await(() -> !search.loading);
        // Key "1" types its digit straight away, and the new keyword B1 starts a search that is
        // still loading when checked.
        keys.findViewWithTag("1").performClick();

        assertEquals("B1", search.keywordInput.getText().toString());
        assertEquals("B1", search.keyword);
        assertTrue(search.loading);
    }

    @Test
    public void aSearchCategoryWithMorePagesAsksForTheNextPageAndSkipsAPageItHolds() throws Exception {
        // Page 1 of 4 with more pages to come. The store returns this same answer to every
        // request, so the request for page 2 gets page 1 again.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.search.list", "1.1", "{\"result\":["
                + "{\"type\":\"PROGRAM\",\"title\":\"Shows\",\"total\":4,\"curPage\":1,\"hasNext\":true,"
                + "\"data\":[{\"type\":\"PROGRAM\",\"id\":\"s1\"},{\"type\":\"PROGRAM\",\"id\":\"s2\"}]}]}");
        ChildSearchActivity search = open(Route.fromUri(RouteHelper.buildUri("search",
                Collections.singletonMap("keyword", "fox"))), ChildSearchActivity.class);
        // the server answers page 1 again, which the search doesn't append a second time
        await(() -> search.loadingPageIndex == 2 && !search.loading);

        // Page 2 was asked for, but the data and the adapter keep only the two results of page 1,
        // which they already held.
        assertEquals(2, search.loadingPageIndex);
        assertEquals(2, search.resultsByType.get("PROGRAM").data.size());
        assertEquals(2, search.resultAdapter.getItemCount());
    }

    @Test
    public void aSearchTheServerFailsShowsTheNoResultNotice() throws Exception {
        // No answer is stored for the search API, so the request fails and the page must show its
        // no-result notice.
        ChildSearchActivity search = open(Route.fromUri(RouteHelper.buildUri("search",
                Collections.singletonMap("keyword", "owl"))), ChildSearchActivity.class);
        await(() -> !search.loading);

        assertFalse(search.loading);
        assertTrue(search.resultsByType.isEmpty());
        assertEquals(android.view.View.VISIBLE, search.noDataLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void cartoonStarsShowTheStarHallOrItsFailure() throws Exception {
        TvScreen.useRemote();
        // Nothing is stored for the star hall yet, so this first open ends loading with no hall
        // data.
        CartoonStarActivity failed = open(Route.fromPath("cartoon_star"), CartoonStarActivity.class);
        await(() -> !failed.loading);
        assertNull(failed.hallEntity);

        // Three stars whose tab links each carry a tabId of "star_" plus the lower-cased name,
        // which the OK check below relies on.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.starHall", null, "{\"starItems\":["
                + "{\"id\":\"1\",\"name\":\"Bear\",\"extra\":{\"uri\":\"tv_child_yingshi://tab?tabId=star_bear\"}},"
                + "{\"id\":\"2\",\"name\":\"Fox\",\"extra\":{\"uri\":\"tv_child_yingshi://tab?tabId=star_fox\"}},"
                + "{\"id\":\"3\",\"name\":\"Owl\",\"extra\":{\"uri\":\"tv_child_yingshi://tab?tabId=star_owl\"}}]}");
        // as on the first open in a fresh process, the hall's data comes before the row's first layout
        assertTrue(Route.fromPath("cartoon_star").start(RuntimeEnvironment.getApplication()));
        // Only create() runs at first. The hall data is awaited before start and resume, so it
        // arrives before the row's first layout.
        ActivityController<CartoonStarActivity> opening = Robolectric.buildActivity(CartoonStarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        await(() -> opening.get().hallEntity != null);
        CartoonStarActivity stars = opening.start().postCreate(null).resume().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, stars.hallEntity.starItems.length);
        CartoonStarActivity.CartoonListPanel list = stars.listPanel;
        assertTrue(list.mList.hasFocus());
        // the name shown, the star in the middle and the tab that OK opens are the same star
        String shown = list.mStarName.getText().toString();
        // The selected card's centre equals the gallery's centre, so the selected star is the one
        // in the middle.
        assertEquals(list.mList.getCenterOfGallery(), AliHorizontalListView.getCenterOfView(list.mList.getSelectedView()));
        // The row position is taken modulo 3 to map it onto one of the three stars.
        assertEquals(shown, stars.hallEntity.starItems[list.mList.getSelectedItemPosition() % 3].name);
        TvScreen.press(stars, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK opens the selected star's tab, whose tabId must match the name shown.
        assertEquals("star_" + shown.toLowerCase(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("tabId"));
        // the chosen star's card stands in the screen above its name
        android.view.View card = list.mList.getSelectedView();
        int[] at = new int[2], name = new int[2];
        card.getLocationInWindow(at);
        list.mStarName.getLocationInWindow(name);
        assertTrue(card.isShown() && card.getWidth() > 0 && at[0] >= 0 && at[0] + card.getWidth() <= 1280);
        // The name is shown below the card's bottom edge and ends within 720.
        assertTrue(list.mStarName.isShown() && name[1] >= at[1] + card.getHeight() && name[1] + list.mStarName.getHeight() <= 720);
        int selected = list.mList.getSelectedItemPosition();
        // Key down and key up are sent separately; the selection moves one place to the right.
        stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(selected + 1, list.mList.getSelectedItemPosition());
        // the star on the right is chosen, and its name follows
        list.mList.getSelectedView().getLocationInWindow(name);
        // The name array is reused for the new card's position, which must lie right of the old
        // card's.
        assertTrue(name[0] > at[0]);
        // The name follows the selection after a delay, so it is awaited.
        await(() -> stars.hallEntity.starItems[(selected + 1) % 3].name.equals(list.mStarName.getText().toString()));
        assertEquals(stars.hallEntity.starItems[(selected + 1) % 3].name, list.mStarName.getText().toString());

        // the grid: RIGHT from the first tag to the second leaves only the second selected, the selected tag's word reads
        // on its face, the focused star shows through its frame, and OK on a star with no scm info opens its tab
        PreloadManager.cancelMtopPreload();
        // One filter row with the tags All and Animals, and one star whose link opens a star
        // detail page, though OK on it is expected to open a tab.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.starHall", null, "{\"starFilterItems\":[[{\"displayName\":\"All\","
                + "\"ids\":[\"1\"]},{\"displayName\":\"Animals\",\"ids\":[\"1\"]}]],\"starItems\":[{\"starId\":\"1\",\"name\":\"Bear\","
                + "\"extra\":{\"uri\":\"tv_child_yingshi://cartoon_star_detail?starId=1\"}}]}");
        // This list type opens the page with its tag-and-grid panel instead of the star row.
        CartoonStarActivity grid = open(Route.fromUri(Uri.parse("tv_child_yingshi://cartoon_star?cartoon_star_list_type=cartoon_star_listB")), CartoonStarActivity.class);
        // Waits until the tags are laid out and the first one is selected.
        await(() -> grid.gridPanel.tagsLayout.getChildCount() > 0 && ((ViewGroup) grid.gridPanel.tagsLayout.getChildAt(0)).getChildAt(0).isSelected());
        ViewGroup tags = (ViewGroup) grid.gridPanel.tagsLayout.getChildAt(0);
        TvScreen.press(grid, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(tags.getChildAt(1).isSelected() && !tags.getChildAt(0).isSelected());
        await(() -> grid.gridPanel.starGrid.getChildCount() > 0);
        TvScreen.press(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        android.widget.TextView tag = (android.widget.TextView) tags.getChildAt(1);
        assertTrue(tag.isSelected() && !tag.hasFocus());
        // The selected tag's text colour differs from the fill of its current background state, so
        // its word stays readable.
        assertFalse(tag.getCurrentTextColor() == ((GradientDrawable) tag.getBackground().getCurrent()).getColor().getDefaultColor());
        View star = grid.gridPanel.starGrid.getFocusedChild();
        // The focused star's frame has no fill, so the star shows through it.
        assertNull(((GradientDrawable) ((DrawableSelector) ((app.child.card.CartoonStarViewHolder) star.getTag()).focusSelector).drawable).getColor());
        TvScreen.press(grid, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("tab", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void aStarHallWhoseStarsAreAllBlockedOpensWithAnEmptyRow() throws Exception {
        PreloadManager.cancelMtopPreload();
        // One star, flagged inBlacklist, so no star can be shown.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.starHall", null, "{\"starItems\":["
                + "{\"id\":\"1\",\"name\":\"Bear\",\"inBlacklist\":true}]}");
        CartoonStarActivity stars = open(Route.fromPath("cartoon_star"), CartoonStarActivity.class);
        await(() -> !stars.loading);
        assertTrue(stars.hallEntity.starItems[0].inBlacklist);
        // The page still opens, with the hall data kept and an empty row.
        assertTrue(stars.listPanel.isEmpty());
    }

    @Test
    public void aFavouriteStoredOnThisDeviceShowsOnTheFavouritesPage() throws Exception {
        ProgramFavor favor = new ProgramFavor();
        favor.programId = "p1";
        favor.showName = "Bear";
        favor.showVthumbUrl = "http://img.example/bear.png";
        // Stores the favourite on the device before the page opens; update must report success.
        assertTrue(favor.update(false));

        PersonalDataActivity page = open(Route.fromPath("history"), PersonalDataActivity.class);
        // The favourites page is the second one, so the pager moves to index 1 before its list is
        // awaited.
        page.viewPager.setCurrentItem(1);
        ChildCollectFragment favourites = (ChildCollectFragment) page.pages[1];
        await(() -> favourites.mFavoriteList != null);
        assertEquals(1, favourites.mFavoriteList.size());
        assertEquals("p1", favourites.mFavoriteList.get(0).programId);
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void aWatchedProgramShowsFirstOnTheHistoryPage() throws Exception {
        AppUnderTest.ready();
        // Two records are saved from one object, with programId changed between them and a second
        // of main-looper time apart; the later one, h1, must come first.
        ProgramHistory watched = new ProgramHistory();
        watched.programId = "h0";
        watched.showName = "Owl";
        watched.showVthumbUrl = "http://img.example/owl.png";
        assertTrue(watched.update(false));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        watched.programId = "h1";
        assertTrue(watched.update(false));

        TvScreen.useRemote();
        PersonalDataActivity page = open(Route.fromPath("history"), PersonalDataActivity.class);
        ChildHistoryFragment history = (ChildHistoryFragment) page.pages[0];
        await(() -> history.mProgramList != null && !history.mProgramList.isEmpty());
        assertEquals("h1", history.mProgramList.get(0).programId);

        // on a TV screen the two tabs stand side by side above the page, whose card shows
        ViewGroup tabs = page.tabList;
        assertEquals(2, tabs.getChildCount());
        // The second tab starts at or right of the first tab's right edge, and the pager starts
        // below the tabs.
        assertTrue(tabs.getChildAt(0).getWidth() > 0 && tabs.getChildAt(1).getLeft() >= tabs.getChildAt(0).getRight());
        assertTrue(page.viewPager.getTop() >= tabs.getBottom());
        await(() -> history.mProgramGridView.getChildCount() > 1);
        View card = history.mProgramGridView.getChildAt(0);
        assertTrue(card.isShown() && card.getWidth() > 0 && card.getHeight() > 0);
        // each card's title shows whole under it, focused or not
        android.widget.TextView title = history.mProgramGridView.getChildAt(1).findViewById(BaseCore.ResourceIds.show_title_view);
        // The title is at least one line plus its padding high, so its text is not cut off.
        assertTrue(title.isShown() && title.getHeight() >= title.getLineHeight() + title.getPaddingTop() + title.getPaddingBottom());
        // and the card fits whole in its frame, beside the first card
        View image = history.mProgramGridView.getChildAt(1).findViewById(BaseCore.ResourceIds.child_card);
        // The picture's parent is at least as wide as the picture, and the second card shares the
        // first card's top, so both cards sit in one row.
        assertTrue(((View) image.getParent()).getWidth() >= image.getWidth() && image.getWidth() > 0);
        assertEquals(card.getTop(), history.mProgramGridView.getChildAt(1).getTop());
        // The title's position before focus, compared after focus has left the card.
        int titleTop = card.findViewById(BaseCore.ResourceIds.show_title_view).getTop();
        // the remote moves the focus from the tabs down onto the card
        TvScreen.press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN from the tabs moves focus onto the first card.
        assertTrue(card.isFocused());
        title = card.findViewById(BaseCore.ResourceIds.show_title_view);
        assertTrue(title.getHeight() >= title.getLineHeight() + title.getPaddingTop() + title.getPaddingBottom());
        // the focused card stands in a frame, clear inside, that the next card's picture stays clear of; the card it leaves keeps nothing behind
        assertNull(((GradientDrawable) card.getBackground()).getColor());
        int[] at = new int[2];
        image.getLocationOnScreen(at);
        // The next card's picture starts at or right of the focused card's right edge.
        assertTrue(at[0] >= card.getRight());
        TvScreen.press(page, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(history.mProgramGridView.getChildAt(1).isFocused());
        // Once focus moves on, the first card's background is fully transparent.
        assertEquals(PixelFormat.TRANSPARENT, card.getBackground().getOpacity());
        // and its title stands where it stood before it had the focus, in line with the others
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the focus animation's time has run, the title is back at its earlier top.
        assertEquals(titleTop, card.findViewById(BaseCore.ResourceIds.show_title_view).getTop());
    }

    @Test
    public void aWatchedProgramOpensFromTheHistoryPageAndPlaysTheM3u8ThatTheServerGaveWithIt() throws Exception {
        ProgramHistory watched = new ProgramHistory();
        watched.programId = "h2";
        watched.showName = "Fox";
        watched.showVthumbUrl = "http://img.example/fox.png";
        // The last-watched video and its sequence must match the detail answer below, so that
        // playback starts at v1.
        watched.lastTimeVideoId = "v1";
        watched.lastTimeSequence = "1";
        assertTrue(watched.update(false));
        String url = "http://localhost/h2.m3u8";
        // Registers the link with ShadowMediaPlayer, with a 60 s duration and no preparation
        // delay, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the history's fast-play data, with its m3u8 inline
        MtopContentStore.put("mtop.wenyu.video.drarazo.info", "1.0",
                "{\"infos\":[{\"type\":\"1\",\"id\":\"h2\",\"m3u8\":" + JSONObject.quote("{\"vid\":\"v1\",\"m3u8Url\":\"" + url + "\"}") + "}]}");
        // Detail answer for h2 listing video v1, sequence 1, 600 s long, under the key the detail
        // page reads.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.show.detail", null, "{\"show\":{\"programId\":\"h2\",\"showName\":\"Fox\"},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600}]}}");

        // the pages' preloads, as the app's idle job finds them
        PreloadManager.getInstance().preloadAll();
        PersonalDataActivity page = open(Route.fromPath("history"), PersonalDataActivity.class);
        ChildHistoryFragment history = (ChildHistoryFragment) page.pages[0];
        // Waits for both the history card and the preloaded fast-play data for type "1" and id h2,
        // so that the click below finds the link already cached.
        await(() -> history.mProgramGridView.getChildCount() > 0 && DraraZoDataManager.getInstance().getCdnData("1", "h2") != null);
        // Clicking the card opens the detail page for the watched program.
        history.mProgramGridView.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildDetailActivity.class.getName(), intent.getComponent().getClassName());
        ChildDetailActivity detail = Robolectric.buildActivity(ChildDetailActivity.class, intent).setup().get();
        // Playback starts asynchronously; the program and video then playing must be h2 and v1.
        await(detail.videoView::isPlaying);
        assertEquals("h2", detail.videoView.getProgram().programId);
        assertEquals("v1", detail.videoView.getPlayStatus().videoId);
        assertTrue(detail.videoView.isPlaying());
    }
}
