/*
 * Every test opens pages by link, the way server data does. open resolves the link through the
 * manifest, builds the named activity with it, and gives background work about a second of real
 * time. What a page asked for is read from the requests the store records, and what it handed over
 * to is read from the started-activity queue. The first test walks the PAGES table. The others
 * store fixed answers first and then check layout, focus and key travel on a TV screen, the
 * late-loading tab page, and the welcome detour of the home link. The store and the queue are
 * shared within a test, so each step clears them before the page whose effects it reads.
 */
package cn.braletor.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.start.TvScreen;

import com.youku.business.vip.family.VipFamilyAddActivity;
import com.youku.business.vip.order.OrderListActivity;
import com.youku.business.vip.family.VipFamilySharedActivity;
import com.youku.business.vip.family.widget.VipShipButton;
import com.youku.business.vip.renewal.VipRenewalManagerActivity;
import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.activity.ChildWelcomeActivity;
import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.child.tv.home.activity.ChildTabActivity;
import com.yunos.tv.yingshi.boutique.R;
import com.yunos.tv.yingshi.vip.cashier.TboDianboActivity;

import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pages that server data links to (the member profile's buttons and cards, home items) answer their app-scheme
 * hosts in the manifest: each opens from its link and asks its server for its content, or goes on to the page that it
 * hands over to.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedPagesTest {

    /** Link (host and query), the page that answers it, the server API that it asks, the host that it goes on to. */
    private static final String[][] PAGES = {
            {"vip_cashier_business?sceneType=floatCashier", "com.youku.business.cashier.CashierActivity",
                    "mtop.alidme.xottp.pay.floatcashierdesk.get", "vip_cashier_desk_vip_buy"},
            {"tbo_membercenter", "com.yunos.tv.yingshi.vip.cashier.TboMemberCenterActivity", null, "vip_profile"},
            {"vipfamily_code", "com.youku.business.vip.family.VipFamilySharedActivity",
                    "mtop.youku.vip.family.share.qrcode.get", null},
            {"vipfamily_add", "com.youku.business.vip.family.VipFamilyAddActivity", "mtop.youku.vip.family.add.page.get", null},
            {"order_list", "com.youku.business.vip.order.OrderListActivity", "mtop.tvdesktop.tabs.list", null},
            {"page_home", "com.youku.business.vip.order.PageHomeActivity", null, null},
            {"vip_sign_manage", "com.youku.business.vip.renewal.VipRenewalManagerActivity",
                    "mtop.alidme.xottp.renewal.manage.get", null},
            {"vip_my_welfare_new", "com.yunos.tv.yingshi.vip.member.VipMyWelfareActivityNew",
                    "mtop.tvtrade.cardcoupon.getCardCouponTypeList", null},
            {"yingshi_bought_new", "com.yunos.tv.yingshi.vip.member.YingShiBoughtNewActivity",
                    "mtop.alidme.xtop.trade.order.user.list", null},
            {"vip_exchange", "com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity",
                    "mtop.alime.xottp.auth.cross.login.get", null},
            {"vip_bind_phone?title=Bind", "com.yunos.tv.yingshi.vip.activity.VipBindPhoneActivity", null, null},
            {"charge_type?charge_id=7", "com.yunos.tv.yingshi.vip.cashier.ChargeTypeActivity", null, "vip_qrcode_buy"},
            {"charge_vip?id=7&name=Show&channel=2&charge=%7B%22packageId%22%3A%22p7%22%7D",
                    "com.yunos.tv.yingshi.vip.cashier.ChargeVipActivity", null, null},
            {"favour_bought_content?pkgid=7&title=Pack", "com.yunos.tv.yingshi.vip.cashier.FavourBoughtContentActivity",
                    "mtop.yunos.alitv.charge.pkg.programs.get", null},
            {"macvip_new", "com.yunos.tv.yingshi.vip.cashier.HardwareTiedSaleActivity",
                    "mtop.alidme.xtop.trade.cyclebuy.query", null},
            {"order2_code?order_id=7&order_type=1", "com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity",
                    "mtop.alidme.xtop.tv.product.purchasable.get", null},
            {"order2_code_common?qr_type=1", "com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity",
                    "mtop.alidme.xtop.tv.product.purchasable.get", null},
            {"yingshi_list?nodeId=7", "com.youku.tv.catalog.activity.CatalogListActivity", "mtop.wenyu.video.node.list", null},
            {"demo", "com.youku.tv.resource.activity.DemoActivity", null, null},
    };

    /**
     * True when any request recorded since the last clear named this API; neither the order nor
     * the number of requests matters.
     */
    private static boolean requested(String api) {
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (api.equals(request.getApiName())) {
                return true;
            }
        }
        return false;
    }

    /** The next page started (the permission request that a page may make left aside). */
    private static Intent nextPage() {
        Intent next;
        do {
            // getNextStartedActivity removes each intent it returns, so the loop drops the
            // permission request, which has neither a component nor data, and stops at the first
            // page, or at null when none is left.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }

    private static Activity open(Intent link, String page) throws Exception {
        // The link must resolve to exactly the page in the table, because resolution by the
        // manifest is what server links rely on.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("nothing answers " + link.getData(), info);
        assertEquals(page, info.activityInfo.name);
        // Loads the page class by name so that the table can hold plain strings; setup takes it
        // through start-up to a visible window.
        Activity activity = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), link).setup().get();
        // Twenty rounds of 50 ms of real time, with the main looper run after each one, give
        // background requests about a second to answer and post back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void eachPageOpensFromItsHostAndDoesItsJob() throws Exception {
        AppUnderTest.ready();
        for (String[] page : PAGES) {
            // Cleared for each row so that the requests and started pages checked belong to this
            // page alone.
            MtopContentStore.clear();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // The table holds only host and query, so "demo" becomes the app scheme followed by
            // "://demo".
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://" + page[0]));
            Activity activity = open(link, page[1]);
            // A page with no API in the table is checked only for where it goes or that it stays
            // open.
            if (page[2] != null) {
                assertTrue(page[0] + " asked " + MtopContentStore.getRequests(), requested(page[2]));
            }
            if (page[3] != null) {
                // A page that hands over must have started a page whose host matches the fourth
                // column; for example, "tbo_membercenter" must lead to "vip_profile".
                assertEquals(page[3], nextPage().getData().getHost());
            } else {
                // A page that hands over to nothing must still be open after the wait.
                assertFalse(page[0], activity.isFinishing());
            }
        }
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRenewalFamilyAndOrderPagesLayOutTheirServerContentOnATvScreen() throws Exception {
        AppUnderTest.ready();
        MtopContentStore.clear();
        // Stored before the page opens: titles for the two buttons and a QR link that the renewal
        // page lays out.
        MtopContentStore.put("mtop.alidme.xottp.renewal.manage.get", null, "{\"title\":\"Auto renewal\",\"leftButton\":{\"title\":\"Cancel\"},"
                + "\"rightButton\":{\"title\":\"Keep\"},\"qrCodeInfo\":{\"shortUrl\":\"https://qr.example/r\",\"title\":\"Scan\"}}");
        MtopContentStore.put("mtop.youku.vip.family.share.qrcode.get", null,
                "{\"shortUrl\":\"https://qr.example/f\",\"title\":\"Share\",\"subtitle\":\"with family\",\"guideText\":\"Scan it\"}");
        VipRenewalManagerActivity renewal = (VipRenewalManagerActivity) open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("tv_child_yingshi://vip_sign_manage")), VipRenewalManagerActivity.class.getName());
        // All four views must show, fit the screen and not overlap.
        TvScreen.assertLaidOut(renewal.titleView, renewal.firstBtn, renewal.secondBtn, renewal.qrView);
        // the code's dark modules stand on a white backdrop with a margin round them
        assertEquals(Color.WHITE, ((ColorDrawable) renewal.qrView.qrImage.getBackground()).getColor());
        assertTrue(renewal.qrView.qrImage.getPaddingLeft() > 0);
        VipFamilySharedActivity family = (VipFamilySharedActivity) open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("tv_child_yingshi://vipfamily_code")), VipFamilySharedActivity.class.getName());
        TvScreen.assertLaidOut(family.titleView, family.subtitleView, family.qrLayout, family.descView);
        // Each answer is stored before the page that asks for it opens; the earlier answers stay
        // in the store.
        MtopContentStore.put("mtop.youku.vip.family.add.page.get", null, "{\"title\":\"Add\",\"memberInfo\":{\"modelTitle\":\"Type\"},"
                + "\"qrCodeInfo\":{\"shortUrl\":\"https://qr.example/a\",\"modelTitle\":\"Scan\"}}");
        Activity add = open(new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://vipfamily_add")), VipFamilyAddActivity.class.getName());
        TvScreen.assertLaidOut(add.findViewById(R.id.title), add.findViewById(R.id.family_add_index1_title), add.findViewById(R.id.family_phone_tv),
                add.findViewById(R.id.family_ship_friend), add.findViewById(R.id.family_add_sure), add.findViewById(R.id.family_add_qr_view));
        // the selected relation's word stands clear of its tick
        VipShipButton parent = add.findViewById(R.id.family_ship_parent);
        // The click selects the relation, and idling runs the layout so that the positions
        // compared are the new ones.
        parent.performClick();
        ShadowLooper.idleMainLooper();
        // The word's left edge may touch the tick's right edge but must not come before it.
        assertTrue(parent.mShipTv.getLeft() >= parent.mShipImage.getRight());
        // A page tree with a single order card, o1, under tab t1; its URI extra is the link the
        // centre key should open.
        MtopContentStore.put("mtop.fireworks.nodes.page", null, "{\"id\":\"t1\",\"level\":0,\"type\":\"0\",\"nodes\":[{\"id\":\"m\",\"level\":1,\"type\":\"0\","
                + "\"nodes\":[{\"id\":\"c\",\"level\":2,\"type\":\"single\",\"nodes\":[{\"id\":\"o1\",\"level\":3,\"type\":\"0\",\"layout\":{\"width\":1338,\"height\":180},"
                + "\"data\":{\"title\":\"Order one\",\"bizType\":\"URI\",\"extra\":{\"uri\":\"tv_child_yingshi://yingshi_bought_new?order=o1\"}}}]}]}]}");
        // Two tabs, All and Unpaid; the page tree above is the only nodes answer stored.
        MtopContentStore.put("mtop.tvdesktop.tabs.list", null, "{\"result\":[{\"id\":\"t1\",\"title\":\"All\"},{\"id\":\"t2\",\"title\":\"Unpaid\"}]}");
        // Set before the order page is built so that its views can take the focus by themselves.
        TvScreen.useRemote();
        Activity orders = open(new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://order_list")), OrderListActivity.class.getName());
        // Three levels up from the first tab's title is the group whose children are the tab
        // items, so children 0 and 1 are the two tabs.
        ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.tabItemTitle).getParent().getParent().getParent();
        TvScreen.assertLaidOut(tabs.getChildAt(0), tabs.getChildAt(1));
        // the selected tab has the focus, and its title is white on the focus colour
        assertTrue(tabs.getChildAt(0).hasFocus());
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(0).findViewById(R.id.tabItemTitle)).getCurrentTextColor());
        // RIGHT from the tabs reaches the order's row, and OK opens the order's link
        TvScreen.press(orders, KeyEvent.KEYCODE_DPAD_RIGHT);
        // After RIGHT, whichever view holds the focus must lie on the screen.
        View order = orders.getWindow().getDecorView().findFocus();
        TvScreen.assertLaidOut(order);
        // Cleared so that the next page read is the one the centre key starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TvScreen.press(orders, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("tv_child_yingshi://yingshi_bought_new?order=o1", nextPage().getDataString());
        // LEFT from the order's row goes back to the selected tab
        TvScreen.press(orders, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(tabs.getChildAt(0).hasFocus());
        // and from an order of the second tab, to the second tab
        TvScreen.press(orders, KeyEvent.KEYCODE_DPAD_DOWN);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TvScreen.press(orders, KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT must have left the second tab, whichever view it reached.
        assertTrue(orders.getWindow().getDecorView().findFocus() != tabs.getChildAt(1));
        TvScreen.press(orders, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(tabs.getChildAt(1).hasFocus());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void theOldPayPerViewPageOpensTab157OnTheTabPage() throws Exception {
        AppUnderTest.ready();
        MtopContentStore.clear();
        // The tab page's answer: node 157 holding two rows built by row.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.nodePage", null, "{\"id\":\"157\",\"level\":0,\"type\":\"0\",\"nodes\":["
                + row(1) + "," + row(2) + "]}");
        TvScreen.useRemote();
        // The old pay-per-view page only hands over; the link it starts is kept and used to build
        // the tab page twice.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://tbo_dianbo")), TboDianboActivity.class.getName());
        Intent link = nextPage();
        assertEquals("goto_tab", link.getData().getHost());
        // its data coming after the window shows, as from a slow server, the first card takes the focus
        MtopContentStore.answerLate(500);
        // setup shows the window at once while the answer is held back, so the form is still null
        // right after it.
        ChildTabActivity late = Robolectric.buildActivity(ChildTabActivity.class, link).setup().get();
        assertTrue(late.mTabPageForm == null);
        // Up to 100 rounds of 20 ms of real time, with the main looper run after each one, wait
        // for the late answer.
        for (int i = 0; i < 100 && late.mTabPageForm == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Answers come at once again for the rest of the test.
        MtopContentStore.answerLate(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) late.mTabPageForm.getContentView();
        // Position 1 is the first card, which must hold the focus even though the data came after
        // the window.
        assertTrue(list.getLayoutManager().findViewByPosition(1).isFocused());
        // its data coming before its window shows: the list, focused before it has items, gives the focus to its first card
        ActivityController<ChildTabActivity> page = Robolectric.buildActivity(ChildTabActivity.class, link).create().start().resume();
        for (int i = 0; i < 100 && page.get().mTabPageForm == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ChildTabActivity tab = page.visible().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(tab.isFinishing());
        list = (android.support.v7.widget.RecyclerView) tab.mTabPageForm.getContentView();
        assertTrue(list.getLayoutManager().findViewByPosition(1).isFocused());
        // RIGHT moves from the card at position 1 to position 2, and DOWN from there to position
        // 4, following the two rows of two cards.
        TvScreen.press(tab, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(list.getLayoutManager().findViewByPosition(2).isFocused());
        TvScreen.press(tab, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(4, list.getChildAdapterPosition(list.getFocusedChild()));
        String asked = null;
        // The last nodePage request wins, and its JSON data must name channel 157, the tab that
        // the link asked for.
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if ("mtop.youku.huluwa.dispatcher.ott.nodePage".equals(request.getApiName())) {
                asked = new JSONObject(request.getData()).optString("channelId");
            }
        }
        assertEquals("157", asked);
    }

    /** A row of two cards. */
    private static String row(int r) {
        // Each row has two 400x240 cards; the second card's left margin of 450 puts it 50 past the
        // first card's right edge (0 to 400, then 450 to 850), so RIGHT has a card to reach. Ids
        // carry the row number, so row 2 holds c21 and c22.
        return "{\"id\":\"m" + r + "\",\"level\":1,\"type\":\"34\",\"nodes\":[{\"id\":\"r" + r + "\",\"level\":2,\"type\":\"199\",\"nodes\":["
                + "{\"id\":\"c" + r + "1\",\"level\":3,\"type\":\"0\",\"layout\":{\"width\":400,\"height\":240},\"data\":{}},"
                + "{\"id\":\"c" + r + "2\",\"level\":3,\"type\":\"0\",\"layout\":{\"marginLeft\":450,\"width\":400,\"height\":240},\"data\":{}}]}]}";
    }

    @Test
    public void aHomeLinkPassesThroughTheWelcomePageUnlessItSaysNot() throws Exception {
        AppUnderTest.ready();
        // from_out goes both in the query and as an extra; the extra is what the welcome page must
        // pass on.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://yingshi_home?from_out=voice"));
        link.putExtra("from_out", "voice");
        ChildHomeActivity home = (ChildHomeActivity) open(link, ChildHomeActivity.class.getName());
        // Without show_welcome=false, the home page finishes at once and starts the welcome page
        // instead.
        assertTrue(home.isFinishing());
        Intent welcome = nextPage();
        assertEquals(ChildWelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        ChildWelcomeActivity page = Robolectric.buildActivity(ChildWelcomeActivity.class, welcome).setup().get();
        // Running the main looper for the welcome duration lets its timer fire, after which the
        // welcome page finishes and starts home.
        ShadowLooper.idleMainLooper(ChildWelcomeActivity.WELCOME_DURATION, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
        Intent next = nextPage();
        assertEquals(ChildHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("voice", next.getStringExtra("from_out"));
        // The home page reached through the welcome page stays open instead of detouring again.
        assertFalse(Robolectric.buildActivity(ChildHomeActivity.class, next).setup().get().isFinishing());

        Intent skip = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://yingshi_home?show_welcome=false"));
        // show_welcome=false keeps the home page open without the detour.
        assertFalse(open(skip, ChildHomeActivity.class.getName()).isFinishing());
    }
}
