/*
 * Opens the buy centre through its link, adding the charge JSON as a query parameter when one is
 * given, and checks the buttons it builds from tvPayInfoResp.playerBarList. open asserts that the
 * link resolves to VipBuyCenterActivity, then builds it and runs the main looper once. next pops
 * the latest activity start recorded by the application. Each click is checked by reading the
 * started Intent and resolving it, so the chain from button to page goes through the manifest as
 * it would on a device.
 */
package com.yunos.tv.yingshi.vip.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;

import app.res4.ResourceIds;
import app.start.TvScreen;

import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.SingleQrCodeBuyActivity;

import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The buy centre, opened by the link that the charge pages build: one button a way to pay that the program's charge
 * lists; a single-film purchase goes on to its QR-code page, a plain one to the cashier, and with nothing to buy the
 * page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBuyCenterActivityTest {

    /**
     * A null charge leaves the parameter out entirely, which is the first case of the closing
     * test.
     */
    private static VipBuyCenterActivity open(String charge) {
        Uri.Builder link = Uri.parse("tv_child_yingshi://vip_buy_center?show_id=s42&name=Cartoon").buildUpon();
        if (charge != null) {
            link.appendQueryParameter("charge", charge);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, link.build());
        assertEquals(VipBuyCenterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        VipBuyCenterActivity activity = Robolectric.buildActivity(VipBuyCenterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void eachWayToPayIsAButtonThatOpensItsPurchasePage() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        // Two bars in list order: buyType 2 becomes the first, single-film button and buyType 1
        // the second, join button.
        VipBuyCenterActivity activity = open("{\"isPay\":true,\"tvPayInfoResp\":{\"playerBarList\":["
                + "{\"title\":\"Buy this film\",\"buyType\":\"2\"},{\"title\":\"Join\",\"buyType\":\"1\"}]}}");

        assertFalse(activity.isFinishing());
        ViewGroup buttons = activity.findViewById(ResourceIds.vip_buy_center_btn_layout);
        assertEquals(2, buttons.getChildCount());
        Button single = buttons.getChildAt(0).findViewById(ResourceIds.vip_buy_center_btn);
        assertEquals("Buy this film", single.getText().toString());
        // on a TV screen the buttons stand side by side under the title
        Button join = buttons.getChildAt(1).findViewById(ResourceIds.vip_buy_center_btn);
        // Side by side means the join button starts at or after the single button's right edge; a
        // width of zero would mean the button was never laid out.
        assertTrue(single.getWidth() > 0 && join.getLeft() >= single.getRight());
        // their words, at a size read from across the room, have room above and below them
        assertTrue(single.getTextSize() >= 20 && single.getHeight() >= single.getLineHeight() + 20);
        assertTrue(buttons.getTop() >= activity.findViewById(ResourceIds.vip_buy_center_title).getBottom());

        // the focused button, the first, looks apart from the other
        assertTrue(single.isFocused());
        // Different current drawables in the two backgrounds show that the focused state selects
        // another face.
        assertNotSame(single.getBackground().getCurrent(), join.getBackground().getCurrent());
        single.performClick();
        Intent page = next();
        // The single-film button builds a vip_single_qr_buy link that carries the show_id from the
        // buy centre's own link.
        assertEquals("vip_single_qr_buy", page.getData().getHost());
        assertEquals("s42", page.getData().getQueryParameter("show_id"));
        assertEquals(SingleQrCodeBuyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0).activityInfo.name);

        SingleQrCodeBuyActivity buy = Robolectric.buildActivity(SingleQrCodeBuyActivity.class, page).setup().get();
        // Up to 40 rounds of 50 ms, about two seconds, stopping as soon as the page finishes; the
        // store was cleared, so the page gets no products.
        for (int i = 0; i < 40 && !buy.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("with no server nothing is on sale", buy.isFinishing());

        ((Button) buttons.getChildAt(1).findViewById(ResourceIds.vip_buy_center_btn)).performClick();
        // The join button's link carries no query, so the whole string is compared.
        assertEquals("tv_child_yingshi://vip_cashier_desk_vip_buy", next().getDataString());
    }

    @Test
    public void withNothingToBuyThePageCloses() {
        // A missing charge and an empty playerBarList must each finish the page at once.
        assertTrue(open(null).isFinishing());
        assertTrue(open("{\"isPay\":true,\"tvPayInfoResp\":{\"playerBarList\":[]}}").isFinishing());
    }
}
