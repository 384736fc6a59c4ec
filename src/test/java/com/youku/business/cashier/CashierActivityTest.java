package com.youku.business.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cashier page draws the cashier of the type that its link names from the cashier server's answer; a new
 * category (type 6) with a tab goes on to the container page.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    @Test
    public void aNewCategoryTabOpensTheCashierContainer() throws Exception {
        MtopContentStore.clear();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=6&tabId=t1"));
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, link).setup().get();

        assertTrue(cashier.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vip_cashier_container", next.getData().getHost());
        assertEquals("t1", next.getData().getQueryParameter("tabId"));
        assertEquals(CashierContainerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        CashierContainerActivity container = Robolectric.buildActivity(CashierContainerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("t1", container.uriParams.get("tabId"));
        assertEquals("0", container.uriParams.get("headEmpty"));
    }

    @Test
    public void withoutTheCashierServerThePageClosesOnTheCashierDesk() throws Exception {
        MtopContentStore.clear();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://cashier?cashierType=0"));
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, link).setup().get();
        for (int i = 0; i < 30 && !cashier.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        boolean asked = false;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            asked |= "mtop.alidme.xottp.pay.floatcashierdesk.get".equals(request.getApiName())
                    && request.getData().contains("generalCashier");
        }
        assertTrue(asked);
        assertTrue(cashier.isFinishing());
        Intent desk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vip_cashier_desk_vip_buy", desk.getData().getHost());
    }
}
