/*
 * Helpers that point the app's process-wide services at the current test's application and log a
 * parent in and out through the real login page against canned server answers. ready must run
 * before pages open: it hands this application to ChildModeUtils, forces the boot's first-activity
 * tasks, and waits until PassportManager has its config. logIn relies on that account service and
 * finally queues a failure for the QR check, so a later logOut is not undone by a poll still under
 * way.
 */
package com.youku.child.tv.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.childmode.ChildModeUtils;

import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.ott.ottarchsuite.booter.api.BooterApiBu;
import com.youku.passport.IPassport;
import com.youku.passport.PassportManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.MtopContentStore;

/**
 * The application's boot runs once a process, in the first test's application: it keeps that application
 * (ChildModeUtils, through which pages are routed) and runs its first-activity tasks (the account service among them,
 * which every page asks when it resumes) when that application sees its first activity, which may never come.
 */
public final class AppUnderTest {

    private AppUnderTest() {
    }

    /** Points the program at this test's application and has the first-activity tasks run. */
    public static void ready() {
        ChildModeUtils.setApplication(RuntimeEnvironment.getApplication());
        // Forces the first-activity tasks to run now, since this test's application may never see
        // an activity that would start them.
        BooterApiBu.api().booter().forcePreFirstActivity();
        // Up to 100 rounds of 20 ms, two seconds in all, until the account service has its config.
        // On interrupt the flag is set again and the method returns without waiting any longer.
        for (int i = 0; i < 100 && PassportManager.getInstance().mConfig == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for the view that the background inflater is making: a page may leave one in the making, and the next
     * test's application must not start under it.
     */
    public static void finishInflating() {
        // Drains the inflater's worker looper, running every task queued there now.
        shadowOf(InflateViewMgr.getWorkerHandler(InflateViewMgr.getInstance()).getLooper()).idle();
    }

    /** Logs in as a parent does, through the QR-code login page and the (stand-in) login server. */
    @SuppressWarnings("unchecked")
    public static void logIn() throws Exception {
        String check = "mtop.youku.passport.ottservice.checkQrcode";
        // genQrcode answers with a code and a one-second poll cycle, so the login page checks
        // again soon.
        MtopContentStore.put("mtop.youku.passport.ottservice.genQrcode", null,
                "{\"resultCode\":0,\"content\":{\"qrCode\":\"qr1\",\"cycleSecs\":1}}");
        // checkQrcode answers with a status and the login data of the account to log in.
        MtopContentStore.put(check, null, "{\"resultCode\":0,\"content\":{\"status\":103,"
                + "\"loginData\":{\"ytid\":\"7\",\"ptoken\":\"0123456789abcdef0123456789abcdef\",\"nickname\":\"Mia\"}}}");
        // the new login's token is broadcast from a background thread; a page opened before it comes loads again
        final boolean[] tokenSent = {false};
        BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent sent) {
                tokenSent[0] = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(tokenReceiver, new IntentFilter(IPassport.ACTION_TOKEN_REFRESHED));
        // The login page is asked for from a throwaway activity. Its class is read from the
        // started intent and built by reflection, which is why the cast is unchecked.
        PassportManager.getInstance().launchNewLoginUI(Robolectric.buildActivity(Activity.class).setup().get(), "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
        // Waits up to 60 rounds of 50 ms until the login page has finished and the token broadcast
        // has arrived; both are needed, because the broadcast comes from another thread.
        for (int i = 0; i < 60 && !(login.isFinishing() && tokenSent[0]); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The receiver is removed before the assertion, so a failed login does not leave it
        // registered.
        broadcasts.unregisterReceiver(tokenReceiver);
        assertTrue(PassportManager.getInstance().isLogin());
        // the code is used up: a poll still under way does not log in again after logOut
        MtopContentStore.putFailure(check, null, "FAIL_BIZ_QRCODE_USED", "used");
    }

    public static void logOut() throws Exception {
        if (PassportManager.getInstance().isLogin()) {
            // logout runs on a thread of its own and is joined before the main looper is idled, so
            // any work it posted to the main thread runs before the method returns.
            Thread thread = new Thread(() -> PassportManager.getInstance().logout("test"));
            thread.start();
            thread.join();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
