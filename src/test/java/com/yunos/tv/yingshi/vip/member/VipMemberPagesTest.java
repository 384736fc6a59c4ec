/*
 * Opens the member's own pages by class with no extras and checks how answers stored in
 * MtopContentStore show up. The pages covered are the hardware offer, the coupon tabs with their
 * QR dialogs, the bought pages with order cards, pay polling and the library link, the empty
 * states and the family share code. open sets up a page and then idles, and idle runs the main
 * looper in 50 ms real-time rounds. line finds a TextView by its exact text anywhere below a view,
 * and tab reads a tab's label. The pay check advances the looper by OrderRepository.CHECK_INTERVAL
 * for each repeated order query.
 */
package com.yunos.tv.yingshi.vip.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res4.ResourceIds;

import app.start.TvScreen;

import com.youku.business.vip.family.VipFamilySharedActivity;
import com.youku.child.tv.app.AppUnderTest;
import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.resource.widget.YKEmptyView;
import com.yunos.tv.yingshi.vip.activity.VipTabActivity;
import com.yunos.tv.yingshi.vip.cashier.HardwareTiedSaleActivity;
import com.yunos.tv.yingshi.vip.cashier.VipGetActivity;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;
import com.yunos.tv.yingshi.vip.member.widget.InnerFocusLinearLayout;

import app.vip.littlesend.BoughtOrderFragment;
import vip.kqb.KqbListFragment;
import vip.kqb.KqbQrDialog;

import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The member's own pages, started as their class with no extras: coupons and purchases, the family's code. */
@RunWith(RobolectricTestRunner.class)
public class VipMemberPagesTest {

    /**
     * Builds an explicit intent for the class, so no link routing or extras are involved, then
     * sets the page up and idles.
     */
    private static <T extends Activity> T open(Class<T> page) throws InterruptedException {
        T activity = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs thirty rounds of a 50 ms sleep followed by a main-looper run, about 1.5 s, so
     * background answers can reach the views.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Searches depth-first: each child is searched in index order before the view itself is
     * tested, so the first match in that order is returned. A view that is not a group only tests
     * itself, and null means no TextView's text equals the given text exactly.
     */
    private static View line(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = line(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }

    /**
     * Tab labels are the container's direct children, read as TextViews.
     */
    private static String tab(VipTabActivity activity, int index) {
        return ((TextView) activity.tabContainer.getChildAt(index)).getText().toString();
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void signedInTheHardwareOfferShowsAndGettingItOpensTheVipGetPage() throws Exception {
        AppUnderTest.ready();
        AppUnderTest.logIn();
        // The benefits query answer fills the offer, with its attributes' description as the
        // prompt. The benefits get answer reports success.
        MtopContentStore.put("mtop.alime.xottp.hardware.benefits.query", null, "{\"activityId\":5,\"attributes\":"
                + "{\"receivingAccountType\":\"user\",\"receiveAndSignBtnText\":\"Get and sign\",\"receiveBtnText\":\"Get\","
                + "\"description\":\"A year of membership\"},\"signInfo\":{\"description\":\"Signed up\"}}");
        MtopContentStore.put("mtop.alime.xottp.hardware.benefits.get", null, "{\"success\":\"true\"}");
        HardwareTiedSaleActivity page = open(HardwareTiedSaleActivity.class);
        HardwareFragment offer = page.hardwareFragment;
        assertEquals("A year of membership", offer.promptText.getText().toString());
        TvScreen.assertLaidOut(offer.posterImg, offer.promptText, offer.leftButton, offer.rightButton);

        // After the left button is clicked, the loop waits up to 40 rounds, about 2 s, and stops
        // early once the page is finishing.
        offer.leftButton.performClick();
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Logging out comes before the check, so the login does not outlast this test even when
        // the check fails.
        AppUnderTest.logOut();
        assertEquals(VipGetActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWelfarePageHasATabForEachServerCouponTypeAndTheBoughtPageOpens() throws Exception {
        MtopContentStore.clear();
        TvScreen.useRemote();
        AppUnderTest.ready();
        AppUnderTest.logIn();
        // Two coupon types with counts 2 and 0 give the tab labels "Films(2)" and "Gifts(0)": each
        // label is the type name followed by its count in parentheses.
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponTypeList", null,
                "{\"result\":[{\"id\":\"1\",\"name\":\"Films\"},{\"id\":\"3\",\"name\":\"Gifts\"}]}");
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponCount", null,
                "{\"result\":[{\"type\":\"1\",\"count\":2},{\"type\":\"3\",\"count\":0}]}");
        // There is one coupon list answer, and it also fills the second tab, where "Film ticket"
        // is found again below.
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponList", null, "{\"type\":\"1\",\"dataList\":["
                + "{\"type\":\"1\",\"state\":\"1\",\"title\":\"Film ticket\",\"subtitle\":\"Any film\",\"time\":\"Until May\","
                + "\"jumpLinkType\":\"1\",\"jumpLink\":\"https://coupon.example/1\",\"qrTips\":\"Scan to use\"}]}");
        MtopContentStore.put("mtop.alidme.xtop.trade.order.user.list", null,
                "{\"result\":[{\"orderId\":\"o1\",\"payState\":\"2\",\"gmtCreate\":\"2024-05-01\",\"details\":[{\"productName\":\"Month pass\"}],"
                        + "\"attributes\":{\"payUrlQrCode\":\"https://pay.example/o1\"}},"
                        + "{\"orderId\":\"o2\",\"payState\":\"2\",\"details\":[{\"productName\":\"Film\"}]}]}");
        VipMyWelfareActivityNew welfare = open(VipMyWelfareActivityNew.class);

        assertEquals(2, welfare.kqbTypes.size());
        assertEquals(2, welfare.tabContainer.getChildCount());
        assertEquals("Films(2)", tab(welfare, 0));
        assertEquals("Gifts(0)", tab(welfare, 1));
        TvScreen.assertLaidOut(welfare.tabContainer.getChildAt(0), welfare.tabContainer.getChildAt(1), welfare.viewPager);
        // each coupon is drawn with its texts, one line each
        ViewGroup coupon = (ViewGroup) line(welfare.viewPager, "Film ticket").getParent();
        // The coupon's texts are children of one group: child 0 is the title and child 2 the time.
        // The group's parent is the card that takes the focus.
        assertEquals("Until May", ((TextView) coupon.getChildAt(2)).getText().toString());
        TvScreen.assertLaidOut(coupon.getChildAt(0), coupon.getChildAt(1));
        // the remote's focus goes down onto the coupon, whose words read white on its focused blue
        TvScreen.press(welfare, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(((View) coupon.getParent()).isFocused());
        // The focused card is drawn to a bitmap. The loops then count the pixels in the title's
        // bounds, shifted by the coupon group's offset in the card, whose red, green and blue
        // channels each reach at least 0xF0; the mask keeps only the top four bits of each
        // channel.
        Bitmap shot = TvScreen.draw((View) coupon.getParent());
        View title = coupon.getChildAt(0);
        int white = 0;
        for (int x = title.getLeft(); x < title.getRight(); x++) {
            for (int y = title.getTop(); y < title.getBottom(); y++) {
                white += (shot.getPixel(x + coupon.getLeft(), y + coupon.getTop()) & 0xF0F0F0) == 0xF0F0F0 ? 1 : 0;
            }
        }
        // The pixel 2 px in from the left at half height must be exactly the focused background
        // colour, and more than 20 near-white pixels must fall on the title.
        assertEquals(0xFF3D8BFF, shot.getPixel(2, shot.getHeight() / 2));
        assertTrue(white > 20);
        // a coupon opens its dialog with its words and code
        ((View) coupon.getParent()).performClick();
        // The first tab's fragment holds the dialog that the click opened, and it is read before
        // the idle. After the idle, the title shows the coupon's qrTips and the code image has a
        // drawable.
        KqbQrDialog couponQr = ((KqbListFragment) welfare.fragments.get(0)).qrDialog;
        idle();
        assertEquals("Scan to use", couponQr.titleView.getText().toString());
        assertNotNull(couponQr.qrImage.getDrawable());
        TvScreen.assertLaidOut(couponQr.titleView, couponQr.qrImage);
        couponQr.dismiss();
        // the second tab shows its own coupons
        welfare.tabContainer.getChildAt(1).performClick();
        // Clicking the second tab must move the pager to index 1.
        idle();
        assertEquals(1, welfare.viewPager.getCurrentItem());
        TvScreen.assertLaidOut(line(((KqbListFragment) welfare.fragments.get(1)).rootView, "Film ticket"));

        TvScreen.useRemote();
        // useRemote is set again before the bought page opens. Its two tabs carry fixed labels
        // rather than server names.
        YingShiBoughtNewActivity bought = open(YingShiBoughtNewActivity.class);
        assertFalse(bought.isFinishing());
        assertEquals(2, bought.tabContainer.getChildCount());
        assertEquals("全部购买记录", tab(bought, 0));
        assertEquals("最近购买影片", tab(bought, 1));
        TvScreen.assertLaidOut(bought.tabContainer.getChildAt(0), bought.tabContainer.getChildAt(1), bought.viewPager);
        // the server's two purchases are listed
        assertNotNull(line(bought.viewPager, "订单号：o1"));
        // Both orders in the user list answer get a card, each labelled with its order id.
        assertNotNull(line(bought.viewPager, "订单号：o2"));
        // each card reads its name, order id and date, and the remote moves from the first card's pay button to its close button
        View name = line(bought.viewPager, "商品：Month pass");
        TvScreen.assertLaidOut(name, line(bought.viewPager, "订单号：o1"), line(bought.viewPager, "下单时间：2024-05-01"),
                line(bought.viewPager, "商品：Film"));
        // The card is the name text's grandparent, and the name's group must take more than half
        // the card's width.
        InnerFocusLinearLayout card = (InnerFocusLinearLayout) name.getParent().getParent();
        assertTrue(((View) name.getParent()).getWidth() > card.getWidth() / 2);
        // Focusing the card selects its pay button, and RIGHT moves the selection to the close
        // button.
        assertTrue(card.requestFocus() && card.payButton.isSelected());
        TvScreen.press(bought, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(card.closeButton.isSelected() && !card.payButton.isSelected());
        // close asks first, with the focus on a button
        TvScreen.press(bought, KeyEvent.KEYCODE_DPAD_CENTER);
        // CENTER on close opens the cancel dialog with the focus on vip_dialog_btn1. The dialog is
        // dismissed before the test goes back to pay.
        BoughtOrderFragment orders = (BoughtOrderFragment) bought.fragments.get(0);
        assertEquals(app.drawable.ViewIds.vip_dialog_btn1, orders.cancelDialog.getCurrentFocus().getId());
        orders.cancelDialog.dismiss();
        // pay shows the order's code
        TvScreen.press(bought, KeyEvent.KEYCODE_DPAD_LEFT);
        // LEFT then CENTER presses pay, whose dialog must show the order's code.
        TvScreen.press(bought, KeyEvent.KEYCODE_DPAD_CENTER);
        idle();
        assertNotNull(orders.payDialog.qrImage.getDrawable());
        TvScreen.assertLaidOut(orders.payDialog.titleView, orders.payDialog.qrImage);
        // the order is asked again while it is unpaid, and the code closes once the server says it is paid
        String order = "{\"result\":[{\"orderId\":\"o1\",\"payState\":\"%1$s\",\"payOrder\":{\"payState\":\"%1$s\"}}]}";
        // %1$s fills both payState fields with the same value, and state "2" is stored first.
        MtopContentStore.put("mtop.alidme.xtop.trade.order.detail", null, String.format(order, "2"));
        // Two check intervals with the unpaid answer must leave the pay dialog showing.
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper(OrderRepository.CHECK_INTERVAL, TimeUnit.MILLISECONDS);
            idle();
        }
        assertTrue(orders.payDialog.isShowing());
        // Once the answer switches to state "3", one more interval must close the dialog.
        MtopContentStore.put("mtop.alidme.xtop.trade.order.detail", null, String.format(order, "3"));
        ShadowLooper.idleMainLooper(OrderRepository.CHECK_INTERVAL, TimeUnit.MILLISECONDS);
        idle();
        assertFalse(orders.payDialog.isShowing());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void aFilmPassMemberWithNoFilmTicketsLeftIsOfferedARenewal() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.ready();
        AppUnderTest.logIn();
        // There is a single coupon type "2" with count 0 and an empty list, plus a profile whose
        // movieCardData.isVip is true. Together they make the first tab's header an empty view
        // with renewal text on its subtitle and button.
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponTypeList", null, "{\"result\":[{\"id\":\"2\",\"name\":\"Films\"}]}");
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponCount", null, "{\"result\":[{\"type\":\"2\",\"count\":0}]}");
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponList", null, "{\"type\":\"2\",\"dataList\":[]}");
        MtopContentStore.put("mtop.youku.vip.xtop.member.profile.get", null, "{\"movieCardData\":{\"isVip\":true}}");
        VipMyWelfareActivityNew welfare = open(VipMyWelfareActivityNew.class);
        YKEmptyView empty = (YKEmptyView) ((KqbListFragment) welfare.fragments.get(0)).headerView;
        assertEquals("快去续费获取吧", empty.mSubTitleView.getText().toString());
        assertEquals("续费电影通", empty.mBtnView.mTitle);
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void okOnABoughtLibraryOpensTheFilmListOfItsNode() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.ready();
        AppUnderTest.logIn();
        // The stored answers describe a bought library of type 3 with id 107, and a node list for
        // 107 with one child node.
        MtopContentStore.put("mtop.youku.vip.vserve.user.content.query", null,
                "{\"contents\":[{\"summary\":{\"id\":\"107\",\"type\":\"3\",\"title\":\"Songs\",\"subCount\":2},\"benefit\":{}}]}");
        MtopContentStore.put("mtop.wenyu.video.node.list", null, "{\"id\":107,\"name\":\"Songs\",\"hasFilter\":0,\"child\":["
                + "{\"id\":108,\"name\":\"Lullabies\",\"nodeType\":1,\"hasShow\":1,\"hasFilter\":0}]}");
        TvScreen.useRemote();
        YingShiBoughtNewActivity bought = open(YingShiBoughtNewActivity.class);
        // The library is listed on the second tab.
        bought.tabContainer.getChildAt(1).performClick();
        idle();
        View library = (View) line(bought.viewPager, "Songs").getParent();
        // Walks up from the title's group to the first focusable ancestor, the view that receives
        // OK.
        while (!library.isFocusable()) {
            library = (View) library.getParent();
        }
        assertTrue(library.requestFocus());
        // Started activities are cleared so that the next one read is the one OK starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TvScreen.press(bought, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CatalogListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The started link must resolve to CatalogListActivity and carry the library's id 107 as
        // nodeID.
        assertEquals("107", link.getData().getQueryParameter("nodeID"));
        CatalogListActivity list = Robolectric.buildActivity(CatalogListActivity.class, link).setup().get();
        idle();
        // Set up from that link, the list must show one tab for the node list's single child.
        assertEquals(1, list.tabListForm.tabList.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void withNoPurchasesTheBoughtPagesNoticeSpansTheWholeRow() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.ready();
        AppUnderTest.logIn();
        // An empty user list makes the orders fragment show its header view as the empty notice.
        MtopContentStore.put("mtop.alidme.xtop.trade.order.user.list", null, "{\"result\":[]}");
        YingShiBoughtNewActivity bought = open(YingShiBoughtNewActivity.class);
        BoughtOrderFragment orders = (BoughtOrderFragment) bought.fragments.get(0);
        // the three-column list gives its empty notice the whole row, not two columns of it
        Rect row = new Rect();
        // The header's decorated bounds, margins included, must span the list's width less its
        // left and right padding.
        orders.recyclerView.getDecoratedBoundsWithMargins(orders.headerView, row);
        assertEquals(orders.recyclerView.getWidth() - orders.recyclerView.getPaddingLeft() - orders.recyclerView.getPaddingRight(), row.width());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void withNoCouponTypesTheWelfarePageSaysThereIsNoData() throws Exception {
        MtopContentStore.clear();
        // An empty coupon type list makes the page show its no-data text.
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponTypeList", null, "{\"result\":[]}");
        TextView noData = open(VipMyWelfareActivityNew.class).findViewById(ResourceIds.nodata_text1);
        assertEquals("暂无数据", noData.getText().toString());
        TvScreen.assertLaidOut(noData);
    }

    @Test
    public void theFamilyPageShowsTheServersCodeEveryTime() throws Exception {
        MtopContentStore.clear();
        MtopContentStore.put("mtop.youku.vip.family.share.qrcode.get", null,
                "{\"shortUrl\":\"https://qr.example/f\",\"title\":\"Share with your family\",\"centerIcon\":\"http://localhost/icon.png\",\"expireTime\":600000}");
        // The page is opened three times with the same stored answer. Each time the mask must be
        // hidden, the code image must have a drawable and the title must be the server's.
        for (int i = 0; i < 3; i++) {
            VipFamilySharedActivity family = open(VipFamilySharedActivity.class);
            assertEquals(View.GONE, family.maskView.getVisibility());
            assertNotNull(family.qrImageView.getDrawable());
            assertEquals("Share with your family", family.titleView.getText().toString());
        }
    }
}
