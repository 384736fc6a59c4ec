/*
 * Robolectric tests of the nickname page, opened with the extras the manager's nickname row sends.
 * They cover how a new name is saved, refused or skipped, and the length and character rules a
 * name must keep. The baby info held by BabyInfoManager is shared across tests. A copy taken
 * before each test is written back after it, along with signing out and clearing the stubbed Mtop
 * store. Saving starts either from the editor's DONE action or from triggerSave, and the server's
 * answer is awaited by polling for a new toast.
 */
package com.youku.child.tv.app.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import app.babyinfo.BabyInfoManager;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.babyinfo.BabyInfo;
import app.router.Route;

import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The nickname page, opened as the manager's nickname row opens it, and the rules a nickname keeps. */
@RunWith(RobolectricTestRunner.class)
public class ChildNickSettingActivityTest {

    /**
     * Set by openAsTheManagerDoes, which each test calls before touching the page.
     */
    private ChildNickSettingActivity page;

    @Before
    public void currentApplication() {
        AppUnderTest.ready();
        // A copy is taken so the test's edits to the shared baby info can be undone in
        // restoreBaby.
        before = BabyInfoManager.getInstance().getBabyInfo().copy();
    }

    @After
    public void restoreBaby() throws Exception {
        AppUnderTest.logOut();
        MtopContentStore.clear();
        // Puts back the copy taken in setup, after signing out and clearing stubbed answers and
        // recorded requests, so the next test starts bare.
        BabyInfoManager.getInstance().updateBabyInfo(before, false, null);
    }

    private BabyInfo before;

    private void openAsTheManagerDoes() {
        // Action 21 with source 100 are the extras under which the page stays open; the last test
        // shows that action 22 closes it at once.
        Route.fromClass(ChildNickSettingActivity.class).withInt("item_action", 21).withInt("item_from", 100)
                .start(RuntimeEnvironment.getApplication());
        // The route only records the start, so the page is built from the intent it left on the
        // application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(ChildNickSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aNewNameIsSentOnlyForASignedInParent() {
        // Seeds the shared baby info with a known name so the page's field opens filled with it.
        BabyInfo baby = BabyInfoManager.getInstance().getBabyInfo().copy();
        baby.nickName = "Mia";
        BabyInfoManager.getInstance().updateBabyInfo(baby, false, null);
        openAsTheManagerDoes();
        assertFalse(page.isFinishing());
        assertEquals("Mia", page.nickEdit.getText().toString());
        assertEquals(page.getString(BaseCore.StringIds.confirm), page.confirmButton.getText().toString());

        page.nickEdit.setText("Momo");
        // DONE from the keyboard starts the save. Idling the main looper lets its toast show.
        page.nickEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // nobody is signed in: the name is not taken and the page stays
        assertEquals("\u672a\u767b\u5f55", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("Mia", BabyInfoManager.getInstance().getBabyInfo().nickName);

        // leaving the name as it was closes the page at once
        page.nickEdit.setText("Mia");
        // Saving the unchanged name finishes the page at once.
        ChildNickSettingActivity.triggerSave(page);
        assertTrue(page.isFinishing());
    }

    private void send(String name) throws InterruptedException {
        // Counts the toasts so the loop can tell when a new one shows. It waits at most 40 rounds
        // of 50 ms, about two seconds. Each round sleeps so work off the main thread can finish,
        // then idles the main looper so what that work posts runs. If no toast comes, the loop
        // still ends after the 40 rounds.
        int toasts = ShadowToast.shownToastCount();
        page.nickEdit.setText(name);
        ChildNickSettingActivity.triggerSave(page);
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signedInANameIsSavedAsTheServerAnswers() throws Exception {
        // Signed in, the save reaches the stubbed upload API.
        AppUnderTest.logIn();
        openAsTheManagerDoes();
        // A business failure for the upload API: its message, taken, becomes the toast, and the
        // page stays with the old name.
        MtopContentStore.putFailure(BabyInfoManager.BABY_INFO_UPLOAD_API, null, "FAIL_BIZ_NICK", "taken");
        send("Lulu");
        assertEquals("taken", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse("Lulu".equals(BabyInfoManager.getInstance().getBabyInfo().nickName));

        // the server's data is an object, which the envelope's text result takes as its JSON
        MtopContentStore.put(BabyInfoManager.BABY_INFO_UPLOAD_API, null, "{\"saved\":true}");
        // A fresh page is opened for the successful save. Success finishes it and stores the name
        // locally.
        openAsTheManagerDoes();
        send("Momo");
        assertTrue(page.isFinishing());
        assertEquals("Momo", BabyInfoManager.getInstance().getBabyInfo().nickName);
        // The recorded requests must include an upload whose data carries the new name under the
        // nickname key.
        assertTrue(MtopContentStore.getRequests().stream().anyMatch(
                request -> BabyInfoManager.BABY_INFO_UPLOAD_API.equals(request.getApiName())
                        && request.getData().contains("\"nickname\":\"Momo\"")));
    }

    @Test
    public void nicknamesTakeLettersDigitsAndUpToEightChineseCharacters() {
        openAsTheManagerDoes();
        // Each of the two escaped characters counts 2 and each Latin letter counts 1, so the
        // display length is 2 + 2 + 1 + 1 = 6.
        assertEquals(6, ChildNickSettingActivity.getDisplayLength("\u5c0f\u660eab"));
        assertTrue(page.checkNickName("Mia2019"));
        assertTrue(page.checkNickName(""));
        // The cap is on display length. Eight escaped characters make 16 and pass; nine make 18
        // and fail with the too-long toast. Seventeen letters also fail, so the limit is 16.
        assertTrue(page.checkNickName("\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f"));
        assertFalse(page.checkNickName("\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f\u5c0f"));
        assertEquals(page.getString(BaseCore.StringIds.edu_parent_toast_nickname_long_length),
                ShadowToast.getTextOfLatestToast());
        assertFalse(page.checkNickName("abcdefghijklmnopq"));
        // Punctuation is refused with the invalid-name toast, not the length one.
        assertFalse(page.checkNickName("Mia!"));
        assertEquals(page.getString(BaseCore.StringIds.edu_parent_toast_nickname_invalidate),
                ShadowToast.getTextOfLatestToast());

        // a character that breaks the rules is taken out again as it is typed
        page.nickEdit.setText("Mia");
        // Appending at the end goes through the field's own checks as it is edited, which drop the
        // '!' and leave Mia.
        page.nickEdit.setSelection(3);
        page.nickEdit.getText().append("!");
        assertEquals("Mia", page.nickEdit.getText().toString());
    }

    @Test
    public void openedForAnotherRowThePageClosesAtOnce() {
        Intent other = new Intent(RuntimeEnvironment.getApplication(), ChildNickSettingActivity.class)
                .putExtra("item_action", 22);
        // create() alone is enough, because the page finishes during onCreate when the action is
        // not the nickname one.
        assertTrue(Robolectric.buildActivity(ChildNickSettingActivity.class, other).create().get().isFinishing());
    }
}
