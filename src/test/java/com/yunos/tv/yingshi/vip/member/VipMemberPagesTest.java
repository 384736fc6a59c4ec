package com.yunos.tv.yingshi.vip.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.start.TvScreen;

import com.youku.business.vip.family.VipFamilySharedActivity;
import com.yunos.tv.yingshi.vip.activity.VipTabActivity;

import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The member's own pages, started as their class with no extras: coupons and purchases, the family's code. */
@RunWith(RobolectricTestRunner.class)
public class VipMemberPagesTest {

    private static <T extends Activity> T open(Class<T> page) throws InterruptedException {
        T activity = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static String tab(VipTabActivity activity, int index) {
        return ((TextView) activity.tabContainer.getChildAt(index)).getText().toString();
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void theWelfarePageHasATabForEachServerCouponTypeAndTheBoughtPageOpens() throws Exception {
        MtopContentStore.clear();
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponTypeList", null,
                "{\"result\":[{\"id\":\"1\",\"name\":\"Films\"},{\"id\":\"3\",\"name\":\"Gifts\"}]}");
        MtopContentStore.put("mtop.tvtrade.cardcoupon.getCardCouponCount", null,
                "{\"result\":[{\"type\":\"1\",\"count\":2},{\"type\":\"3\",\"count\":0}]}");
        VipMyWelfareActivityNew welfare = open(VipMyWelfareActivityNew.class);

        assertEquals(2, welfare.kqbTypes.size());
        assertEquals(2, welfare.tabContainer.getChildCount());
        assertEquals("Films(2)", tab(welfare, 0));
        assertEquals("Gifts(0)", tab(welfare, 1));
        TvScreen.assertLaidOut(welfare.tabContainer.getChildAt(0), welfare.tabContainer.getChildAt(1), welfare.viewPager);

        YingShiBoughtNewActivity bought = open(YingShiBoughtNewActivity.class);
        assertFalse(bought.isFinishing());
        assertEquals(2, bought.tabContainer.getChildCount());
        assertEquals("全部购买记录", tab(bought, 0));
        assertEquals("最近购买影片", tab(bought, 1));
        TvScreen.assertLaidOut(bought.tabContainer.getChildAt(0), bought.tabContainer.getChildAt(1), bought.viewPager);
    }

    @Test
    public void theFamilyPageShowsTheServersCodeEveryTime() throws Exception {
        MtopContentStore.clear();
        MtopContentStore.put("mtop.youku.vip.family.share.qrcode.get", null,
                "{\"shortUrl\":\"https://qr.example/f\",\"title\":\"Share with your family\",\"centerIcon\":\"http://localhost/icon.png\",\"expireTime\":600000}");
        for (int i = 0; i < 3; i++) {
            VipFamilySharedActivity family = open(VipFamilySharedActivity.class);
            assertEquals(View.GONE, family.maskView.getVisibility());
            assertNotNull(family.qrImageView.getDrawable());
            assertEquals("Share with your family", family.titleView.getText().toString());
        }
    }
}
