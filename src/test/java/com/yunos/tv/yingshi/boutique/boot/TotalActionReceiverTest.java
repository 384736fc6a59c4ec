/*
 * Sends the manifest's system broadcasts to the app's own package and checks what each one does.
 * The static AdBootTask.bootType records the wake cause, and no activity may start. send is the
 * shared path: it broadcasts, runs the main looper until a started activity is recorded or the
 * wait runs out, and returns that start or null. Each test first resets bootType to OTHER and
 * writes the auto-boot preferences, because a static field keeps its value from one test to the
 * next.
 */
package com.yunos.tv.yingshi.boutique.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.player.util.AppInfoPrefs;

import com.yunos.tv.yingshi.boutique.boot.task.AdBootTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The system broadcasts of the manifest: each records how the app was woken, and a boot with auto-boot never set opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalActionReceiverTest {

    /**
     * getNextStartedActivity consumes the start it returns, so a null result means nothing was
     * started, and a start found here is not seen again by a later call.
     */
    private static Intent send(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        // The boot work is posted or executed in the background: wait up to two seconds for what it opens.
        for (int i = 0; i < 100 && Shadows.shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            // Running the main looper executes what the receiver posted; without it a posted start
            // would never be recorded and peek would stay null.
            ShadowLooper.idleMainLooper();
        }
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void networkAndUnlockOnlyRecordHowTheAppWasWoken() throws Exception {
        AdBootTask.bootType = AdBootTask.BootType.OTHER;
        // Even with both auto-boot preferences at 1, the network and unlock broadcasts must start
        // nothing and only change bootType.
        AppInfoPrefs.writeValue("auto_boot_hit_white_list", Integer.valueOf(1));
        AppInfoPrefs.writeValue("auto_boot_switch_state", Integer.valueOf(1));

        assertNull(send(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(AdBootTask.BootType.WIFI, AdBootTask.bootType);
        assertNull(send(Intent.ACTION_USER_PRESENT));
        assertEquals(AdBootTask.BootType.UNLOCK, AdBootTask.bootType);
    }

    @Test
    public void bootWithAutoBootNeverSetOpensNothing() throws Exception {
        AdBootTask.bootType = AdBootTask.BootType.OTHER;
        // Both preferences are written as null, which is the never-set case this test covers.
        AppInfoPrefs.writeValue("auto_boot_hit_white_list", null);
        AppInfoPrefs.writeValue("auto_boot_switch_state", null);

        assertNull(send(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AdBootTask.BootType.BOOT, AdBootTask.bootType);
        // Any log line beginning with "boot step failed" fails the test, so a boot step that
        // throws on the unset preferences is caught even though nothing opens.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.startsWith("boot step failed"));
        }
    }
}
