/*
 * Robolectric tests that open the parents' manager page through its route and follow its rows into
 * the birthday dialog, the daily limit page and the forbidden-time pickers. They check layout,
 * focus styling and the values each page saves. Each test starts from AppUnderTest.ready() with
 * the lock guide count at 0, and the shared PlayDurationInfo singleton is reset after every test.
 * A page opened for a result is built from the intent the manager started, and its answer is
 * handed back by calling onActivityResult with the same request code, because the two activities
 * are built separately.
 */
package com.youku.child.tv.app.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.view.View;
import android.view.ViewGroup;

import app.childmode.PlayDurationInfo;
import app.core.config.PreferenceStore;
import app.core.context.StringUtils2;
import app.router.Route;
import app.start.TvScreen;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;
import com.youku.child.tv.widget.GenderAndAvatarCard;
import com.youku.child.tv.widget.VerticalOneTopicList;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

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

/** The parents' manager, opened as the home's top bar opens it, and the pages that its rows open. */
@RunWith(RobolectricTestRunner.class)
public class ChildManagerActivityTest {

    /**
     * Runs before each test. A lock guide count of 0 is the state in which opening the manager
     * first starts the lock guide, as the day-limit test checks.
     */
    @Before
    public void firstVisit() {
        AppUnderTest.ready();
        PreferenceStore.getInstance().putInt("lock_guide_num", 0);
    }

    /**
     * PlayDurationInfo is a singleton that outlives each test, so the day limit, block periods and
     * switch a test sets are put back here; otherwise the next test would open under them.
     */
    @After
    public void liftLimits() {
        PlayDurationInfo.getInstance().setDayLimit(-1);
        PlayDurationInfo.getInstance().setBlockTime(0, 0);
        PlayDurationInfo.getInstance().setBlockWeekend(0, 0);
        PlayDurationInfo.getInstance().setBlockSwitch(false);
    }

    /**
     * Pops the next intent started on the application. Each call takes one, so calls must follow
     * the order the pages were started in, and the result is null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void pageShowsItsRowsAndTheBirthdayRowOpensTheNoticeThenTheBirthdayPickers() throws Exception {
        // Remote mode and a signed-in parent are set before the page opens. A guide count of 3
        // lets the first started intent be the manager itself, where the 0 left by setup would
        // start the lock guide first.
        TvScreen.useRemote();
        AppUnderTest.logIn();
        PreferenceStore.getInstance().putInt("lock_guide_num", 3);
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // rows are laid out and can be measured below.
        ChildManagerActivity manager = Robolectric.buildActivity(ChildManagerActivity.class, nextStarted()).setup().get();
        ShadowLooper.idleMainLooper();
        // the rows stand one under another, the width of the page, each with its title
        assertTrue(manager.birthItem.getWidth() > 640);
        assertTrue(manager.birthItem.getHeight() > 0);
        int[] birth = new int[2];
        int[] report = new int[2];
        manager.birthItem.getLocationInWindow(birth);
        manager.reportItem.getLocationInWindow(report);
        // The report row's top must be at or below the birth row's bottom, so the rows stack
        // without overlapping.
        assertTrue(report[1] >= birth[1] + manager.birthItem.getHeight());
        // the focused row, grown to 105%, shows whole inside the list that clips it
        View row = manager.nicknameItem;
        row.requestFocus();
        // The grow is an animation that advances as the view is drawn, so each round draws the
        // focus root and runs 50 ms of looper time. There are at most 20 rounds, about one second,
        // until the scale reaches 1.049.
        for (int i = 0; i < 20 && row.getScaleX() < 1.049f; i++) {
            TvScreen.draw(manager.focusRootLayout);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Scaling about the centre spreads the extra size over both sides. For example, a 1000 px
        // row at 1.05 reaches 25 px past each edge.
        float growX = row.getWidth() * (row.getScaleX() - 1) / 2, growY = row.getHeight() * (row.getScaleY() - 1) / 2;
        ViewGroup rows = (ViewGroup) row.getParent();
        // The grown row fits only if the list does not clip to its padding and the row's left, top
        // and right stand at least that margin inside it.
        assertTrue(row.getScaleX() > 1.04f && !rows.getClipToPadding() && row.getLeft() >= growX && row.getTop() >= growY
                && row.getRight() + growX <= rows.getWidth());
        // The birth row's top text must be its title string and must have been laid out with a
        // width.
        assertEquals(manager.getString(BaseCore.StringIds.edu_parent_kidsinfo_birthinfo), manager.birthItem.mTextTop.getText().toString());
        assertTrue(manager.birthItem.mTextTop.getWidth() > 0);
        // the focused row shows through its frame; the player row is the edu package's only
        assertNull(((android.graphics.drawable.GradientDrawable) ((app.focus.selector.DrawableSelector) manager.defaultSelector)
                .drawable.getCurrent()).getColor());
        assertEquals(View.GONE, manager.playerTypeItem.getVisibility());

        // the first time, the dialog asks to agree to the protection rules, whose name is set off
        manager.birthItem.performClick();
        // Clicking the birth row adds a BabyInfoEditFragment; idling lets the fragment transaction
        // run.
        ShadowLooper.idleMainLooper();
        BabyInfoEditFragment edit = null;
        // Keeps the last BabyInfoEditFragment found among the manager's fragments.
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            edit = fragment instanceof BabyInfoEditFragment ? (BabyInfoEditFragment) fragment : edit;
        }
        TextView link = (TextView) edit.getView().findViewById(BaseCore.ResourceIds.protocol_link);
        assertTrue(link.getText().toString().contains("《"));
        assertTrue(link.getWidth() > 0);
        // the focused link reads in white on its blue
        link.requestFocus();
        // 0xffffffff is opaque white, the colour the focused link's text must take.
        assertEquals(0xffffffff, link.getCurrentTextColor());
        // Agreeing to the notice brings the date pickers into the same fragment view.
        edit.getView().findViewById(BaseCore.ResourceIds.child_info_protect_agree).performClick();
        ShadowLooper.idleMainLooper();
        // then the year, month and day pickers, this year chosen
        VerticalOneTopicList year = (VerticalOneTopicList) edit.getView().findViewById(BaseCore.ResourceIds.year_selected);
        assertTrue(year.isShown() && year.getWidth() > 0);
        // The year list's child at index 2 is the entry in the chosen position. Only its digits
        // are compared with the current year, so text around the year is ignored.
        TextView chosen = (TextView) year.mItemsLayout.getChildAt(2);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), chosen.getText().toString().replaceAll("\\D", ""));
        // the chosen year stands in the picker's frame
        ShadowLooper.idleMainLooper();
        // These are the window positions of the chosen year and of the picker's focus frame. The
        // year's top and bottom must both lie within the frame's.
        int[] at = new int[2];
        int[] frame = new int[2];
        chosen.getLocationInWindow(at);
        year.mFocusedView.getLocationInWindow(frame);
        assertTrue(at[1] >= frame[1] && at[1] + chosen.getHeight() <= frame[1] + year.mFocusedView.getHeight());
        // the focused column's frame stands apart from the others'
        View month = ((VerticalOneTopicList) edit.getView().findViewById(BaseCore.ResourceIds.month_selected)).mFocusedView;
        // The default colours of the month frame's and the year frame's current backgrounds must
        // differ, so the focused column's frame is drawn differently from the others.
        assertNotEquals(((GradientDrawable) month.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) year.mFocusedView.getBackground().getCurrent()).getColor().getDefaultColor());
        // right past the day goes on to the gender page, whose focused card shows and the other not
        for (int i = 0; i < 3; i++) {
            // Three RIGHT presses are sent through the dialog: year to month, month to day, then
            // day on to the gender page.
            edit.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            ShadowLooper.idleMainLooper();
        }
        // The view holding focus after the moves is cast to a card; only that card has a root
        // background, and the girl card's is null.
        GenderAndAvatarCard boy = (GenderAndAvatarCard) edit.getView().findFocus();
        GenderAndAvatarCard girl = (GenderAndAvatarCard) edit.getView().findViewById(BaseCore.ResourceIds.girl_layout);
        assertTrue(boy.mIsBoy && boy.mRootLayout.getBackground() != null && girl.mRootLayout.getBackground() == null);
    }

    @Test
    public void dayLimitRowOpensTheLimitPageWhoseChoiceTheRowThenShows() {
        // The route must report that it started something.
        assertTrue(Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication()));
        // With no lock set yet, the lock guide comes first; skipping it goes on to the manager
        Intent guide = nextStarted();
        assertEquals(DialogActivity.class.getName(), guide.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, guide).setup().get();
        // Cancelling the guide finishes it and starts the manager, which is the next intent in
        // order.
        dialog.cancelButton.performClick();
        assertTrue(dialog.isFinishing());
        Intent opened = nextStarted();
        assertEquals(ChildManagerActivity.class.getName(), opened.getComponent().getClassName());
        ChildManagerActivity manager = Robolectric.buildActivity(ChildManagerActivity.class, opened).setup().get();

        // The day-time row opens the limit page for a result. 25 is the request code the manager
        // later matches in onActivityResult.
        manager.dayTimeItem.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(ChildLimitSettingActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(25, forResult.requestCode);

        ChildLimitSettingActivity limits = Robolectric.buildActivity(ChildLimitSettingActivity.class, forResult.intent)
                .setup().get();
        ViewGroup list = (ViewGroup) limits.findViewById(BaseCore.ResourceIds.limit_time_list);
        ((Button) list.getChildAt(2)).performClick();
        assertEquals(60 * 60, PlayDurationInfo.getInstance().getDayLimit());
        assertEquals(Activity.RESULT_OK, shadowOf(limits).getResultCode());
        assertTrue(limits.isFinishing());

        // The result is fed back by hand. The row then shows the saved 3600 seconds as formatted
        // by StringUtils2.formatViewTime.
        manager.onActivityResult(25, Activity.RESULT_OK, null);
        assertEquals(StringUtils2.formatViewTime(60 * 60), manager.dayTimeItem.getItemData().rightText);
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void forbiddenTimeSwitchShowsThePeriodsWhoseChoiceTheRowsThenShow() {
        TvScreen.useRemote();
        PreferenceStore.getInstance().putInt("lock_guide_num", 3);
        Route.fromPath("child_manager").start(RuntimeEnvironment.getApplication());
        ChildManagerActivity manager = Robolectric.buildActivity(ChildManagerActivity.class, nextStarted()).setup().get();
        // With the switch still off, the weekday row is hidden.
        assertEquals(View.GONE, manager.forbidWeekdayItem.getVisibility());

        // switched on, the periods start at their defaults, 23:00 to 06:00
        manager.forbidUseSwitchItem.performClick();
        // The switch state lives in the shared PlayDurationInfo. The weekend row shows the default
        // period of 23 * 3600 to 6 * 3600 seconds.
        PlayDurationInfo info = PlayDurationInfo.getInstance();
        assertTrue(info.isBlockSwitchOn());
        assertEquals(View.VISIBLE, manager.forbidWeekdayItem.getVisibility());
        assertEquals(StringUtils2.formatDuration(23 * 3600) + " - " + StringUtils2.formatDuration(6 * 3600),
                manager.forbidWeekendItem.getItemData().rightText);

        manager.forbidWeekdayItem.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        // 42 is the weekday row's request code, and weekend being false shows that the picker was
        // opened for weekdays.
        assertEquals(42, forResult.requestCode);
        ChildForbidTimeSelectActivity select = Robolectric.buildActivity(ChildForbidTimeSelectActivity.class,
                forResult.intent).setup().get();
        assertFalse(select.weekend);
        // the remote picks the times: the focused picker stands out, UP raises it, DOWN lowers it (00 goes round to
        // 59), RIGHT goes on to the next picker and at last to OK, which saves them
        assertTrue(select.startHour.isFocused());
        assertNotEquals(((GradientDrawable) select.startHour.getBackground().getCurrent()).getColor(),
                ((GradientDrawable) select.startMinute.getBackground().getCurrent()).getColor());
        // The keys start from the defaults of 23:00 to 06:00. Three DOWNs take the start hour from
        // 23 to 20. RIGHT then DOWN takes the start minute from 00 round to 59. RIGHT then UP
        // takes the end hour from 6 to 7. Two RIGHTs pass the end minute and reach OK, so the
        // period becomes 20:59 to 07:00.
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT};
        for (int key : keys) {
            TvScreen.press(select, key);
        }
        // After the last RIGHT, focus must sit on a Button, the OK that saves.
        assertTrue(select.getWindow().getDecorView().findFocus() instanceof Button);
        TvScreen.press(select, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // toSeconds(20, 59, 0) is the start built by the keys above. It is saved in the shared
        // info before the result is fed back.
        assertEquals(PlayDurationInfo.toSeconds(20, 59, 0), info.getBlockStart());
        assertEquals(PlayDurationInfo.toSeconds(7, 0, 0), info.getBlockEnd());
        // Request code 42 is used again, so the manager refreshes the weekday row from the saved
        // period.
        manager.onActivityResult(42, Activity.RESULT_OK, null);
        assertEquals(StringUtils2.formatDuration(PlayDurationInfo.toSeconds(20, 59, 0)) + " - "
                + StringUtils2.formatDuration(7 * 3600), manager.forbidWeekdayItem.getItemData().rightText);

        // switched off, nothing is forbidden any more
        manager.forbidUseSwitchItem.performClick();
        assertFalse(info.isBlockSwitchOn());
        assertEquals(View.GONE, manager.forbidWeekdayItem.getVisibility());
        assertEquals(-1, info.getBlockWaitSeconds());
    }
}
