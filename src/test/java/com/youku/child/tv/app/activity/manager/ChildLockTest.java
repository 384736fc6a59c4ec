/*
 * Robolectric tests that drive the child lock through its pages: the route to child_manager,
 * ValidateLockActivity in setting mode (actionType 3) and checking mode (actionType 1), the reset
 * dialog fed by canned MtopContentStore answers, the lock state read through ChildProvider, the
 * lock manager page and the limit-time notice that leads to the lock guide. The tests share the
 * ChildModeStatus singleton's password, the PreferenceStore counter "lock_guide_num" and the
 * MtopContentStore answers, so each test sets what it needs first. The password is cleared after
 * every test, and nextStarted reads the application's queue of started activities.
 */
package com.youku.child.tv.app.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import app.childmode.ChildLockStateManager;
import app.childmode.ChildModeStatus;
import app.core.config.PreferenceStore;
import app.router.Route;

import child.lock.dialog.ChildLockDialog;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.provider.ChildProvider;

import java.time.Duration;

import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The child lock: set from the parents' manager on the lock page, then asked for before the manager opens again;
 * only the right four digits let the route through.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildLockTest {

    @Before
    public void currentApplication() {
        AppUnderTest.ready();
    }

    @After
    public void removeLock() {
        // The password lives in a singleton, so clearing it after each test keeps one test's lock
        // from sending another test's route to child_manager through the lock page.
        ChildModeStatus.getInstance().clearChildLockPassword();
    }

    private static Intent nextStarted() {
        // Takes the next recorded start off the application's queue, or null when nothing was
        // started; the tests use null to show a route was not taken.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Presses the lock page's number keys, as the keypad's keys (tagged with their digit) do. */
    private static void type(ValidateLockActivity lock, String digits) {
        // Each digit becomes a new View tagged with that digit as a String, which is what
        // onImeNumClicked reads; "2580" makes four calls tagged "2", "5", "8", "0", and the page
        // acts once the fourth digit is in.
        for (char digit : digits.toCharArray()) {
            View key = new View(lock);
            key.setTag(String.valueOf(digit));
            lock.onImeNumClicked(key);
        }
    }

    private static ValidateLockActivity lockPage(Intent intent) {
        // Checking the target first makes a route that skipped the lock page fail here instead of
        // building some other activity.
        assertEquals(ValidateLockActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ValidateLockActivity.class, intent).setup().get();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = app.start.TvScreen.QUALIFIERS)
    public void lockSetFromTheManagerGuardsTheManagerAfterwards() {
        // 3 is the count at which the last test shows the lock guide is no longer offered.
        PreferenceStore.getInstance().putInt("lock_guide_num", 3);
        // With no password held, the route goes straight to ChildManagerActivity, which
        // nextStarted then returns.
        assertTrue(Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication()));
        ChildManagerActivity manager = Robolectric.buildActivity(ChildManagerActivity.class, nextStarted()).setup().get();

        manager.childLockItem.performClick();
        // The lock item starts the lock page for a result; request code 27 is the one handed back
        // to the manager further down.
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(27, forResult.requestCode);
        ValidateLockActivity setLock = lockPage(forResult.intent);
        // Setting mode; the same page opened by the route later reports mode 1.
        assertEquals(3, setLock.actionType);
        // on a TV screen the code's four fields stand side by side
        int[] fields = {BaseCore.ResourceIds.firstET, BaseCore.ResourceIds.secondET, BaseCore.ResourceIds.thirdET, BaseCore.ResourceIds.fourthET};
        // From the second field on, each must be shown, have a width and begin at or right of the
        // previous field's right edge, so the four lie left to right without overlapping.
        for (int i = 1; i < fields.length; i++) {
            View field = setLock.findViewById(fields[i]);
            assertTrue(field.isShown() && field.getWidth() > 0 && field.getLeft() >= setLock.findViewById(fields[i - 1]).getRight());
        }
        int[] last = new int[2];
        int[] box = new int[2];
        // In window coordinates the fourth field's right edge must not pass the code box's right
        // edge: a field at x 600 with width 80 ends at 680, inside a box at x 300 with width 400
        // that ends at 700.
        setLock.findViewById(fields[3]).getLocationInWindow(last);
        setLock.passwdEditText.getLocationInWindow(box);
        assertTrue(last[0] + setLock.findViewById(fields[3]).getWidth() <= box[0] + setLock.passwdEditText.getWidth());
        type(setLock, "2580");
        // In setting mode the fourth digit stores the code at once, before the confirm dialog is
        // pressed.
        assertEquals("2580", ChildModeStatus.getInstance().getChildLockPassword());
        setLock.passwordDialog.confirmButton.performClick();
        assertTrue(setLock.isFinishing());
        // Confirming closes the setting page with result 200.
        assertEquals(200, shadowOf(setLock).getResultCode());
        // The two activities were built apart, so the manager gets the result by hand with the
        // request and result codes seen above, and its lock item then reads as switched on.
        manager.onActivityResult(27, 200, null);
        assertEquals(manager.getString(BaseCore.StringIds.edu_parent_kidsinfo_child_switch_on),
                manager.childLockItem.getItemData().rightText);

        // The manager is now behind the lock
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        // Now that a password is held, the same route opens the lock page instead of the manager.
        ValidateLockActivity check = lockPage(nextStarted());
        assertEquals(1, check.actionType);
        // A wrong code shows a visible, non-empty error tip, keeps the page open and starts
        // nothing.
        type(check, "1111");
        assertEquals(View.VISIBLE, check.errorTip.getVisibility());
        assertTrue(check.errorTip.getText().length() > 0 && check.errorTip.getWidth() > 0);
        assertFalse(check.isFinishing());
        assertNull(nextStarted());

        // The right code finishes the page with result 100 and the manager is started, so the lock
        // page carries the route on itself.
        type(check, "2580");
        assertTrue(check.isFinishing());
        assertEquals(100, shadowOf(check).getResultCode());
        assertEquals(ChildManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void wrongCodesOfferTheResetAndBackLeavesTheRouteUntaken() {
        // The lock is stored directly, without the setting page.
        ChildModeStatus.getInstance().setChildLockPassword("2580");
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        ValidateLockActivity check = lockPage(nextStarted());
        // on a TV screen the keypad shows under the title and its field
        assertTrue(check.key5View.isShown() && check.key5View.getWidth() > 0);
        // The keypad row (key5View's parent) must start at or below the code box's bottom, and the
        // box at or below the title's bottom.
        assertTrue(check.key5View.getParent() instanceof View
                && ((View) check.key5View.getParent()).getTop() >= check.passwdEditText.getBottom());
        assertTrue(check.passwdEditText.getTop() >= check.titleView.getBottom());
        // the reset key carries its word, inside the key's frame
        android.widget.TextView resetWord = (android.widget.TextView) ((ViewGroup) check.resetKey.getParent()).getChildAt(1);
        assertEquals(check.getString(BaseCore.StringIds.confirm_to_reset), resetWord.getText().toString());
        assertTrue(resetWord.isShown() && resetWord.getWidth() > 0 && resetWord.getWidth() <= check.resetKey.getWidth());
        // Two wrong codes show no reset offer; the third one in a row shows the alert with the
        // error_to_reset message.
        type(check, "1111");
        type(check, "2222");
        assertNull(check.alertDialog);
        type(check, "3333");
        assertTrue(check.alertDialog.isShowing());
        // If child_dialog_msg is not a TextView the expression gives null, which fails the
        // equality.
        assertEquals(check.getString(BaseCore.StringIds.error_to_reset), check.alertDialog.findViewById(
                BaseCore.ResourceIds.child_dialog_msg) instanceof android.widget.TextView
                ? ((android.widget.TextView) check.alertDialog.findViewById(BaseCore.ResourceIds.child_dialog_msg))
                        .getText().toString() : null);
        // Wrong codes leave the stored password as it was.
        assertEquals("2580", ChildModeStatus.getInstance().getChildLockPassword());

        // Back finishes with result 101 and starts nothing, so the route to the manager is
        // dropped.
        check.onBackPressed();
        assertTrue(check.isFinishing());
        assertEquals(101, shadowOf(check).getResultCode());
        assertNull(nextStarted());
    }

    @Test
    public void parentsScanOfTheResetCodeLetsANewCodeBeSet() throws Exception {
        ChildModeStatus.getInstance().setChildLockPassword("2580");
        // Canned answers: the QR short chain with code "c1", and a check answer with state 1,
        // which this test expects to end the reset as a confirmed scan.
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.childlock.getQrShortChain", null,
                "{\"code\":\"c1\",\"shortChain\":\"https://example.org/c1\"}");
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.childlock.check", null, "{\"state\":1}");
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        ValidateLockActivity check = lockPage(nextStarted());
        type(check, "1111");
        type(check, "2222");
        type(check, "3333");
        // Confirming the three-failures alert opens the reset dialog.
        check.alertDialog.confirmButton.performClick();
        ChildLockDialog reset = check.resetDialog;
        // Polls up to 40 rounds of 50 ms for the QR code to become valid; the sleep lets work
        // outside the main looper run and the idle runs what it posted back.
        for (int i = 0; i < 40 && !reset.qrCodeValid; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the code shows, with the loading notice gone from over it
        assertTrue(reset.qrCodeValid && reset.qrCodeView.isShown() && !reset.floatingText.isShown());
        // the parent's phone confirms the scan: the dialog closes and the page asks for a new code
        for (int i = 0; i < 60 && check.resetDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(check.resetDialog.isShowing());
        // After the confirmed scan the page blocks further checking and the next four digits set a
        // new code, shown by the stored "1357" and the open password dialog.
        assertTrue(check.retryBlocked);
        type(check, "1357");
        assertEquals("1357", ChildModeStatus.getInstance().getChildLockPassword());
        assertTrue(check.passwordDialog.isShowing());
    }

    @Test
    public void backOnTheResetCodeStopsAskingWhetherItWasScanned() throws Exception {
        ChildModeStatus.getInstance().setChildLockPassword("2580");
        String checkApi = "mtop.youku.huluwa.dispatcher.ott.childlock.check";
        MtopContentStore.put("mtop.youku.huluwa.dispatcher.ott.childlock.getQrShortChain", null,
                "{\"code\":\"c1\",\"shortChain\":\"https://example.org/c1\"}");
        // State 2 is an answer the dialog keeps asking again after.
        MtopContentStore.put(checkApi, null, "{\"state\":2}");
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        ValidateLockActivity check = lockPage(nextStarted());
        // Opens the reset dialog directly instead of through three wrong codes.
        check.showResetDialog();
        ChildLockDialog reset = check.resetDialog;
        // Counts checks sent before the dialog so only the dialog's own repeats are compared.
        int before = checks(checkApi);
        // the code shows and its scan is asked for again while the parent has not scanned it
        for (int i = 0; i < 60 && checks(checkApi) < before + 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(checks(checkApi) >= before + 2);
        reset.onBackPressed();
        // After back, ten rounds give a check already sent time to be answered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // once an answer already on its way has come, the dialog asks no more
        int asked = checks(checkApi);
        // Thirty more rounds, three seconds of looper time, must add no check request.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(asked, checks(checkApi));
    }

    private static int checks(String api) {
        int count = 0;
        // Counts every recorded request to that API name, including ones from before the current
        // dialog, which is why callers compare with a count taken earlier.
        for (mtopsdk.mtop.domain.MtopRequest request : MtopContentStore.getRequests()) {
            count += api.equals(request.getApiName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aLockThatOnlyTheSharedPropertiesHoldReadsAsOnAtTheFirstAsking() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Settings.System says the lock is off while the provider's shared property says "1".
        Settings.System.putInt(resolver, ChildLockStateManager.DB_KEY_CHILD_IS_LOCK, 0);
        ContentValues values = new ContentValues();
        values.put(ChildLockStateManager.DB_KEY_CHILD_IS_LOCK, "1");
        resolver.insert(ChildProvider.getPropertyUri(), values);
        // as in a new process, where nothing has asked yet
        ChildLockStateManager.cachedLockState = null;
        ChildLockStateManager.lockUri = null;
        try {
            assertTrue(ChildModeStatus.getInstance().isChildLockOn());
        } finally {
            // Resets the cached state even on failure so later reads do not reuse this test's
            // answer.
            ChildLockStateManager.cachedLockState = null;
        }
    }

    @Test
    public void askingForALockThatIsNotSetLetsThrough() {
        // Checking mode with no password held: the page finishes at once with the pass result 100.
        Intent intent = new Intent().putExtra("type", 1);
        ValidateLockActivity check = Robolectric.buildActivity(ValidateLockActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ValidateLockActivity.class)).setup().get();
        assertTrue(check.isFinishing());
        assertEquals(100, shadowOf(check).getResultCode());
    }

    @Test
    public void lockPageRemovesTheLockOnlyWhenTheRemovalIsConfirmed() {
        ChildModeStatus.getInstance().setChildLockPassword("2580");
        ChildLockManagerActivity page = Robolectric.buildActivity(ChildLockManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.removeButton.getVisibility());
        assertEquals(page.getString(BaseCore.StringIds.child_lock_remove), page.removeButton.getText().toString());

        page.removeButton.performClick();
        // The dialog's confirm button leaves the password in place.
        page.confirmDialog.confirmButton.performClick();
        assertTrue(ChildModeStatus.getInstance().hasChildLockPassword());

        page.removeButton.performClick();
        // The cancel button is the one that clears the password, after which the remove button
        // hides and the set button offers child_lock_open.
        page.confirmDialog.cancelButton.performClick();
        assertFalse(ChildModeStatus.getInstance().hasChildLockPassword());
        assertEquals(View.GONE, page.removeButton.getVisibility());
        assertEquals(page.getString(BaseCore.StringIds.child_lock_open), page.setButton.getText().toString());
    }

    @Test
    public void limitNoticeLeadsToTheLockGuideWhichOpensTheLockSetting() {
        // A counter of 0 means the lock guide is still due.
        PreferenceStore.getInstance().putInt("lock_guide_num", 0);
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.DIALOG_TYPE, DialogActivity.DIALOG_LIMIT_TIME);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice).setup().get();
        // With no lock, the first confirm turns the limit notice into the lock guide, raises the
        // counter from 0 to 1 and keeps the dialog open.
        dialog.confirmButton.performClick();
        // with no lock yet, the notice turns into the lock guide (and counts a showing of it)
        assertEquals(DialogActivity.DIALOG_SAFE_LOCK_GUIDE, dialog.dialogType);
        assertEquals(1, PreferenceStore.getInstance().getInt("lock_guide_num", 0));
        assertFalse(dialog.isFinishing());

        // Confirming the guide starts the lock page for a result in setting mode (type 3).
        dialog.confirmButton.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(ValidateLockActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(3, forResult.intent.getIntExtra("type", -1));
        // Result 200, the setting page's success code, closes the dialog.
        dialog.onActivityResult(1, 200, null);
        assertTrue(dialog.isFinishing());

        // once the guide has been shown three times, the notice just closes
        PreferenceStore.getInstance().putInt("lock_guide_num", 3);
        DialogActivity again = Robolectric.buildActivity(DialogActivity.class, notice).setup().get();
        again.confirmButton.performClick();
        assertTrue(again.isFinishing());
    }
}
