package com.youku.child.tv.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.childmode.ChildModeUtils;

import com.youku.ott.ottarchsuite.booter.api.BooterApiBu;
import com.youku.passport.PassportManager;

import org.robolectric.RuntimeEnvironment;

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
        BooterApiBu.api().booter().forcePreFirstActivity();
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
}
