/*
 * Checks VipUserService's membership answer for logged-out and logged-in users. It also checks
 * that a push message and a paid order make the service ask the member profile API again. Login
 * state comes from AppUnderTest and server answers from MtopContentStore, whose request log counts
 * profile and order calls. The service is a shared singleton, so every test that logs in logs out
 * at its end. askIsVip pumps the main looper until the callback arrives.
 */
package com.youku.vip.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.accs.ACCSClient;
import com.youku.child.tv.app.AppUnderTest;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.SingleQrCodeBuyActivity;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Whether the user is a member, as the service that the boot starts answers it: only a logged-in user whom the
 * member server names a member is one; logged out, nothing is asked and nobody is.
 */
@RunWith(RobolectricTestRunner.class)
public class VipUserServiceTest {

    /**
     * Member profile, purchase-page tab and order status APIs; stored answers and request counts
     * key on these names.
     */
    private static final String PROFILE_API = "mtop.youku.vip.xtop.member.profile.get";
    private static final String TAB_API = "mtop.alidme.xottp.cashierdesk.tab.get";
    private static final String ORDER_API = "mtop.alidme.xtop.tv.order.status.get";

    /**
     * Counts logged requests with this API name since the last clear.
     */
    private static int requests(String api) {
        int count = 0;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            count += api.equals(request.getApiName()) ? 1 : 0;
        }
        return count;
    }

    /**
     * Waits up to 40 rounds of 50 ms, about 2 seconds, for the asynchronous callback. It returns
     * null if the callback never came, which fails the callers' equality checks.
     */
    private static Boolean askIsVip() throws InterruptedException {
        final AtomicReference<Boolean> answer = new AtomicReference<>();
        VipUserService.getInstance().isVip(isVip -> answer.set(isVip));
        for (int i = 0; i < 40 && answer.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    @Test
    public void loggedOutNobodyIsAMemberAndTheServerIsNotAsked() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.logOut();
        // A member answer is stored but must not be asked for: while logged out, the callback
        // still says false and the profile request count stays 0.
        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":true}");

        assertEquals(Boolean.FALSE, askIsVip());
        assertFalse(VipUserService.getInstance().isVip());
        assertFalse(VipUserService.getInstance().isPower(1));
        assertEquals(0, requests(PROFILE_API));
    }

    @Test
    public void aBenefitPushForTheMemberServiceRefreshesMembership() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.logIn();
        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":false}");
        // The first ask, against a non-member answer, gives false and leaves the service in that
        // state.
        assertEquals(Boolean.FALSE, askIsVip());

        // The stored answer is switched to member before the push, so only a fresh profile request
        // can turn isVip true.
        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":true}");
        // The push client hands a message to the powermsg service. Its data field is a JSON string
        // that itself holds the benefit_updated type, hence the double escaping. The assert
        // requires deliver to report success.
        assertTrue(ACCSClient.getAccsClient("youku").deliver("powermsg-youku", "d1",
                "{\"data\":\"{\\\"type\\\":\\\"benefit_updated\\\"}\"}".getBytes(StandardCharsets.UTF_8)));
        // Polls up to about 2 seconds until the refreshed membership shows.
        for (int i = 0; i < 40 && !VipUserService.getInstance().isVip(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(VipUserService.getInstance().isVip());
        AppUnderTest.logOut();
    }

    @Test
    public void loggedInTheMemberServerDecides() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.logIn();

        // With nothing stored, the profile request is still sent, and a failed answer counts as
        // not a member.
        assertEquals(Boolean.FALSE, askIsVip());
        assertTrue(requests(PROFILE_API) > 0);
        assertFalse(VipUserService.getInstance().isVip());

        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":false}");
        assertEquals(Boolean.FALSE, askIsVip());
        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":true}");
        assertEquals(Boolean.TRUE, askIsVip());
        assertTrue(VipUserService.getInstance().isVip());
        // Logging out clears the member state at once, with no looper pumping between the logout
        // and the check.
        AppUnderTest.logOut();
        assertFalse(VipUserService.getInstance().isVip());
    }

    /** Runs the clock on past the single purchase page's order check, then lets its answers come. */
    private static void nextOrderCheck() throws InterruptedException {
        // Advances the main looper's clock by 6 seconds and runs everything due by then, so the
        // page's timed order check fires. The sleeps that follow let its background request and
        // answer land.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aPaidOrderOnTheSinglePurchasePageHasTheServiceAskTheServerAgain() throws Exception {
        MtopContentStore.clear();
        AppUnderTest.logIn();
        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":false}");
        assertEquals(Boolean.FALSE, askIsVip());
        // Tab answer with one VIP order block holding a price, a product and an order creation
        // entry with its sequence.
        MtopContentStore.put(TAB_API, null, "{\"tabs\":[{\"tabCode\":\"vip\",\"name\":\"VIP\",\"orders\":[{\"blocks\":[{\"payPrice\":\"15\","
                + "\"product\":{\"title\":\"Month\",\"skuId\":\"s1\",\"productId\":\"p1\"},"
                + "\"orderCreationUrl\":{\"url\":\"https://pay.example/o1\",\"orderSeq\":\"o1\"}}]}]}]}");
        // Order created but not finished, so the checks go on and membership must stay false.
        MtopContentStore.put(ORDER_API, null, "{\"orderCreated\":true,\"isFinish\":false}");
        // A view link with id 42 that the manifest must route to SingleQrCodeBuyActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://vip_single_qr_buy?id=42"));
        assertEquals(SingleQrCodeBuyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SingleQrCodeBuyActivity.class, link).setup();
        nextOrderCheck();
        assertTrue(requests(ORDER_API) > 0);
        assertFalse(VipUserService.getInstance().isVip());

        // Member answer stored and order finished: the next check must make the service ask the
        // profile API again and become a member.
        MtopContentStore.put(PROFILE_API, null, "{\"uid\":\"7\",\"isVip\":true}");
        MtopContentStore.put(ORDER_API, null, "{\"orderCreated\":true,\"isFinish\":true}");
        nextOrderCheck();
        assertTrue(VipUserService.getInstance().isVip());
        AppUnderTest.logOut();
    }
}
