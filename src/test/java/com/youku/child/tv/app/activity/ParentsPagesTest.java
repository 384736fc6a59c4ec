/*
 * Routes tv_child_yingshi links to the parents' pages and checks each built activity against
 * answers preset in MtopContentStore: the QR-code page against a vote detail, the blacklist
 * against program and star lists plus the local history, and the personal centre's tabs against
 * its pager. Before each test AppUnderTest is readied and the store emptied; afterwards the parent
 * is logged out and the store emptied again, so neither a login nor a preset answer carries into
 * the next test. Answers arrive off the main thread, so settle() polls a condition while idling
 * the main looper rather than asserting at once.
 */
package com.youku.child.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.router.Route;

import mtopsdk.mtop.intf.MtopContentStore;

import com.youku.child.tv.app.AppUnderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages that the parents' side opens through the router: the activity QR code, the blacklist, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ParentsPagesTest {

    @Before
    public void currentApplication() {
        AppUnderTest.ready();
        MtopContentStore.clear();
    }

    @After
    public void clearServer() throws Exception {
        AppUnderTest.logOut();
        MtopContentStore.clear();
    }

    /**
     * Starts the route for the link, failing the test if the router refuses it, and returns the
     * intent the application recorded as started. The caller builds the activity from this intent
     * so the page reads the link's query as the router passed it on.
     */
    private static Intent routed(String link) {
        assertTrue(Route.fromUri(Uri.parse(link)).start(RuntimeEnvironment.getApplication()));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls done at most 40 times, sleeping 50 ms and idling the main looper after each miss, so
     * it waits about 2 s at most. It returns quietly on timeout and leaves the failure to the
     * assertions that follow.
     */
    private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 40 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = app.start.TvScreen.QUALIFIERS)
    public void qrCodePageDrawsTheCodeOfTheActivitysPage() throws Exception {
        // Preset answer for the detail request; the last assertion checks that the request itself
        // carried activityId a7 taken from the link's query.
        MtopContentStore.put("mtop.youku.kids.ykzk.vote.detail", null,
                "{\"activityId\":\"a7\",\"title\":\"Draw\",\"jumpUrl\":\"https://example.org/a7\",\"ottBgPic\":\"bg.png\"}");
        Intent intent = routed("tv_child_yingshi://activity_qrcode?activityId=a7&url=https%3A%2F%2Fexample.org%2Fa7");
        assertEquals(ChildQrCodeActivity.class.getName(), intent.getComponent().getClassName());
        final ChildQrCodeActivity page = Robolectric.buildActivity(ChildQrCodeActivity.class, intent).setup().get();
        // activityDetail stays null until the detail answer has been handled, so it marks the end
        // of loading.
        settle(() -> page.activityDetail != null);

        assertEquals("a7", page.activityDetail.activityId);
        assertNotNull(page.activityDetail.qrcode_bitmap);
        // on a TV the code stands whole in the middle of the screen, over the page's picture
        int[] at = new int[2];
        page.qrcodeImage.getLocationInWindow(at);
        // The code must be shown with a width, start away from the window's top-left corner and
        // end strictly inside 1280 by 720, so no part of it is cut off.
        assertTrue(page.qrcodeImage.isShown() && page.qrcodeImage.getWidth() > 0 && at[0] > 0 && at[1] > 0
                && at[0] + page.qrcodeImage.getWidth() < 1280 && at[1] + page.qrcodeImage.getHeight() < 720);
        assertTrue(MtopContentStore.getRequests().stream().anyMatch(
                request -> "mtop.youku.kids.ykzk.vote.detail".equals(request.getApiName())
                        && request.getData().contains("\"activityId\":\"a7\"")));
    }

    @Test
    public void qrCodePageWithoutAnAnswerShowsNoCode() throws Exception {
        // No answer is preset here, so the detail request gets nothing useful back; the page must
        // still take its loading view away and leave activityDetail null.
        Intent intent = routed("tv_child_yingshi://activity_qrcode?activityId=a7&url=x");
        final ChildQrCodeActivity page = Robolectric.buildActivity(ChildQrCodeActivity.class, intent).setup().get();
        // The loading view being detached from its parent marks that loading ended, whether or not
        // a detail arrived.
        settle(() -> page.loadingView.getParent() == null);
        assertNull(page.loadingView.getParent());
        assertNull(page.activityDetail);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = app.start.TvScreen.QUALIFIERS)
    public void blacklistAsksALoggedOutParentToLogInAndClosesWithTheDialog() {
        Intent intent = routed("tv_child_yingshi://blacklist");
        assertEquals(ChildBlackListActivity.class.getName(), intent.getComponent().getClassName());
        ChildBlackListActivity page = Robolectric.buildActivity(ChildBlackListActivity.class, intent).setup().get();
        // Logged out, the login dialog is already showing when setup returns, before any looper
        // idle.
        assertTrue(page.loginDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // a card in the middle of the screen, its title over its one button, Log in; the rest stays hidden
        android.view.View card = page.loginDialog.findViewById(BaseCore.ResourceIds.dialog_layout);
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // Centring check: twice the left edge plus the width equals 1280 only when the card is
        // centred, e.g. a 600-wide card at x 340 gives 680 + 600 = 1280. Two pixels of slack allow
        // for rounding, and the same test runs vertically against 720.
        assertTrue(Math.abs(at[0] * 2 + card.getWidth() - 1280) <= 2 && Math.abs(at[1] * 2 + card.getHeight() - 720) <= 2);
        app.start.TvScreen.assertLaidOut(page.loginDialog.titleView, page.loginDialog.positiveButton);
        int[] button = new int[2];
        page.loginDialog.titleView.getLocationOnScreen(at);
        page.loginDialog.positiveButton.getLocationOnScreen(button);
        // The title's bottom edge must not pass the button's top edge, so the title sits wholly
        // above the button.
        assertTrue(at[1] + page.loginDialog.titleView.getHeight() <= button[1]);
        assertEquals(page.getString(BaseCore.StringIds.login), page.loginDialog.positiveButton.getText().toString());
        assertTrue(!page.loginDialog.negativeButton.isShown() && !page.loginDialog.messageView.isShown()
                && !page.loginDialog.loadingView.isShown());
        // Closing the dialog finishes the page once the looper has run, so a logged-out parent
        // never stays on the blacklist.
        page.loginDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = app.start.TvScreen.QUALIFIERS)
    public void signedInTheBlacklistListsTheServersProgramsAndStarsAndOkRemovesAProgram() throws Exception {
        // Logged in, the page loads the server's blacklists instead of showing the login dialog.
        AppUnderTest.logIn();
        // Two local history entries: Owl is only watched, while Cats shares programId p2 with an
        // entry of the server's blacklist below. update(false) must succeed for both, or the page
        // would have no history to read.
        com.youku.child.tv.base.entity.program.ProgramHistory watched = new com.youku.child.tv.base.entity.program.ProgramHistory();
        watched.programId = "h1";
        watched.showName = "Owl";
        watched.showVthumbUrl = "http://img.example/owl.png";
        assertTrue(watched.update(false));
        com.youku.child.tv.base.entity.program.ProgramHistory blocked = new com.youku.child.tv.base.entity.program.ProgramHistory();
        blocked.programId = "p2";
        blocked.showName = "Cats";
        blocked.showVthumbUrl = "http://img.example/cats.png";
        assertTrue(blocked.update(false));
        // Server answers: two blacklisted programs, two blacklisted stars (one without a name),
        // and a plain ok for delete and add, so both Block and removal succeed later.
        MtopContentStore.put("mtop.yunos.alitv.child.blacklist.get", null,
                "[{\"programId\":\"p1\",\"showName\":\"Bears\"},{\"programId\":\"p2\",\"showName\":\"Cats\"}]");
        MtopContentStore.put("mtop.youku.kids.xxyk.star.blacklist", null, "[{\"starId\":\"s1\",\"name\":\"Pig\"},{\"starId\":\"s2\"}]");
        MtopContentStore.put("mtop.yunos.alitv.child.blacklist.delete", null, "\"ok\"");
        MtopContentStore.put("mtop.yunos.alitv.child.blacklist.add", null, "\"ok\"");
        app.start.TvScreen.useRemote();
        // offline the box reads its own history at once, while the blacklist's answer comes late
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // Taking the network away and refreshing the monitor makes the page read its history
        // offline, while answerLate holds every server answer back by 1.5 s. Once the history is
        // there, programBlackList must still be null.
        shadowOf(net).setActiveNetworkInfo(null);
        app.account.NetworkMonitor.refreshNetworkState(app.account.NetworkMonitor.getInstance());
        MtopContentStore.answerLate(1500);
        final ChildBlackListActivity page = Robolectric.buildActivity(ChildBlackListActivity.class,
                routed("tv_child_yingshi://blacklist")).setup().get();
        settle(() -> page.programHistories != null);
        assertNull(page.programBlackList);
        // The saved network info is put back and the delay dropped, then the test waits until the
        // page has counted LOAD_COUNT loads.
        shadowOf(net).setActiveNetworkInfo(online);
        app.account.NetworkMonitor.refreshNetworkState(app.account.NetworkMonitor.getInstance());
        MtopContentStore.answerLate(0);
        settle(() -> page.loadCount >= ChildBlackListActivity.LOAD_COUNT);

        // Bears and Cats come from the server's program list; both stars count, including the one
        // without a name.
        assertEquals(2, page.programAdapter.getItemCount());
        // the blocked Cats, though watched, shows only in the blocked row
        assertEquals(1, page.historyAdapter.getItemCount());
        assertEquals(2, page.starAdapter.getItemCount());
        assertTrue(page.isBlacklisted("p1") && page.isBlacklisted("p2"));
        // the two cards stand side by side on the TV screen
        android.view.View first = page.programBlackListView.getChildAt(0);
        // A first card narrower than half of 1280 leaves room for a second, which must begin at or
        // right of the first card's right edge.
        assertTrue(first.getWidth() < 640 && page.programBlackListView.getChildAt(1).getLeft() >= first.getRight());
        // each shows its remove mark, and the watched programs' row stands whole below
        android.widget.TextView mark = (android.widget.TextView) ((android.view.ViewGroup) ((app.card.DeleteCard)
                ((app.child.card.BlackListProgramHolder) page.programBlackListView.getChildViewHolder(first)).getCard(4)).view).getChildAt(0);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getText().length() > 0);
        android.view.View row = page.historyListView.getChildAt(0);
        // The history row must be at least as tall as its card, so the card is not clipped.
        assertTrue(row.getHeight() >= row.findViewById(BaseCore.ResourceIds.child_card).getHeight());
        // DOWN from the tab reaches a blacklisted card, DOWN again the watched card, which shows its Block button
        app.start.TvScreen.press(page, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(((app.child.card.BlackListProgramHolder) page.programBlackListView.getChildViewHolder(first)).cardView.isFocused());
        app.start.TvScreen.press(page, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        app.child.card.BlackListProgramHolder watchedCard = (app.child.card.BlackListProgramHolder) page.historyListView.getChildViewHolder(row);
        assertTrue(watchedCard.cardView.isFocused());
        // the page's focus root draws the focused card grown to its 1.05 scale
        app.start.TvScreen.draw(page.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        app.start.TvScreen.draw(page.getWindow().getDecorView());
        assertEquals(1.05f, watchedCard.cardView.getScaleX(), 0.001f);
        app.start.TvScreen.assertLaidOut(watchedCard.actionButton);
        int blockHeight = watchedCard.actionButton.getHeight();
        // Re-measuring with unspecified specs must give back the laid-out height, so the Block
        // button is not squeezed by its parent.
        watchedCard.actionButton.measure(0, 0);
        assertEquals(watchedCard.actionButton.getMeasuredHeight(), blockHeight);

        // Block moves Owl to the blocked row as a blocked program, with its remove mark
        watchedCard.actionButton.performClick();
        settle(() -> page.programAdapter.getItemCount() == 3);
        app.child.card.BlackListProgramHolder owl = (app.child.card.BlackListProgramHolder)
                page.programBlackListView.getChildViewHolder(page.programBlackListView.getChildAt(0));
        assertEquals("Owl", owl.data.showName);
        // Owl's holder now counts as in the blacklist and not in add mode, and its delete card
        // shows.
        assertTrue(owl.inBlackList && !owl.addMode && ((app.card.DeleteCard) owl.getCard(4)).view.isShown());
        assertEquals(0, page.historyAdapter.getItemCount());

        // Clicking the blocked Owl card removes it through the delete request; the row falls back
        // to two with Bears first and a removal toast is shown.
        owl.cardView.performClick();
        settle(() -> page.programAdapter.getItemCount() == 2);
        assertEquals("Bears", page.programBlackList.get(0).showName);
        assertEquals(page.getString(app.BaseStringIds.child_blacklist_remove_success),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalCentreTabsAndPagesFollowEachOther() {
        // The history link opens the personal centre with two pages and two tabs, starting on page
        // 0.
        Intent intent = routed("tv_child_yingshi://history");
        assertEquals(PersonalDataActivity.class.getName(), intent.getComponent().getClassName());
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        assertEquals(2, page.pagerAdapter.getCount());
        assertEquals(2, page.tabAdapter.getItemCount());

        assertEquals(0, page.viewPager.getCurrentItem());
        // Selecting tab 1 moves the pager to page 1 once the looper has run.
        page.tabAdapter.setSelectedPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.viewPager.getCurrentItem());
    }
}
