package com.youku.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.youku.passport.PassportProvider.CPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account data that the passport shares through its provider, read and written by CPHelper. */
@RunWith(RobolectricTestRunner.class)
public class PassportProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountValueIsSavedEncryptedReadBackAndDeleted() {
        assertTrue(CPHelper.save(context, "login_data", "{\"ytid\":\"7\"}"));
        assertEquals("{\"ytid\":\"7\"}", CPHelper.load(context, "login_data"));
        String stored = CPHelper.load(context, PassportProvider.ACCOUNT_URI, "login_data");
        assertFalse(stored.contains("ytid"));

        assertTrue(CPHelper.delete(context, "login_data"));
        assertNull(CPHelper.load(context, "login_data"));
    }

    @Test
    public void signatureAndSettingsKeysChangeOnlyThroughTheirOwnUri() {
        assertFalse(CPHelper.save(context, PassportProvider.ACCOUNT_URI, "trust_signatures", "forged"));
        assertNull(CPHelper.load(context, PassportProvider.SIGNATURE_URI, "trust_signatures"));

        CPHelper.updateTrustSignatures(context, "sig1");
        CPHelper.setPermissionCheckEnabled(context, false);
        assertEquals("sig1", CPHelper.load(context, PassportProvider.SIGNATURE_URI, "trust_signatures"));
        assertEquals("false", CPHelper.load(context, PassportProvider.SETTINGS_URI, "pp_permission_check"));
        assertFalse(CPHelper.delete(context, PassportProvider.ACCOUNT_URI, "trust_signatures"));
        assertEquals("sig1", CPHelper.load(context, PassportProvider.SIGNATURE_URI, "trust_signatures"));

        assertNull(CPHelper.load(context, Uri.parse(PassportProvider.PP_SCHEMA + "/other"), "trust_signatures"));
    }
}
