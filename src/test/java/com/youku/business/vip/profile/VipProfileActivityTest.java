/*
 * Opens the membership page the way other pages do, through CashierExitHelper.openMembership and
 * the manifest, and feeds it canned page JSON through MtopContentStore. The tests check the error
 * view, the profile header, the member cards, focus moves and the reload after a card is used.
 * open builds the page from the resolved intent and polls until the presenter stops loading. card
 * builds one card node. pageRequests and pageRequest count and read the page API requests that the
 * store recorded. The class-level TV qualifiers apply to every test.
 */
package com.youku.business.vip.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ViewIds;
import app.start.TvScreen;
import app.vip.cashier.helpers.CashierExitHelper;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.business.vip.profile.item.ItemVipProfile;
import com.youku.raptor.leanback.HorizontalGridView;

import androidx.test.platform.app.InstrumentationRegistry;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The membership page, opened by its app link as the member pages do, built from the page's server data, on a TV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreen.QUALIFIERS)
public class VipProfileActivityTest {

    /**
     * Every page load goes to this API; the request helpers below filter the recorded requests by
     * it.
     */
    private static final String PAGE_API = "mtop.fireworks.nodes.page";

    private static VipProfileActivity open() throws InterruptedException {
        // Touch mode is left before any view exists, so views take focus as they do under a
        // remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The membership link is sent from a plain activity and then resolved through the package
        // manager, so the test fails if the manifest no longer maps it to VipProfileActivity.
        CashierExitHelper.openMembership(from, new TBSInfo());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers " + intent, info);
        assertEquals(VipProfileActivity.class.getName(), info.activityInfo.name);
        // windowFocusChanged(true) gives the window focus as on a device, which setup alone does
        // not.
        VipProfileActivity activity = Robolectric.buildActivity(VipProfileActivity.class, intent).setup().windowFocusChanged(true).get();
        // At least three rounds run even if loading is already false, so a load that has not begun
        // is not taken as finished. After that the loop stops when loading ends, or after 60
        // rounds of 50 ms.
        for (int i = 0; i < 60 && (i < 3 || activity.presenter.loading); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Builds a level-3 card node whose title is its id, with desc, dateDes and cardRightsPic in
     * extra and one Open button whose vip_orders action ends in from=<id>. For example, card("k2",
     * ...) opens vip_orders?from=k2, which the reload test expects.
     */
    private static String card(String id, String desc, String date, String pic) {
        return "{\"id\":\"" + id + "\",\"level\":3,\"type\":\"0\",\"data\":{\"title\":\"" + id
                + "\",\"extra\":{\"cardRightsPic\":\"" + pic + "\",\"desc\":\"" + desc + "\",\"dateDes\":\"" + date + "\",\"btnParams\":[{\"title\":\"Open\","
                + "\"action\":\"tv_child_yingshi://vip_orders?from=" + id + "\"}]}}}";
    }

    /**
     * Counts the page API requests made so far; a rise of one shows that the page reloaded.
     */
    private static int pageRequests() {
        int count = 0;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (PAGE_API.equals(request.getApiName())) {
                count++;
            }
        }
        return count;
    }

    /** A remote's key, through the window as the device hands it on (focus moves where no view takes the key). */
    private static void press(Activity activity, int keyCode) {
        // A down and an up are sent so the press completes, and the looper is then drained so
        // posted focus changes apply before the caller checks focus.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the data of the last page API request, or null if none was made.
     */
    private static String pageRequest() {
        String found = null;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (PAGE_API.equals(request.getApiName())) {
                found = request.getData();
            }
        }
        return found;
    }

    @Test
    public void withoutServerDataThePageShowsTheErrorView() throws Exception {
        MtopContentStore.clear();
        VipProfileActivity activity = open();

        // The request data must carry channel_id 222; the whole data string is the failure
        // message.
        assertTrue(pageRequest(), pageRequest().contains("\"channel_id\":\"222\""));
        // With no answer the error view shows and the title stays empty.
        assertEquals(View.VISIBLE, activity.mErrorView.getVisibility());
        assertEquals("", activity.titleView.getText().toString());
    }

    @Test
    public void serverPageShowsANonMemberProfileItsMemberCardsAndItsLinkButton() throws Exception {
        MtopContentStore.clear();
        // A real 300×120 PNG in the cache directory gives the cards a file URI picture that loads
        // without network.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rights.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // orders lacks its closing bracket, so the reload step can splice an extra button in front
        // of it; the page string supplies the bracket.
        String orders = "[{\"title\":\"Orders\",\"bizType\":\"URI\",\"action\":\"tv_child_yingshi://vip_orders\"}";
        // Nesting: page 9, then module m, then component c, then item i of type 4010, which holds
        // the profile data and has the two cards as its child nodes.
        String page = "{\"id\":\"9\",\"level\":0,\"type\":\"0\",\"data\":{\"title\":\"vip\"},\"nodes\":[{\"id\":\"m\",\"level\":1,"
                + "\"type\":\"1\",\"nodes\":[{\"id\":\"c\",\"level\":2,\"type\":\"single\",\"nodes\":[{\"id\":\"i\",\"level\":3,"
                + "\"type\":\"4010\",\"data\":{\"title\":\"My membership\",\"isVip\":false,\"userName\":\"Guest\","
                + "\"rightTopButtonList\":" + orders + "]},"
                + "\"nodes\":[" + card("k1", "Cartoon card", "until 2027-01-01", Uri.fromFile(pic).toString()) + ","
                + card("k2", "Music card", "not opened", Uri.fromFile(pic).toString()) + "]}]}]}]}";
        MtopContentStore.put(PAGE_API, null, page);
        VipProfileActivity activity = open();

        assertEquals("My membership", activity.titleView.getText().toString());
        // With only one top button, rightBtn2 shows it and rightBtn1 is gone.
        assertEquals(View.GONE, activity.rightBtn1.getVisibility());
        assertEquals(View.VISIBLE, activity.rightBtn2.getVisibility());
        TextView name = activity.findViewById(ViewIds.vip_member_name);
        assertEquals("Guest", name.getText().toString());
        assertEquals(Color.WHITE, name.getCurrentTextColor());

        HorizontalGridView cards = activity.findViewById(ViewIds.vip_profile_card_list);
        assertEquals(2, cards.getChildCount());
        assertEquals("Cartoon card", ((TextView) cards.getChildAt(0).findViewById(ViewIds.vip_profile_item_prompt)).getText().toString());
        assertEquals("not opened", ((TextView) cards.getChildAt(1).findViewById(ViewIds.vip_prifile_item_expire_date)).getText().toString());
        TvScreen.assertLaidOut(activity.titleView, activity.rightBtn2, name, cards.getChildAt(0).findViewById(ViewIds.vip_profile_item_prompt),
                cards.getChildAt(1).findViewById(ViewIds.vip_prifile_item_expire_date), cards.getChildAt(1).findViewById(ViewIds.vip_profile_action_btn));
        // After the first layout the profile item has the page's reload hook, and the remote moves between the cards.
        assertSame(activity.profileListener, ((ItemVipProfile) cards.getParent().getParent()).vipProfileListener);
        // The first card's introduce picture is fetched into its place and shows.
        ImageView introduce = activity.findViewById(ViewIds.vip_profile_introduce_image);
        // Up to 40 rounds of 50 ms for the picture to be decoded and set.
        for (int i = 0; i < 40 && introduce.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        TvScreen.assertLaidOut(introduce);
        assertNotNull(introduce.getDrawable());
        // Focus starts on the visible top button, so Down goes to the first card.
        activity.rightBtn2.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(cards.getChildAt(0).hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(cards.getChildAt(1).hasFocus());
        // OK on a card opens its link and reloads the page; the reloaded page's two top buttons stand apart.
        MtopContentStore.put(PAGE_API, null, page.replace(orders, "[{\"title\":\"Exchange code\",\"bizType\":\"URI\","
                + "\"action\":\"tv_child_yingshi://vip_exchange\"}," + orders.substring(1)));
        // The count before OK lets the loop wait for the reload's own request.
        int requests = pageRequests();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 40 && pageRequests() == requests; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // OK lands on the focused second card, so its Open action with from=k2 is started.
        assertEquals("tv_child_yingshi://vip_orders?from=k2",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(requests + 1, pageRequests());
        for (int i = 0; i < 40 && activity.rightBtn1.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        TvScreen.assertLaidOut(activity.rightBtn1, activity.rightBtn2);
        // The two buttons must not overlap, and the first must keep its left padding.
        assertTrue(activity.rightBtn2.getLeft() > activity.rightBtn1.getRight() && activity.rightBtn1.getPaddingLeft() > 0);

        // Orders is still the second button after the reload, so clicking it opens the plain
        // vip_orders link.
        activity.rightBtn2.performClick();
        assertEquals("tv_child_yingshi://vip_orders",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
