/*
 * Each test first resolves a dump action, limited to the app's own package, to the service through
 * the manifest. It then sets up the service and calls onStartCommand directly, with a new start id
 * for each call. The debuggable flag is set in place on the running application's info, so the
 * same call on the same service acts differently before and after that line.
 */
package com.calbetra.firebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The diagnostic service that the manifest's dump actions reach: it acts only in a debuggable build. */
@RunWith(RobolectricTestRunner.class)
public class DumpServiceTest {

    @Test
    public void crashActionIsIgnoredUnlessTheBuildIsDebuggable() {
        Intent crash = new Intent("make_java_crash").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(crash, 0);
        assertEquals(DumpService.class.getName(), info.serviceInfo.name);

        DumpService service = Robolectric.setupService(DumpService.class);
        // While the build is not debuggable, the crash intent and a null intent both just return
        // START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(crash, 0, 1));
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));

        // Turns the running app into a debuggable build for the rest of this test.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            service.onStartCommand(crash, 0, 3);
            fail("the test crash must throw");
        } catch (NullPointerException expected) {
            // the action crashes the process on purpose
        }
    }

    @Test
    public void threadStacksActionReachesTheServiceWhichLogsEveryThread() {
        Intent dump = new Intent("dump_all_thread_stacks").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(dump, 0);
        assertEquals(DumpService.class.getName(), info.serviceInfo.name);

        // The flag is set before the service is created, so its first start already runs as a
        // debuggable build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.setupService(DumpService.class).onStartCommand(dump, 0, 1);
        // The dump must log the calling thread's name, in quotes, under the service's log tag,
        // which shows that each thread's stack is written.
        assertTrue(ShadowLog.getLogsForTag("Firebrick").stream().anyMatch(log -> log.msg.contains("\"" + Thread.currentThread().getName() + "\"")));
    }
}
