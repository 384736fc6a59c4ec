/*
 * Drives the member cashier from the launcher's open_user_pay_page link through the splash page
 * and checks what it shows for different server answers. open follows the splash's started intent
 * to the cashier, logging out first, and runs the main looper for about two seconds. desk and
 * memberCard then find the content fragment and its child profile fragment. Tab and profile
 * answers are stored before open, and requested reads the recorded requests afterwards. Payment
 * results are fed straight into the activity's presenter to bring up the success dialog or the
 * gift panel.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cashier.fastpay.listener.BuySuccessFragment;
import app.cashier.fastpay.listener.CashierOpenVipFragment;
import app.res4.ResourceIds;
import app.start.TvScreen;
import app.vip.littlesend.DetailPanel;

import com.youku.passport.PassportManager;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.pay.VIPPayPresenterImpl;
import com.yunos.tv.yingshi.boutique.R;

import java.util.concurrent.TimeUnit;

import cn.braletor.ott.SplashActivity;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The member cashier, opened as the launcher opens it for ?action=open_user_pay_page: its tabs and products come from
 * the cashier's server data, the member card from the member profile; without the cashier's data the desk shows its
 * error view.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBPlanCashierDeskActivityTest {

    /**
     * The API whose answer supplies the cashier's tabs and their products.
     */
    private static final String TAB_API = "mtop.alidme.xottp.cashierdesk.tab.get";
    /**
     * The API whose answer fills the member card.
     */
    private static final String PROFILE_API = "mtop.alidme.xottp.member.profile.get";

    /** Login lasts across the tests of a class: the cashier is opened logged out. */
    private static VipBPlanCashierDeskActivity open() throws InterruptedException {
        // The splash is set up with the launcher link, and the activity it starts is read below
        // from the application's started intents.
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kids://open?action=open_user_pay_page"))).setup();
        // Logout runs on its own thread and is joined, so it has finished before the cashier is
        // built.
        if (PassportManager.getInstance().isLogin()) {
            Thread thread = new Thread(() -> PassportManager.getInstance().logout("test"));
            thread.start();
            thread.join();
        }
        // The started intent must resolve to the cashier class. When nothing answers it, the
        // assert message names the intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers " + intent, info);
        assertEquals(VipBPlanCashierDeskActivity.class.getName(), info.activityInfo.name);
        VipBPlanCashierDeskActivity activity = Robolectric.buildActivity(VipBPlanCashierDeskActivity.class, intent).setup().get();
        // Runs forty rounds of a 50 ms sleep plus a looper run, about 2 s, so the tab and profile
        // answers can reach the views.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Scans the recorded requests in order and returns true at the first one with this API name.
     * An empty list gives false.
     */
    private static boolean requested(String api) {
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (api.equals(request.getApiName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the fragment in vip_layout_content, or null when none was added there.
     */
    private static Fragment desk(VipBPlanCashierDeskActivity activity) {
        return activity.getFragmentManager().findFragmentById(ResourceIds.vip_layout_content);
    }

    /**
     * The member card is a child fragment of the desk, so the desk must exist; the card fragment's
     * view is returned.
     */
    private static View memberCard(VipBPlanCashierDeskActivity activity) {
        return desk(activity).getChildFragmentManager().findFragmentById(ResourceIds.vip_profile_fragment).getView();
    }

    @Test
    public void withoutServerDataTheDeskShowsItsErrorView() throws Exception {
        MtopContentStore.clear();
        VipBPlanCashierDeskActivity activity = open();

        // The tab request went out, but with no answer no desk fragment was added. The empty view
        // sits directly in the content container, is visible, shows the no-data string and holds
        // no loading bar.
        assertTrue(requested(TAB_API));
        assertNull(desk(activity));
        assertNotNull(activity.emptyView);
        assertSame(activity.findViewById(ResourceIds.vip_layout_content), activity.emptyView.getParent());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        TextView text = activity.emptyView.findViewById(ResourceIds.nodata_text1);
        assertTrue(text.isShown());
        assertEquals(activity.getString(R.string.vip_nodata_text), text.getText().toString());
        assertNull(activity.emptyView.findViewById(ResourceIds.loadingBar));
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void serverTabsListTheirProductsWhenFocusedAndTheProfileShowsAMember() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        // Two tabs are stored: "vip" with two products priced 15 and 150, and "svip" with no
        // orders.
        MtopContentStore.put(TAB_API, null, "{\"tabs\":[{\"tabCode\":\"vip\",\"name\":\"VIP\",\"subTitle\":\"all cartoons\",\"orders\":[{\"blocks\":["
                + "{\"payPrice\":\"15\",\"product\":{\"title\":\"Month\",\"price\":\"15\",\"skuId\":\"s1\",\"productId\":\"p1\"}},"
                + "{\"payPrice\":\"150\",\"product\":{\"title\":\"Year\",\"price\":\"150\",\"skuId\":\"s2\",\"productId\":\"p2\"}}]}]},"
                + "{\"tabCode\":\"svip\",\"name\":\"SVIP\",\"orders\":[]}]}");
        MtopContentStore.put(PROFILE_API, null, "{\"nick\":\"Mia\",\"vip\":\"IS\",\"memberIdentitySummary\":\"until 2027-01-01\"}");
        VipBPlanCashierDeskActivity activity = open();

        ViewGroup tabs = desk(activity).getView().findViewById(ResourceIds.vip_product_tabs_container);
        // Each server tab gets a view, the empty "svip" tab included.
        assertEquals(2, tabs.getChildCount());
        assertEquals("VIP", ((TextView) tabs.getChildAt(0).findViewById(ResourceIds.vip_cashier_tab_item_title)).getText().toString());
        // with no key press the selected tab lists its products, the first one focused
        View first = ((RecyclerView) activity.findViewById(ResourceIds.vip_open_vip_good_list)).getChildAt(0);
        assertEquals("Month", ((TextView) first.findViewById(ResourceIds.vip_cashier_title)).getText().toString());
        // A price of "15" shows as "0.15", and "150" below shows as "1.5". The shown value is the
        // server number divided by 100, with trailing zeros dropped.
        assertEquals("0.15", ((TextView) first.findViewById(ResourceIds.vip_cashier_item_price)).getText().toString());
        assertTrue(first.isFocused());
        // it grows within the list: the whole grown tile, with its title, lies inside the list's clip
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1.04f, first.getScaleX(), 0.001f);
        View productList = (View) first.getParent();
        int[] tileAt = new int[2], listAt = new int[2], titleAt = new int[2];
        first.getLocationOnScreen(tileAt);
        productList.getLocationOnScreen(listAt);
        first.findViewById(ResourceIds.vip_cashier_title).getLocationOnScreen(titleAt);
        // The grown tile is built from its on-screen corner and its unscaled size times 1.04,
        // rounded, so a 200 by 100 tile counts as 208 by 104. It must fit inside the list's
        // on-screen rectangle.
        Rect grown = new Rect(tileAt[0], tileAt[1], tileAt[0] + Math.round(first.getWidth() * 1.04f), tileAt[1] + Math.round(first.getHeight() * 1.04f));
        assertTrue(grown.toString(), new Rect(listAt[0], listAt[1], listAt[0] + productList.getWidth(), listAt[1] + productList.getHeight()).contains(grown));
        // The title must start at least 12 px to the right of the grown tile's left edge.
        assertTrue(titleAt[0] >= grown.left + 12);
        // the selected tab looks apart from the other
        assertTrue(tabs.getChildAt(0).isSelected());
        // getCurrent() gives each tab's drawable for its present state, and the selected tab's
        // drawable must differ from the other tab's.
        assertNotSame(tabs.getChildAt(0).getBackground().getCurrent(), tabs.getChildAt(1).getBackground().getCurrent());
        // After the first tab is focused and the looper runs, the fragment in vip_cashier_info
        // must hold the two products, "Month" first, with an adapter of two items.
        tabs.getChildAt(0).requestFocus();
        ShadowLooper.idleMainLooper();
        CashierOpenVipFragment list = (CashierOpenVipFragment) activity.getFragmentManager().findFragmentById(ResourceIds.vip_cashier_info);
        assertEquals(2, list.cashierProducts.size());
        assertEquals("Month", list.cashierProducts.get(0).getInfo("title"));
        assertEquals(2, ((RecyclerView) list.getView().findViewById(ResourceIds.vip_open_vip_good_list)).getAdapter().getItemCount());
        // on a TV screen the member card, the tab and the product list stand one under another
        View card0 = memberCard(activity);
        assertTrue(tabs.getChildAt(0).getWidth() > 0 && tabs.getChildAt(0).getHeight() > 0);
        int[] cardAt = new int[2], tabAt = new int[2];
        // Window coordinates must place the tab container's top at or below the card's bottom
        // edge.
        card0.getLocationInWindow(cardAt);
        tabs.getLocationInWindow(tabAt);
        assertTrue(card0.getHeight() > 0 && tabAt[1] >= cardAt[1] + card0.getHeight());
        View products = list.getView().findViewById(ResourceIds.vip_open_vip_good_list);
        assertTrue(products.isShown() && products.getWidth() > 0 && products.getHeight() > 0);
        // each product's tile shows its title and price
        View tile = ((RecyclerView) products).getChildAt(1);
        assertEquals("Year", ((TextView) tile.findViewById(ResourceIds.vip_cashier_title)).getText().toString());
        assertEquals("1.5", ((TextView) tile.findViewById(ResourceIds.vip_cashier_item_price)).getText().toString());
        TvScreen.assertLaidOut(tile.findViewById(ResourceIds.vip_cashier_title), tile.findViewById(ResourceIds.vip_cashier_item_price));

        View card = memberCard(activity);
        // The card's values come from the profile answer: the level is shown, the nick is the name
        // and the summary is the expiry text.
        assertEquals(View.VISIBLE, card.findViewById(ResourceIds.vip_cashier_desk_member_level).getVisibility());
        assertEquals("Mia", ((TextView) card.findViewById(ResourceIds.vip_member_name)).getText().toString());
        assertEquals("until 2027-01-01", ((TextView) card.findViewById(ResourceIds.vip_cashier_desk_member_exp_time)).getText().toString());
        TvScreen.assertLaidOut(tabs.getChildAt(0), card.findViewById(ResourceIds.vip_member_name),
                card.findViewById(ResourceIds.vip_cashier_desk_member_exp_time), list.getView().findViewById(ResourceIds.vip_open_vip_good_list));
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void aPaidOrderShowsTheSuccessDialogWithItsOkFocused() throws Exception {
        TvScreen.useRemote();
        MtopContentStore.clear();
        MtopContentStore.put(TAB_API, null, "{\"tabs\":[{\"tabCode\":\"vip\",\"name\":\"VIP\",\"orders\":[{\"blocks\":["
                + "{\"payPrice\":\"15\",\"product\":{\"title\":\"Month\",\"price\":\"15\",\"skuId\":\"s1\",\"productId\":\"p1\"}}]}]}]}");
        VipBPlanCashierDeskActivity activity = open();
        ((VIPPayPresenterImpl) activity.presenter).applyQueryOrderResult(new OrderPurchase(new JSONObject(
                "{\"isFinish\":true,\"gmtEnd\":\"2027-02-01\",\"orderDetail\":{\"uname\":\"Mia\",\"product\":{\"title\":\"Month\"}}}")));
        // The finished order is applied straight to the presenter, with no status request, and
        // this looper run brings up the success fragment, whose dialog's decor view is then
        // searched.
        ShadowLooper.idleMainLooper();

        View dialog = ((BuySuccessFragment) activity.getFragmentManager().findFragmentByTag("BuySuccessFragment")).getDialog()
                .getWindow().getDecorView();
        TextView until = dialog.findViewById(ResourceIds.vip_cashier_desk_buy_success_vip_ext_tv);
        TextView user = dialog.findViewById(ResourceIds.vip_cashier_desk_buy_success_user_name_tv);
        TextView product = dialog.findViewById(ResourceIds.vip_cashier_desk_buy_success_goods_name_tv);
        // The end date, user name and product title come from gmtEnd, orderDetail.uname and
        // orderDetail.product.title, and OK must hold the focus.
        assertTrue(until.getText().toString().endsWith("2027-02-01"));
        assertEquals("Mia", user.getText().toString());
        assertEquals("Month", product.getText().toString());
        View ok = dialog.findViewById(ResourceIds.vip_default_confirm);
        TvScreen.assertLaidOut(until, user, product, ok);
        assertTrue(ok.isFocused());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void aPaidGiftOrderShowsTheSendPanelWhichCancelLetsGo() throws Exception {
        MtopContentStore.clear();
        MtopContentStore.put(TAB_API, null, "{\"tabs\":[{\"tabCode\":\"vip\",\"name\":\"VIP\",\"orders\":[{\"blocks\":["
                + "{\"payPrice\":\"15\",\"product\":{\"title\":\"Month\",\"price\":\"15\",\"skuId\":\"s1\",\"productId\":\"p1\"}}]}]}]}");
        VipBPlanCashierDeskActivity activity = open();
        ((VIPPayPresenterImpl) activity.presenter).applyQueryOrderResult(new OrderPurchase(new JSONObject(
                "{\"isFinish\":true,\"presentOrder\":true,\"presentGrant\":{\"grantLaterFirstTips\":\"Send it later\"}}")));
        // A finished order with presentOrder set brings up the panel tagged "DetailPanel", whose
        // first prompt is taken from presentGrant.grantLaterFirstTips.
        ShadowLooper.idleMainLooper();

        DetailPanel panel = (DetailPanel) activity.getFragmentManager().findFragmentByTag("DetailPanel");
        assertEquals("Send it later", panel.promptOne.getText().toString());
        // After cancel and a looper run, the panel must no longer be among the listeners of
        // BaseRepository.getInstance(160000).
        panel.cancelButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(BaseRepository.getInstance(160000).listeners.contains(panel));
    }

    @Test
    public void theQrCodeBuyLinkHandsItsQueryToTheCashierAndCloses() {
        // The link resolves to VipQrCodeBuyActivity, which finishes during setup and starts the
        // cashier. The host becomes vip_cashier_desk_vip_buy, the query id=42&type=vip is kept
        // unchanged, and the new link must resolve to the cashier class.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://vip_qrcode_buy?id=42&type=vip"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(VipQrCodeBuyActivity.class.getName(), info.activityInfo.name);
        VipQrCodeBuyActivity page = Robolectric.buildActivity(VipQrCodeBuyActivity.class, link).setup().get();

        assertTrue(page.isFinishing());
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tv_child_yingshi://vip_cashier_desk_vip_buy?id=42&type=vip", cashier.getDataString());
        assertEquals(VipBPlanCashierDeskActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(cashier, 0).activityInfo.name);
    }
}
