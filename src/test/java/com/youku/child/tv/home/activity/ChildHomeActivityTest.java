/*
 * Runs the child home under Robolectric from a launcher start. Each test puts a home page into
 * MtopContentStore under HOME_API, builds SplashActivity to get the link it fires, and builds
 * ChildHomeActivity from that intent. await and idleMainLooper move both real time and looper time
 * forward, so that the first-start guide, the data load, the speech engine and focus recovery can
 * finish. Layout checks compare view positions with the 1280 x 720 screen, and the drawing check
 * renders it natively. The device level is set before each test; after each test the stub store is
 * emptied and inflation is finished, so that no test is answered with another's page.
 */
package com.youku.child.tv.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.child.guide.ChildGuidePageDialog;
import app.device.performance.DeviceLevelCenter;
import app.child.home.HomePresenter;
import app.focus.selector.DrawableSelector;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import app.start.TvScreen;
import app.tts.PlayTrack;
import app.tts.TtsManager;

import cn.braletor.ott.SplashActivity;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.activity.ChildSearchActivity;
import com.youku.child.tv.app.activity.manager.DialogActivity;
import com.youku.child.tv.home.widget.item.ItemChildPbBanner;
import com.youku.child.tv.home.widget.item.ItemChildVip;
import com.youku.child.tv.home.widget.item.ItemMireRenWin;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.uikit.item.impl.video.ItemVideoClassic;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;
import com.youku.uikit.item.impl.classic.ItemClassic;
import com.youku.uikit.widget.SphereLoadingView;
import com.yunos.tv.media.view.TVBoxVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopContentStore;

/**
 * The child home, opened by the link that the launcher turns every start into, shows the home page the server gives,
 * or its error view, whose button asks again; its top bar's buttons open their pages. All on a TV screen: the page framework
 * keeps its screen measures for the process, so its tests share one screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreen.QUALIFIERS)
public class ChildHomeActivityTest {
    /**
     * The stub store key; every test puts its page under this name with version 2.0.
     */
    private static final String HOME_API = "mtop.youku.huluwa.dispatcher.ott.home";

    /**
     * A TV of level 1, which speaks: the test device reports no memory, so on two cores the boot would rate it 0, too
     * weak for speech; the speech engine is made once, at the first page's start, and keeps what it found then.
     */
    @Before
    public void aTvThatSpeaks() {
        // deviceLevel is a static field, so the value stays for the whole process; it is set
        // before each test because the speech engine can be made by whichever test starts a page
        // first.
        DeviceLevelCenter.deviceLevel = 1;
    }

    @After
    public void clearServer() {
        // Emptying the store keeps one test's page from answering the next test's request.
        MtopContentStore.clear();
        AppUnderTest.finishInflating();
    }

    /**
     * Polls done up to 250 times, each round moving the looper's clock 20 ms and sleeping 20 ms of
     * real time, so at most about 5 s of each. On timeout it returns quietly and leaves the
     * failure to the asserts that follow, and it always runs the looper once more at the end.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * One module m1 holding one component c1 with two items, i1 and i2, nested by level from 0 to
     * 3.
     */
    private static final String HOME_PAGE = "{\"id\":\"homepage\",\"level\":0,\"type\":\"0\",\"nodes\":["
            + "{\"id\":\"m1\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"c1\",\"level\":2,\"type\":\"199\",\"nodes\":["
            + "{\"id\":\"i1\",\"level\":3,\"type\":\"0\"},{\"id\":\"i2\",\"level\":3,\"type\":\"0\"}]}]}]}";

    /** The home as the launcher opens it, with nothing kept from an earlier load. */
    private static ChildHomeActivity open() {
        DataProvider data = DataProvider.getGlobalInstance();
        // The memory cache and the disk entry for the home key are both dropped, so the home has
        // to ask the server.
        data.clearAllMemCache();
        data.getDiskCache().remove(DataProvider.getCacheKey(HomePresenter.CHILD_HOME_NAMESPACE, HomePresenter.getHomePageKey()));
        // SplashActivity gets a MAIN intent, as from the launcher; the intent it starts is taken
        // from the queue and must resolve through the package manager to ChildHomeActivity.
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
        // The load is asynchronous, so the test waits until homeData is set.
        await(() -> home.homeData != null);

        assertNotNull(home.homeData);
        assertEquals("homepage", home.homeData.id);
        assertEquals(1, home.dataStatus);
        assertTrue(home.homeData.nodes.get(0).isModuleNode());
        // the first start's guide holds the page back until its pages have turned
        assertTrue(home.homeController.isGuideShowing());
        assertTrue(home.mTabPageForm.isEmpty());
        // LEFT back to the first page, RIGHT on to the last, which stays up for its 15 s
        ChildGuidePageDialog guide = home.homeController.guideDialog;
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, guide.pager.getCurrentItem());
        // the page's start brings up the speech engine on the pool's shared handler thread
        await(TtsManager::isInited);
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // 14 s of looper time is still short of the last page's 15 s, so the guide must still be
        // up.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertTrue(home.homeController.isGuideShowing());
        assertEquals(1, guide.pager.getCurrentItem());
        // the age page is the last: its buttons' focus render runs (state 1, started) and the age prompt is spoken
        assertTrue(guide.pagerAdapter.getFocusLayout().getFocusRender().getState() == 1 && guide.ttsSpoken);
        String prompt = home.getString(StringResources.child_guide_baby_info_tts);
        // The track's end time is set only once the synthesizer has answered, so the wait covers
        // the whole round trip on the handler thread.
        await(() -> TtsManager.getInstance().playTrack != null && prompt.equals(TtsManager.getInstance().playTrack.ttsText)
                && TtsManager.getInstance().playTrack.endTime > 0);
        // the synthesizer was handed the prompt, and its answer (no speech service here) came back on that thread
        PlayTrack spoken = TtsManager.getInstance().playTrack;
        assertTrue(spoken != null && prompt.equals(spoken.ttsText) && spoken.endTime > 0);
        // 2 more seconds bring the total to 16 s, past the 15 s, so the dialog has closed; another
        // 60 s let the controller drop the guide and fill the tab pages.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(guide.isShowing());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(home.homeController.isGuideShowing());
        assertFalse(home.mTabPageForm.isEmpty());
    }

    @Test
    public void aHomeWhoseActorListComesWithoutItemsStillLoads() throws Exception {
        // Replacing the closing brackets adds a component c2, with no nodes key, after c1 in the
        // same module; the string occurs only once, at the very end.
        MtopContentStore.put(HOME_API, "2.0", HOME_PAGE.replace("]}]}]}", "]},{\"id\":\"c2\",\"level\":2,\"type\":\"113\"}]}]}"));
        ChildHomeActivity home = open();
        await(() -> home.homeData != null);
        assertNotNull(home.homeData);
        assertEquals("homepage", home.homeData.id);
    }

    @Test
    public void aFailingServerShowsTheErrorViewWhoseButtonLoadsTheHomeOnceTheServerAnswers() throws Exception {
        // The store is empty here, so the home request finds no answer and the error view comes
        // up.
        TvScreen.useRemote();
        ChildHomeActivity home = open();
        // the first start's guide holds the page back until its pages have turned
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        await(() -> home.mErrorView != null && home.mErrorView.getVisibility() == View.VISIBLE);
        assertNull(home.homeData);
        assertEquals(View.VISIBLE, home.mErrorView.getVisibility());

        // The page is stored before the retry press, so the repeated request finds it.
        MtopContentStore.put(HOME_API, "2.0", HOME_PAGE);
        View retry = home.mErrorView.findViewById(ViewIds.yk_empty_btn);
        // The center press goes to the focused view, so the retry button must already hold the
        // focus and have a real height.
        assertTrue(retry.isFocused() && retry.getHeight() > 0);
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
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
            // Each click must start one activity; getNextStartedActivity takes it off the queue,
            // so the next round sees only the next button's intent.
            bar.getChildAt(i).performClick();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(pages[i], RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0).activityInfo.name);
        }
    }

    /** The views of this type on screen. */
    private static List<View> shown(View view, Class<?> type, List<View> found) {
        // A view counts only if it is of the type, is shown and has some visible rect; the walk
        // still goes through every child of any ViewGroup, whether or not the group itself
        // matched.
        if (type.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShippedHomeShowsItsTwoCardsOnATvAndTheRemoteMovesBetweenThem() throws Exception {
        // the home of the start's example server content (build/server), with a second row below the screen
        String shipped = new String(Files.readAllBytes(Paths.get("build/server/" + HOME_API + "@2.0.json")), StandardCharsets.UTF_8);
        // Cutting at the last ]} drops the root's closing brackets, so m2 is added as the last of
        // the shipped modules and the appended text closes the root again.
        MtopContentStore.put(HOME_API, "2.0", shipped.substring(0, shipped.lastIndexOf("]}")) + ",{\"id\":\"m2\",\"level\":1,\"type\":\"34\","
                + "\"nodes\":[{\"id\":\"c2\",\"level\":2,\"type\":\"199\",\"nodes\":[{\"id\":\"i3\",\"level\":3,\"type\":\"0\","
                + "\"layout\":{\"width\":810,\"height\":360},\"data\":{\"title\":\"Below\"}}]}]}]}");
        DataProvider.getGlobalInstance().clearAllMemCache(); // a new process: no home kept from an earlier test
        TvScreen.useRemote();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class, link).setup().get();
        // the first start's guide turns its pages before the home shows
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        View screen = home.getWindow().getDecorView();
        // The card of type 0 in the added row lies below the screen and has no visible rect, so
        // only the two shipped cards count.
        await(() -> shown(screen, ItemClassic.class, new ArrayList<>()).size() == 2);

        assertEquals(1280, screen.getWidth());
        assertEquals(720, screen.getHeight());
        // Touch mode is off, so focus moves by keys alone.
        assertFalse(screen.isInTouchMode());
        List<View> cards = shown(screen, ItemClassic.class, new ArrayList<>());
        assertEquals(2, cards.size());
        int[] at = new int[2];
        for (View card : cards) {
            card.getLocationInWindow(at);
            assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
            assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + card.getWidth() <= 1280 && at[1] + card.getHeight() <= 720);
        }
        assertTrue(shown(screen, SphereLoadingView.class, new ArrayList<>()).isEmpty());
        // the top bar's buttons (the shipped preset) read side by side above the cards
        ViewGroup bar = ChildHomeActivity.getTopBar(home);
        assertEquals(3, bar.getChildCount());
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = bar.getChildAt(i);
            button.getLocationInWindow(at);
            // Every button sits in the top half of the screen (360 of 720), each starting at or
            // past the right edge of the one before it, and its text view has a real width.
            assertTrue(button.isShown() && at[0] >= 0 && at[0] + button.getWidth() <= 1280 && at[1] + button.getHeight() <= 360);
            assertTrue(i == 0 || button.getLeft() >= bar.getChildAt(i - 1).getRight());
            assertTrue(((android.widget.TextView) button.findViewById(ViewIds.child_capsule_text)).getWidth() > 0);
        }

        // Which card is on the left is decided by position, not by the order that shown found them
        // in.
        View left = cards.get(0).getLeft() < cards.get(1).getLeft() ? cards.get(0) : cards.get(1);
        View right = left == cards.get(0) ? cards.get(1) : cards.get(0);
        await(() -> left.isFocused() || right.isFocused());
        // the page's focus recovery, 30 ms after its data, ends its layout state, which holds the keys
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        boolean leftFirst = left.isFocused();
        // The press goes from whichever card got the focus to the other one, and the next press
        // brings it back.
        TvScreen.press(home, leftFirst ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(leftFirst ? right.isFocused() : left.isFocused());
        TvScreen.press(home, leftFirst ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(leftFirst ? left.isFocused() : right.isFocused());
        // the focused card's orange mark stands inside it, above its title, which reads whole
        ItemClassic card = (ItemClassic) (leftFirst ? left : right);
        // Renders the screen and scans every pixel: each pixel of the mark's exact colour must lie
        // inside the focused card's visible rect and outside its title box, and at least one such
        // pixel must be found.
        Bitmap shot = TvScreen.draw(screen);
        // The title element's layout rect is relative to the card, so it is shifted by the card's
        // visible top-left corner into screen coordinates.
        Rect inCard = new Rect(), title = new Rect(card.mCloudView.getElement("title_container_focus", true).getLayoutRect());
        card.getGlobalVisibleRect(inCard);
        title.offset(inCard.left, inCard.top);
        int mark = 0;
        for (int x = 0; x < 1280; x++) {
            for (int y = 0; y < 720; y++) {
                if (shot.getPixel(x, y) == 0xFFFF9A1F) {
                    assertTrue(x + "," + y + " " + inCard + " " + title, inCard.contains(x, y) && !title.contains(x, y));
                    mark++;
                }
            }
        }
        assertTrue(mark > 0);
        // UP leaves the cards for the top bar, whose focused button opens its page on OK
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(bar.hasFocus());
        // the page root's focus render takes the focused button, and draws its frame round it
        View focused = home.getWindow().getDecorView().findFocus();
        FocusRender render = home.mRootView.getFocusRender();
        assertSame(focused, render.getFocus());
        // The window is drawn so that the selector's drawable has bounds; the frame must contain
        // the button's centre and be at least half as wide as the button.
        TvScreen.draw(home.getWindow().getDecorView());
        Rect frame = ((DrawableSelector) render.getSelector()).drawable.getBounds(), shown = new Rect();
        focused.getGlobalVisibleRect(shown);
        assertTrue(frame + " " + shown, frame.contains(shown.centerX(), shown.centerY()) && frame.width() >= shown.width() / 2);
        // the bar stays out of the way of a list scrolled down to its second row, and shows again at its top
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        await(() -> !bar.isShown());
        assertFalse(bar.isShown());
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_UP);
        await(bar::isShown);
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(bar.hasFocus());
        TvScreen.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on whichever button holds the focus must start some activity.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theVideoWindowMemberAndBannerItemsLayTheirViewsOutInsideTheirItems() throws Exception {
        // One component holds the window, member, banner and video items, placed by their layout
        // margins; the video item sits on a second row by its marginTop of 390 and plays CLIP.
        View screen = openOnABox("{\"id\":\"h\",\"level\":0,\"type\":\"0\",\"nodes\":[{\"id\":\"m\",\"level\":1,"
                + "\"type\":\"34\",\"nodes\":[{\"id\":\"c\",\"level\":2,\"type\":\"199\",\"nodes\":["
                + "{\"id\":\"win\",\"level\":3,\"type\":\"80\",\"layout\":{\"width\":810,\"height\":360},\"data\":{\"title\":\"Win\"}},"
                + "{\"id\":\"vip\",\"level\":3,\"type\":\"51\",\"layout\":{\"marginLeft\":870,\"width\":390,\"height\":360},\"data\":{"
                + "\"extra\":{\"title\":\"Join\",\"uri\":\"tv_child_yingshi://vip\",\"title_1\":\"Redeem\",\"uri_1\":\"tv_child_yingshi://vip\",\"divider\":\"or\"}}},"
                + "{\"id\":\"pb\",\"level\":3,\"type\":\"4001\",\"layout\":{\"marginLeft\":1320,\"width\":408,\"height\":360},"
                + "\"nodes\":[{\"id\":\"b1\",\"level\":3,\"type\":\"0\",\"layout\":{\"width\":300,\"height\":200},\"data\":{}},{\"id\":\"b2\",\"level\":3,\"type\":\"0\",\"layout\":{\"width\":300,\"height\":200},\"data\":{}}]},"
                + "{\"id\":\"clip\",\"level\":3,\"type\":\"27\",\"layout\":{\"marginTop\":390,\"width\":270,\"height\":150},"
                + "\"data\":{\"title\":\"Clip\",\"bizType\":\"URI\",\"extra\":{\"playUrl\":\"" + CLIP + "\"}}}]}]}]}");
        // The test waits until both the banner and the video item are shown before it picks the
        // items out.
        await(() -> !shown(screen, ItemChildPbBanner.class, new ArrayList<>()).isEmpty() && !shown(screen, ItemVideoClassic.class, new ArrayList<>()).isEmpty());

        View win = shown(screen, ItemMireRenWin.class, new ArrayList<>()).get(0);
        View vip = shown(screen, ItemChildVip.class, new ArrayList<>()).get(0);
        View banner = shown(screen, ItemChildPbBanner.class, new ArrayList<>()).get(0);
        ItemVideoClassic clip = (ItemVideoClassic) shown(screen, ItemVideoClassic.class, new ArrayList<>()).get(0);
        // views[i] lists the child ids checked for items[i]; each child must be shown, be
        // non-empty and lie wholly inside its item, and the item itself must lie inside the 1280 x
        // 720 screen.
        int[][] views = {{ViewIds.child_video_mask, ViewIds.child_video_poster}, {ViewIds.child_item_vip_button,
                ViewIds.child_item_vip_divider, ViewIds.child_item_vip_button1}, {ViewIds.child_content_list},
                {ViewIds.videoWindowContainer, ViewIds.videoInfoContainer}};
        View[] items = {win, vip, banner, clip};
        int[] at = new int[2], in = new int[2];
        for (int i = 0; i < items.length; i++) {
            items[i].getLocationInWindow(in);
            assertTrue(in[0] >= 0 && in[1] >= 0 && in[0] + items[i].getWidth() <= 1280 && in[1] + items[i].getHeight() <= 720);
            for (int id : views[i]) {
                View view = items[i].findViewById(id);
                view.getLocationInWindow(at);
                assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
                assertTrue(at[0] >= in[0] && at[1] >= in[1] && at[0] + view.getWidth() <= in[0] + items[i].getWidth()
                        && at[1] + view.getHeight() <= in[1] + items[i].getHeight());
            }
        }
        View button = vip.findViewById(ViewIds.child_item_vip_button), button1 = vip.findViewById(ViewIds.child_item_vip_button1);
        // The member item's row reads left to right: button, then divider, then button1, with no
        // overlap.
        assertTrue(button1.getLeft() >= vip.findViewById(ViewIds.child_item_vip_divider).getRight()
                && vip.findViewById(ViewIds.child_item_vip_divider).getLeft() >= button.getRight());
        assertTrue(((android.view.ViewGroup) banner.findViewById(ViewIds.child_content_list)).getChildCount() > 0);
        // the video item, whose component the focus selects, hands its url to the page's player
        await(() -> clip.getVideoWindowHolder() != null);
        assertTrue(clip.getVideoWindowHolder() instanceof VideoHolderCommon);
        TVBoxVideoView player = ((VideoHolderCommon) clip.getVideoWindowHolder()).mVideoView;
        // The shadow media player knows CLIP from the MediaInfo that openOnABox registered, so it
        // can prepare it and report playing.
        assertEquals(CLIP, player.getPlaybackInfo().getString("uri"));
        assertTrue(player.isPlaying());
        // while it plays, its window shows neither the error page nor the loading ring over the video
        View center = ((VideoHolderCommon) clip.getVideoWindowHolder()).mMediaCenterView;
        assertFalse(center.findViewById(app.resources.ViewIds.view_error).isShown() || center.findViewById(ViewIds.view_loading).isShown());
    }

    @Test
    public void aVideoItemWithoutABusinessTypePlaysItsUrl() throws Exception {
        // The same video item as before, alone in its component, with no bizType in its data.
        View screen = openOnABox("{\"id\":\"h\",\"level\":0,\"type\":\"0\",\"nodes\":[{\"id\":\"m\",\"level\":1,"
                + "\"type\":\"34\",\"nodes\":[{\"id\":\"c\",\"level\":2,\"type\":\"199\",\"nodes\":["
                + "{\"id\":\"clip\",\"level\":3,\"type\":\"27\",\"layout\":{\"width\":270,\"height\":150},"
                + "\"data\":{\"title\":\"Clip\",\"extra\":{\"playUrl\":\"" + CLIP + "\"}}}]}]}]}");
        await(() -> !shown(screen, ItemVideoClassic.class, new ArrayList<>()).isEmpty());

        // the item's url alone makes it a url video, which the page's player plays
        ItemVideoClassic clip = (ItemVideoClassic) shown(screen, ItemVideoClassic.class, new ArrayList<>()).get(0);
        await(() -> clip.getVideoWindowHolder() != null);
        TVBoxVideoView player = ((VideoHolderCommon) clip.getVideoWindowHolder()).mVideoView;
        assertEquals(CLIP, player.getPlaybackInfo().getString("uri"));
        assertTrue(player.isPlaying());
    }

    /** The home with this page from the server, started from the launcher on a box, once its guide has gone; its screen. */
    private static View openOnABox(String page) {
        // Registers CLIP with ShadowMediaPlayer as 60000 ms long with a 0 ms preparation delay, so
        // preparing it succeeds at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(CLIP)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MtopContentStore.put(HOME_API, "2.0", page);
        // Only the memory cache is cleared here; open also drops the disk entry for the home key.
        DataProvider.getGlobalInstance().clearAllMemCache();
        TvScreen.useRemote();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ActivityController<ChildHomeActivity> controller = Robolectric.buildActivity(ChildHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // 60 s of looper time let the first-start guide run out before the window gets the focus.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // the guide has gone: the home's window has the focus, as on a box
        controller.windowFocusChanged(true);
        return controller.get().getWindow().getDecorView();
    }

    /**
     * The clip URL shared by the page JSON, the shadow media player's registration and the player
     * asserts.
     */
    private static final String CLIP = "http://localhost/clip.mp4";
}
