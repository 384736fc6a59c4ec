package com.youku.business.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIds;
import app.start.TvScreen;

import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import com.youku.raptor.framework.data.DataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cashier page draws the cashier of the type that its link names from the cashier server's answer; a new
 * category (type 6) with a tab goes on to the container page.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /**
     * A type-6 link that carries a tabId must not draw a cashier of its own: it hands off to the
     * container page, which then loads its page and that tab's products.
     */
    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void aNewCategoryTabOpensTheCashierContainerWithItsProductsAndQrCode() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        // The container reads its page from this API; the answer is a root node t1 with one
        // level-1 child node.
        MtopContentStore.put("mtop.fireworks.nodes.page", null, "{\"id\":\"t1\",\"level\":0,\"type\":\"0\",\"nodes\":[{\"id\":\"m\",\"level\":1,\"type\":\"154\"}]}");
        // The tab API gets the same two-product answer that the float cashier tests use, so the
        // container has products and order links to draw.
        MtopContentStore.put("mtop.alidme.xottp.cashierdesk.tab.get", null, TWO_PRODUCTS);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=6&tabId=t1"));
        // setup() runs create, start and resume, so the hand-off has already happened when it
        // returns and the cashier is finishing.
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, link).setup().get();

        assertTrue(cashier.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vip_cashier_container", next.getData().getHost());
        assertEquals("t1", next.getData().getQueryParameter("tabId"));
        // Resolving through the package manager checks that the manifest maps the
        // vip_cashier_container host to CashierContainerActivity, not only that some intent was
        // sent.
        assertEquals(CashierContainerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The container is built from the very intent the cashier sent, so its uriParams come from
        // the cashier's link.
        CashierContainerActivity container = Robolectric.buildActivity(CashierContainerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("t1", container.uriParams.get("tabId"));
        assertEquals("0", container.uriParams.get("headEmpty"));
        View qr = null;
        // Up to 60 rounds of 50 ms, about three seconds. The QR view is looked up again each round
        // because it may not exist until the tab answer has been drawn, and the loop ends only
        // once it also has a drawable.
        for (int i = 0; i < 60 && (qr == null || ((ImageView) qr).getDrawable() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            qr = container.findViewById(ViewIds.qr_img);
        }
        ViewGroup list = (ViewGroup) container.findViewById(ViewIds.cashier_product_list);
        // Child 1 is the second block of TWO_PRODUCTS, so its title must be Three months.
        assertEquals("Three months", ((TextView) list.getChildAt(1).findViewById(ViewIds.cashier_product_title)).getText().toString());
        assertTrue(list.getWidth() > 0);
        TvScreen.assertLaidOut(list.getChildAt(0).findViewById(ViewIds.cashier_product_title),
                list.getChildAt(1).findViewById(ViewIds.cashier_product_title), qr);
    }

    /**
     * With an empty store the cashier gets no answer, and the type-0 cashier must fall back to the
     * cashier desk page.
     */
    @Test
    public void withoutTheCashierServerThePageClosesOnTheCashierDesk() throws Exception {
        MtopContentStore.clear();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=0"));
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, link).setup().get();
        // Waits up to 30 rounds of 50 ms for the cashier to give up and finish.
        for (int i = 0; i < 30 && !cashier.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The store records every request. asked becomes true if any float cashier desk request
        // carried generalCashier in its data, which shows the cashier did ask before falling back.
        boolean asked = false;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            asked |= "mtop.alidme.xottp.pay.floatcashierdesk.get".equals(request.getApiName())
                    && request.getData().contains("generalCashier");
        }
        assertTrue(asked);
        assertTrue(cashier.isFinishing());
        // The next started activity is the desk page that the cashier falls back to.
        Intent desk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vip_cashier_desk_vip_buy", desk.getData().getHost());
    }

    /** The cashier server's answer: one tab of two products, each with its order's QR link. */
    private static final String TWO_PRODUCTS = "{\"tabs\":[{\"tabCode\":\"t1\",\"name\":\"Member\",\"subTitle\":\"All cartoons\","
            + "\"selected\":\"true\",\"orders\":[{\"blocks\":[" + block("p1", "One month", "15") + "," + block("p2", "Three months", "40")
            + "]}]}]}";

    /** The cashier its link opens, once it has drawn its QR code (or two seconds passed). */
    private static CashierActivity openDrawn(Intent link) throws InterruptedException {
        // The cashier is built from the link and then left to load; the QR image is looked up
        // inside cashier_qr_view.
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, link).setup().get();
        ImageView qr = (ImageView) cashier.findViewById(ViewIds.cashier_qr_view).findViewById(ViewIds.qr_img);
        // Up to 40 rounds of 50 ms. The cashier is returned even if no drawable came, so each
        // caller asserts on the drawable itself.
        for (int i = 0; i < 40 && qr.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return cashier;
    }

    /**
     * Builds one order block. The price goes into payPrice, unitPrice and qrTop's price, quantity
     * is always 1, skuId is the id with s before it, and orderSeq is the id; for example,
     * block("p2", "Three months", "40") gives skuId sp2 and orderSeq p2.
     */
    private static String block(String id, String title, String price) {
        return "{\"payPrice\":\"" + price + "\",\"unitPrice\":\"" + price + "\",\"quantity\":\"1\",\"product\":{\"productId\":\"" + id
                + "\",\"skuId\":\"s" + id + "\",\"title\":\"" + title + "\"},\"orderCreationUrl\":{\"url\":\"https://pay.example/buy?p=" + id
                + "\",\"orderSeq\":\"" + id + "\",\"qrTop\":{\"title\":\"Scan to pay\",\"price\":\"" + price + "\"}}}";
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void theFloatCashierDrawsTheServersProductsOneUnderAnotherAndTheFirstOnesQrCode() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        // The float cashier (type 1) reads the float desk API, so TWO_PRODUCTS is put there.
        MtopContentStore.put("mtop.alidme.xottp.pay.floatcashierdesk.get", null, TWO_PRODUCTS);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=1&programId=42"));
        CashierActivity cashier = openDrawn(link);
        ImageView qr = (ImageView) cashier.findViewById(ViewIds.cashier_qr_view).findViewById(ViewIds.qr_img);

        // cashier_video_title shows the tab's name from the answer, Member.
        assertEquals("Member", ((TextView) cashier.findViewById(ViewIds.cashier_video_title)).getText().toString());
        ViewGroup list = (ViewGroup) cashier.findViewById(ViewIds.cashier_product_list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("One month", ((TextView) first.findViewById(ViewIds.cashier_product_title)).getText().toString());
        assertEquals("Three months", ((TextView) second.findViewById(ViewIds.cashier_product_title)).getText().toString());
        // The first product has a width, and the second starts at or below the first's bottom, so
        // the products stand in one column.
        assertTrue(first.getWidth() > 0 && second.getTop() >= first.getBottom());
        // The QR drawable must be a bitmap with a real width, so a code was rendered from an order
        // link.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        assertTrue(qr.isShown() && qr.getWidth() > 0);
        // the remote's keys go from the first package to the second and back
        assertTrue(first.hasFocus());
        // After the key, 20 rounds each advance the looper by 200 ms of clock with a short real
        // sleep, so that delayed focus work posted by the list can run.
        TvScreen.press(cashier, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(second.hasFocus());
        TvScreen.press(cashier, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(first.hasFocus());
        // the focused package's brown words stand on a light card
        int card = ((GradientDrawable) first.findViewById(ViewIds.cashier_product_item_lay).getBackground().getCurrent()).getColor().getDefaultColor();
        int words = ((TextView) first.findViewById(ViewIds.cashier_product_title)).getCurrentTextColor();
        // Color.luminance runs from 0 to 1, so the card must be more than half that scale lighter
        // than the title's colour.
        assertTrue(Color.luminance(card) - Color.luminance(words) > 0.5f);
    }

    /**
     * Without a tabId the type-6 cashier does not hand off; it draws itself from the tab API,
     * including the user's name.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void theNewCategoryCashierDrawsTheUserTheServersProductsAndTheQrCode() throws Exception {
        MtopContentStore.clear();
        // Cuts the final closing brace off TWO_PRODUCTS and appends a top-level user object, so
        // the answer carries a nick beside the tabs.
        MtopContentStore.put("mtop.alidme.xottp.cashierdesk.tab.get", null,
                TWO_PRODUCTS.substring(0, TWO_PRODUCTS.length() - 1) + ",\"user\":{\"nick\":\"Mia\"}}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=6"));
        CashierActivity cashier = openDrawn(link);
        ImageView qr = (ImageView) cashier.findViewById(ViewIds.cashier_qr_view).findViewById(ViewIds.qr_img);

        TextView user = (TextView) cashier.findViewById(ViewIds.cashier_user_name);
        assertEquals("Mia", user.getText().toString());
        assertTrue(user.isShown() && user.getWidth() > 0);
        ViewGroup list = (ViewGroup) cashier.findViewById(ViewIds.cashier_product_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Three months", ((TextView) list.getChildAt(1).findViewById(ViewIds.cashier_product_title)).getText().toString());
        assertTrue(list.getChildAt(0).getWidth() > 0 && list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        assertTrue(qr.isShown() && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void theCommonAndTheHalfCashiersDrawTheServersProductsAndQrCode() throws Exception {
        // The common (0) and half (5) cashiers both read the float desk API. Each round clears the
        // store and opens a fresh cashier, and each assertion carries the type as its message, so
        // a failure names the cashier.
        for (String type : new String[]{"0", "5"}) {
            MtopContentStore.clear();
            MtopContentStore.put("mtop.alidme.xottp.pay.floatcashierdesk.get", null, TWO_PRODUCTS);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=" + type));
            CashierActivity cashier = openDrawn(link);
            ImageView qr = (ImageView) cashier.findViewById(ViewIds.cashier_qr_view).findViewById(ViewIds.qr_img);

            ViewGroup list = (ViewGroup) cashier.findViewById(ViewIds.cashier_product_list);
            assertTrue(type, list.getChildCount() > 0);
            TextView title = (TextView) list.getChildAt(0).findViewById(ViewIds.cashier_product_title);
            assertEquals(type, "One month", title.getText().toString());
            assertTrue(type, title.isShown() && title.getWidth() > 0);
            assertTrue(type, qr.isShown() && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        }
    }

    /** The container page that the link opens in a new process, once its page has come (or two seconds passed). */
    private static CashierContainerActivity openContainer() throws InterruptedException {
        // Emptying DataProvider's memory cache means the page must come from the server or from
        // disk, as in a fresh process.
        DataProvider.getGlobalInstance().clearAllMemCache();
        CashierContainerActivity container = Robolectric.buildActivity(CashierContainerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://vip_cashier_container?tabId=t7"))).setup().get();
        // Up to 40 rounds of 50 ms. mFirstPageNode stays null if neither source gave a page, and
        // the caller asserts on that.
        for (int i = 0; i < 40 && container.mFirstPageNode == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return container;
    }

    /** A key on the page, then eight seconds without one: what the page keeps on disk is written by then. */
    private static void pressAndWait(CashierContainerActivity container) throws InterruptedException {
        // One key, then 40 rounds that each advance the looper by 200 ms: eight seconds of looper
        // time in all.
        TvScreen.press(container, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void theContainerOpenedWithoutNetworkShowsThePageKeptFromAnEarlierVisitThoughTheServerThenSentNoPage() throws Exception {
        MtopContentStore.clear();
        // First visit: the server sends a page whose root id is t7.
        MtopContentStore.put("mtop.fireworks.nodes.page", null, "{\"id\":\"t7\",\"level\":0,\"type\":\"0\",\"nodes\":[{\"id\":\"m\",\"level\":1,\"type\":\"154\"}]}");
        CashierContainerActivity first = openContainer();
        assertEquals("t7", first.mFirstPageNode.id);
        // The key and the quiet time after it let the first visit write its page to disk.
        pressAndWait(first);
        // the next visit shows the kept page while the server answers with an empty list
        MtopContentStore.put("mtop.fireworks.nodes.page", null, "[]");
        pressAndWait(openContainer());
        // With the store cleared, the third visit gets no answer and must show the kept t7 page.
        MtopContentStore.clear();
        CashierContainerActivity offline = openContainer();

        assertNotNull(offline.mFirstPageNode);
        assertEquals("t7", offline.mFirstPageNode.id);
    }
}
