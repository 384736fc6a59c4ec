package com.yunos.tv.yingshi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.passport.PassportManager;

import mtopsdk.mtop.intf.MtopContentStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Other apps bind the account service by its action and read whether the signed-in user is a member. */
@RunWith(RobolectricTestRunner.class)
public class AccountYktkServiceTest {

    /** Logs in through the QR-code login page and the (stand-in) login server. */
    private static void logIn() throws Exception {
        MtopContentStore.put("mtop.youku.passport.ottservice.genQrcode", null,
                "{\"resultCode\":0,\"content\":{\"qrCode\":\"qr1\",\"cycleSecs\":1}}");
        MtopContentStore.put("mtop.youku.passport.ottservice.checkQrcode", null, "{\"resultCode\":0,\"content\":{\"status\":103,"
                + "\"loginData\":{\"ytid\":\"7\",\"ptoken\":\"0123456789abcdef0123456789abcdef\",\"nickname\":\"Mia\"}}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PassportManager.getInstance().launchNewLoginUI(from, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 40 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(PassportManager.getInstance().isLogin());
        MtopContentStore.putFailure("mtop.youku.passport.ottservice.checkQrcode", null, "FAIL_BIZ_QRCODE_USED", "used");
    }

    @Test
    public void anotherAppBindsItByItsActionAndReadsTheMembership() throws Exception {
        AppUnderTest.ready();
        logIn();
        MtopContentStore.put("mtop.youku.vip.xtop.member.profile.get", null,
                "{\"isVip\":true,\"gmtEnd\":1798675200000,\"starttime\":\"2026-01-01\",\"exptime\":\"2027-01-01\"}");

        Intent bind = new Intent("com.yunos.tv.kumiaovip").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0);
        assertNotNull(info);
        assertTrue(info.serviceInfo.exported);
        AccountYktkService service = Robolectric.buildService(AccountYktkService.class, bind).create().get();
        IBoardADDInterface user = IBoardADDInterface.Stub.asInterface(service.onBind(bind));

        JSONObject answer = new JSONObject(user.getUserInfo());
        assertEquals("true", answer.getString("isVip"));
        assertEquals("2027-01-01", answer.getString("endtime"));
    }
}
