/*
 * Acts as another app binding the account service: it resolves the service by its action within
 * this package, checks that it is exported, builds it with Robolectric and reads the user info
 * through the AIDL proxy. The login and the membership profile answer are put in place first, so
 * the JSON the service returns can be checked field by field.
 */
package com.yunos.tv.yingshi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.youku.child.tv.app.AppUnderTest;

import mtopsdk.mtop.intf.MtopContentStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other apps bind the account service by its action and read whether the signed-in user is a member. */
@RunWith(RobolectricTestRunner.class)
public class AccountYktkServiceTest {

    @Test
    public void anotherAppBindsItByItsActionAndReadsTheMembership() throws Exception {
        AppUnderTest.ready();
        AppUnderTest.logIn();
        MtopContentStore.put("mtop.youku.vip.xtop.member.profile.get", null,
                "{\"isVip\":true,\"gmtEnd\":1798675200000,\"starttime\":\"2026-01-01\",\"exptime\":\"2027-01-01\"}");

        // setPackage limits resolution to this app, so a null ResolveInfo means the manifest
        // declares no service for this action.
        Intent bind = new Intent("com.yunos.tv.kumiaovip").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0);
        assertNotNull(info);
        assertTrue(info.serviceInfo.exported);
        AccountYktkService service = Robolectric.buildService(AccountYktkService.class, bind).create().get();
        // Stub.asInterface wraps the binder that onBind returns, which is the same call a client
        // makes on the binder it receives.
        IBoardADDInterface user = IBoardADDInterface.Stub.asInterface(service.onBind(bind));

        JSONObject answer = new JSONObject(user.getUserInfo());
        assertEquals("true", answer.getString("isVip"));
        // The answer's endtime must carry the profile's exptime, not its starttime.
        assertEquals("2027-01-01", answer.getString("endtime"));
    }
}
