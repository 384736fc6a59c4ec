/*
 * Opens payment and member pages through their deep links on a TV-screen configuration and checks
 * their focus, layout, text colours and the requests they send. Server answers are placed in
 * MtopContentStore before a page opens, and the recorded requests are read afterwards. open
 * resolves a link to its activity and starts it, idle drains the main looper in real time so
 * background answers reach the views, and link builds an intent without starting anything. The
 * TvScreen and AppUnderTest calls for remote, readiness and login come before the pages that rely
 * on them are opened.
 */
package com.yunos.tv.yingshi.vip.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res4.ResourceIds;
import app.start.TvScreen;

import com.alibaba.fastjson.JSON;
import com.youku.child.tv.app.AppUnderTest;
import com.yunos.tv.yingshi.boutique.R;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.HardwareRightInfo;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import vip.member.welfare.adapter.FavourFocusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The charge, coupon, order-code, favour, VIP-get, exchange and bind-phone pages from their links on a TV screen:
 * each lays out what its code fills, and the remote's focus is on the control that its code focuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreen.QUALIFIERS)
public class ChargeAndCodePagesTest {

    /**
     * Builds a tv_child_yingshi link, asks the package manager which activity answers it, loads
     * that class by name and sets it up with the same intent, so the link's routing is checked
     * too. resolveActivity returns null when nothing answers, and the chained field access then
     * throws.
     */
    private static Activity open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://" + link));
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs thirty rounds of a 50 ms sleep followed by a main-looper run, about 1.5 s of real time,
     * so background work can finish and post its results before the checks.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void eachPageHasTheFocusOnTheControlThatItsCodeFocuses() throws Exception {
        TvScreen.useRemote();
        AppUnderTest.ready();
        MtopContentStore.clear();
        AppUnderTest.logIn();
        // Uri.encode keeps the pay_info JSON's braces, quotes and spaces intact inside the query.
        // The coupon page shows as a dialog, which is read next as the latest dialog.
        open("vip_use_coupon?name=Show&pay_info=" + Uri.encode("{\"periodText\":\"7 days\",\"ticketValidityPeriod\":\"Two tickets\"}"));
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertEquals(ResourceIds.tbo_order_lay, coupon.getCurrentFocus().getId());
        TvScreen.assertLaidOut(coupon.findViewById(ResourceIds.tbo_text_name), coupon.findViewById(ResourceIds.tbo_text_time),
                coupon.findViewById(ResourceIds.tbo_text_coupon), coupon.findViewById(ResourceIds.tbo_buy_btn));
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals("the buy words read white on the focused face", 0xFFFFFFFF, ((TextView) coupon.findViewById(ResourceIds.tbo_buy_btn)).getCurrentTextColor());

        // The charge link carries its package as encoded JSON, and the page must put the first
        // focus on its buy layout.
        Activity charge = open("charge_vip?id=7&name=Show&channel=2&charge="
                + Uri.encode("{\"chargeType\":\"2\",\"packageId\":\"7\",\"isVip\":true,\"currentPrice\":500}"));
        assertTrue(charge.findViewById(ResourceIds.charge_buy_video_lay).isFocused());
        TvScreen.assertLaidOut(charge.findViewById(ResourceIds.charge_vip_buy_guild_title_txtview), charge.findViewById(ResourceIds.charge_buy_video_btn));

        // VipGetActivity is started directly with a HardwareRightInfo extra rather than through a
        // link. The extra's signInfo supplies the prompt and the button text.
        HardwareRightInfo right = new HardwareRightInfo();
        right.signInfo = JSON.parseObject("{\"description\":\"A month of membership\",\"btnText\":\"Watch\"}");
        VipGetActivity get = Robolectric.buildActivity(VipGetActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VipGetActivity.class).putExtra("content", right)).setup().get();
        assertTrue(get.button.isFocused());
        TvScreen.assertLaidOut(get.prompt, get.button);
        assertTrue("the button's white words have room", get.button.getPaddingTop() > 0 && get.button.getCurrentTextColor() == 0xFFFFFFFF);
        // OK on the focused button must finish the page.
        TvScreen.press(get, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("OK takes the reward and goes on", get.isFinishing());

        VipExchangeActivity exchange = (VipExchangeActivity) open("vip_exchange");
        // codeTask.get() blocks until the background code request ends. The store has no
        // cross-login answer, so the page falls back to its error view, and the looper run that
        // follows applies that view change.
        exchange.codeTask.get(); // the cross-login has no answer: the error page shows
        ShadowLooper.idleMainLooper();
        View retry = exchange.findViewById(ResourceIds.vip_net_work_error_retry_btn);
        assertTrue("the error's retry has the focus", retry.isFocused());
        assertTrue("the buttons have room round their words", retry.getPaddingTop() > 0 && exchange.findViewById(ResourceIds.submit).getPaddingTop() > 0);
        // With a cross-login answer now stored, OK on the focused retry makes the second code
        // request succeed, after which the code field must hold the focus.
        MtopContentStore.put("mtop.alime.xottp.auth.cross.login.get", null, "{\"authCode\":\"a1\"}");
        TvScreen.press(exchange, KeyEvent.KEYCODE_DPAD_CENTER);
        exchange.codeTask.get();
        ShadowLooper.idleMainLooper();
        assertTrue(exchange.findViewById(ResourceIds.edit_cam).isFocused());
        TvScreen.assertLaidOut(exchange.findViewById(ResourceIds.edit_cam), exchange.findViewById(ResourceIds.submit),
                exchange.findViewById(ResourceIds.order_vip_ex_login));
        assertEquals("OK reads white on its face", 0xFFFFFFFF, ((TextView) exchange.findViewById(ResourceIds.submit)).getCurrentTextColor());
        TvScreen.press(exchange, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("RIGHT from the code field reaches Confirm", exchange.findViewById(ResourceIds.submit).isFocused());

        // %20 in the query is an encoded space.
        open("vip_bind_phone?title=Bind&prompt=Your%20phone");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals(ResourceIds.vip_editText, bind.getCurrentFocus().getId());
        // Clicking the focused phone field opens the number keys, and after the idle the focus is
        // on key 1.
        bind.getCurrentFocus().performClick();
        idle();
        assertEquals(ResourceIds.vip_btn_number_1, bind.getCurrentFocus().getId());
        assertEquals("the keys read white on their faces", 0xFFFFFFFF, ((TextView) bind.getCurrentFocus()).getCurrentTextColor());
        TvScreen.assertLaidOut(bind.findViewById(ResourceIds.vip_editText), bind.findViewById(ResourceIds.vip_btn_number_1),
                bind.findViewById(ResourceIds.vip_btn_number_0), bind.findViewById(ResourceIds.vip_btn_confirm));

        // The family add page reads the stored page answer. Clicking its phone field opens a
        // keyboard as the latest dialog, whose key container must hold exactly four children.
        MtopContentStore.put("mtop.youku.vip.family.add.page.get", null, "{\"title\":\"Add\"}");
        open("vipfamily_add").findViewById(R.id.family_phone_tv).performClick();
        idle();
        ViewGroup keys = ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_content);
        assertEquals(4, keys.getChildCount());
        TvScreen.assertLaidOut(keys.getChildAt(0), keys.getChildAt(1), keys.getChildAt(2), keys.getChildAt(3));
    }

    @Test
    public void theCommonOrderCodePageHandedToTheCashierLoadsNoCodeOfItsOwn() throws Exception {
        AppUnderTest.ready();
        MtopContentStore.clear();
        // Opened with from=order_qrcode_common, the page must have no order_2code view. The loop
        // fails on any recorded request to the purchasable API.
        Activity order = open("order2_code_common?qr_type=1&from=order_qrcode_common");
        assertNull(order.findViewById(ResourceIds.order_2code));
        for (MtopRequest request : MtopContentStore.getRequests()) {
            assertFalse(request.getApiName().equals("mtop.alidme.xtop.tv.product.purchasable.get"));
        }
    }

    @Test
    public void aCodePageThatIsOpenReadsTheLinkOfANewIntent() throws Exception {
        AppUnderTest.ready();
        MtopContentStore.clear();
        // Each page is set up with one link and then sent a second one through newIntent, and its
        // parsed field must follow the second. qrType goes from 1 to 5, orderId from 7 to 8 and
        // proId from 7 to 8.
        ActivityController<Order2CodeCommonActivity> common = Robolectric.buildActivity(Order2CodeCommonActivity.class, link("order2_code_common?qr_type=1")).setup();
        common.newIntent(link("order2_code_common?qr_type=5"));
        assertEquals("5", common.get().qrType);
        ActivityController<Order2CodeActivity> order = Robolectric.buildActivity(Order2CodeActivity.class, link("order2_code?order_id=7&order_type=1")).setup();
        order.newIntent(link("order2_code?order_id=8&order_type=1"));
        assertEquals("8", order.get().orderId);
        // Both charge links carry the same encoded package, so only the id differs between them.
        String charge = "&charge=" + Uri.encode("{\"chargeType\":\"1\",\"packageId\":\"7\"}");
        ActivityController<ChargeVipActivity> page = Robolectric.buildActivity(ChargeVipActivity.class, link("charge_vip?id=7" + charge)).setup();
        page.newIntent(link("charge_vip?id=8" + charge));
        assertEquals("8", page.get().proId);
    }

    /**
     * Builds the same intent that open builds, without resolving or starting it.
     */
    private static Intent link(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://" + link));
    }

    @Test
    public void theOrderCodeAndFavourPagesShowTheirContent() throws Exception {
        AppUnderTest.ready();
        MtopContentStore.clear();
        AppUnderTest.logIn();
        // One purchasable answer serves both order pages opened in the loop.
        MtopContentStore.put("mtop.alidme.xtop.tv.product.purchasable.get", null, "{\"id\":\"7\",\"name\":\"Month pass\",\"multi\":\"https://qr.example/m\",\"orderSeq\":\"s7\"}");
        Activity order = null;
        // order is left holding the last page opened, the common one, which the paid-status steps
        // below read.
        for (String link : new String[]{"order2_code?order_id=7&order_type=1", "order2_code_common?qr_type=1"}) {
            order = open(link);
            // A hidden nodata_text1 means the product loaded; the link serves as the failure
            // message.
            assertFalse(link, order.findViewById(ResourceIds.nodata_text1).isShown());
            TvScreen.assertLaidOut(order.findViewById(ResourceIds.order_title_last), (View) order.findViewById(ResourceIds.order_2code).getParent());
        }
        // once the order is paid, the common page's and the charge page's success views show a heading over the end date
        MtopContentStore.put("mtop.alidme.xtop.tv.order.status.get", null, "{\"isFinish\":true,\"gmtEnd\":\"2027-01-01\"}");
        // Advancing the looper by five seconds lets a status check scheduled within that time run
        // against the paid answer, and idle then waits for its result.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        idle();
        TextView paid = order.findViewById(ResourceIds.order_title);
        TvScreen.assertLaidOut(order.findViewById(ResourceIds.order_success_title), paid);
        assertTrue(paid.getText().toString().endsWith("2027-01-01"));
        // The charge page, opened after the paid status is stored, must show the same end date in
        // its success title.
        Activity charge = open("charge_vip?id=7&name=Show&charge=" + Uri.encode("{\"chargeType\":\"1\",\"packageId\":\"7\"}"));
        TextView end = charge.findViewById(ResourceIds.order_success_title);
        TvScreen.assertLaidOut(charge.findViewById(ResourceIds.order_title_top), end);
        assertTrue(end.getText().toString().endsWith("2027-01-01"));
        // The two stored programs give the favour grid two children. useRemote is set before the
        // page opens.
        MtopContentStore.put("mtop.yunos.alitv.charge.pkg.programs.get", null, "{\"programs\":[{\"id\":\"1\",\"name\":\"Owl\"},{\"id\":\"2\",\"name\":\"Fox\"}]}");
        TvScreen.useRemote();
        Activity favour = open("favour_bought_content?pkgid=7&title=Pack");
        TvScreen.assertLaidOut(favour.findViewById(ResourceIds.tv_title), favour.findViewById(ResourceIds.yingshi_favor_gridview));
        // the focused program stands in a frame, the others in none
        ViewGroup programs = favour.findViewById(ResourceIds.yingshi_favor_gridview);
        programs.getChildAt(1).requestFocus();
        assertTrue(programs.getChildAt(1).getBackground().getCurrent() instanceof GradientDrawable);
        assertNull(programs.getChildAt(0).getBackground().getCurrent());
        TvScreen.assertLaidOut(programs.getChildAt(0), programs.getChildAt(1));
        // a rebound program keeps one focus listener, not one more wrapped around it each bind
        ((RecyclerView) programs).getAdapter().notifyDataSetChanged();
        // Idling lets the rebind from notifyDataSetChanged complete before the listener is read.
        // The cast fails if the child's listener is not a FavourFocusListener.
        idle();
        assertFalse(((FavourFocusListener) programs.getChildAt(1).getOnFocusChangeListener()).delegate instanceof FavourFocusListener);
    }
}
