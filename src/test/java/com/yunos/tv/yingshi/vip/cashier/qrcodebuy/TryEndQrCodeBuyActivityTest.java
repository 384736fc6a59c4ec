/*
 * Builds a try-end link with BuyLinkBuilder and opens the activity it resolves to, with native
 * graphics so the page can be drawn to a bitmap. The tab API answer is stored before opening.
 * After about two seconds of looper runs, the test checks that the tab API was requested, that the
 * desk fragment shows the one tab, and that the single product is focused, framed and scaled. The
 * pixel checks read the frame's colour at both side edges of the grown tile, on the row through
 * its middle.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cashier.widget.drawable.DrawableWrapper;
import app.res4.ResourceIds;
import app.start.TvScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import paysdk.core.link.BuyLinkBuilder;

/** When a trial ends, its cashier opens from the try-end link and shows the cashier server's tabs for the video. */
@RunWith(RobolectricTestRunner.class)
public class TryEndQrCodeBuyActivityTest {

    /**
     * Both the stored answer and the scan of sent requests use this one name, so the two always
     * refer to the same API.
     */
    private static final String TAB_API = "mtop.alidme.xottp.cashierdesk.tab.get";

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTryEndLinkShowsTheCashierOfTheTrialsVideo() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        MtopContentStore.put(TAB_API, null, "{\"tabs\":[{\"tabCode\":\"single\",\"name\":\"This show\",\"orders\":[{\"blocks\":["
                + "{\"payPrice\":\"5\",\"product\":{\"title\":\"Show\",\"price\":\"5\",\"skuId\":\"s1\",\"productId\":\"p1\"}}]}]}]}");
        HashMap<String, Object> info = new HashMap<>();
        info.put("name", "Show");
        ArrayList<Object> products = new ArrayList<>();
        // A products list holding one map with buyType 3 is what is passed to the link builder.
        products.add(Collections.singletonMap("buyType", "3"));
        // The link is built with BuyLinkBuilder rather than written out, so the resolve check
        // below covers the builder's output.
        Uri link = BuyLinkBuilder.buildUri("trialEnd", info, "s7", "v7", "", products);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        assertEquals(TryEndQrCodeBuyActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        TryEndQrCodeBuyActivity activity = Robolectric.buildActivity(TryEndQrCodeBuyActivity.class, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // asked turns true once any sent request names the tab API, whatever its place among the
        // others.
        boolean asked = false;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            asked |= TAB_API.equals(request.getApiName());
        }
        assertTrue(asked);
        Fragment desk = activity.getFragmentManager().findFragmentById(ResourceIds.vip_layout_content);
        ViewGroup tabs = desk.getView().findViewById(ResourceIds.vip_product_tabs_container);
        assertEquals(1, tabs.getChildCount());
        assertEquals("This show", ((TextView) tabs.getChildAt(0).findViewById(ResourceIds.vip_cashier_tab_item_title)).getText().toString());
        // its one product shows at opening with its title and price
        View product = activity.findViewById(ResourceIds.vip_single_itemview);
        assertEquals("Show", ((TextView) product.findViewById(ResourceIds.vip_cashier_title)).getText().toString());
        // The payPrice 5 in the stored answer shows as 0.05, so the value is read in hundredths.
        assertEquals("0.05", ((TextView) product.findViewById(ResourceIds.vip_cashier_item_price)).getText().toString());
        // the remote's focus starts on it, which frames it
        assertTrue(product.isFocused());
        assertTrue(((DrawableWrapper) product.getBackground()).drawable.getCurrent() instanceof GradientDrawable);
        // it grows within the page: its blue frame shows whole on both sides, with its title inside it
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1.04f, product.getScaleX(), 0.001f);
        Bitmap shot = TvScreen.draw(activity.getWindow().getDecorView());
        int[] frame = new int[2];
        int[] title = new int[2];
        product.getLocationOnScreen(frame);
        product.findViewById(ResourceIds.vip_cashier_title).getLocationOnScreen(title);
        // The middle row uses the scaled height: a tile 200 pixels tall grows to 208, so the row
        // read is 104 below the top that getLocationOnScreen gave.
        int middle = frame[1] + Math.round(product.getHeight() * 1.04f / 2);
        assertEquals(0xFF3D8BFF, shot.getPixel(frame[0] + 1, middle));
        // The right pixel sits at the scaled width minus 2: a tile 300 pixels wide grows to 312,
        // so the pixel read is 310 past the left, and the left one is 1 past it.
        assertEquals(0xFF3D8BFF, shot.getPixel(frame[0] + Math.round(product.getWidth() * 1.04f) - 2, middle));
        // 12 pixels is the least room the title must keep from the frame's left edge.
        assertTrue(title[0] >= frame[0] + 12);
    }
}
