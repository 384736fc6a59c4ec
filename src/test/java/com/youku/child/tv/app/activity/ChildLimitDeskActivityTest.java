/*
 * Checks, under Robolectric, that a watch-time limit in child mode starts the limit page and that
 * the parents' lock code lifts it. It also checks how forbidden periods and session and day limits
 * are worked out from a clock the test sets. Every test changes the shared PlayDurationInfo and
 * ChildModeStatus singletons, so the @After methods reset limits, child mode, password, suspension
 * and the server-clock fields. Without that reset, one test's state would carry into the next.
 * clock() sets the wall time through the server-time fields, and ShadowSystemClock moves elapsed
 * time on. Robolectric only records the activities a call starts, so each test reads back the
 * recorded intent and builds that activity itself.
 */
package com.youku.child.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.childmode.ChildModeStatus;
import app.babyinfo2.TimeUtils2;
import app.childmode.PlayDurationInfo;
import app.router.Route;
import app.start.TvScreen;
import child.limit.ChildDurationManager;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.activity.manager.ChildForbidTimeSelectActivity;
import com.youku.child.tv.app.activity.manager.ChildLimitSettingActivity;
import com.youku.child.tv.app.activity.manager.ValidateLockActivity;
import com.youku.child.tv.info.LimitType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

/**
 * Watch-time limits: a limit in force sends the child to the limit page, which only the parents' lock lifts; and
 * the rules by which the forbidden times and the time limits hold.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildLimitDeskActivityTest {

    /**
     * One instance is shared by every test here; anything a test sets on it stays set until
     * liftLimits runs.
     */
    private final PlayDurationInfo info = PlayDurationInfo.getInstance();

    @Before
    public void childMode() {
        AppUnderTest.ready();
        // Limits only apply in child mode, as the last check of the forbidden-times test shows, so
        // every test starts with it on.
        ChildModeStatus.getInstance().setChildMode(true);
    }

    @After
    public void liftLimits() {
        // Start equal to end is an empty period, which the forbidden-times test shows forbids
        // nothing, and -1 is the value the tests use to leave a time limit unset.
        info.setBlockTime(0, 0);
        info.setBlockWeekend(0, 0);
        info.setOneTimeLimit(-1);
        info.setDayLimit(-1);
        ChildModeStatus.getInstance().setChildMode(false);
        ChildModeStatus.getInstance().clearChildLockPassword();
        // Clears the suspended flag so that a later test's enforceLimit acts on its limits again.
        ChildDurationManager.getInstance().setSuspended(false);
    }

    /**
     * Robolectric records started intents instead of launching them; each call takes the oldest
     * unread one and returns null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * clock() overwrites these static fields, so keepServerClock saves them before each test and
     * restoreServerClock puts them back afterwards.
     */
    private long serverTime;
    private long syncElapsedTime;

    @Before
    public void keepServerClock() {
        serverTime = TimeUtils2.serverTime;
        syncElapsedTime = TimeUtils2.syncElapsedTime;
    }

    @After
    public void restoreServerClock() {
        TimeUtils2.serverTime = serverTime;
        TimeUtils2.syncElapsedTime = syncElapsedTime;
    }

    /**
     * Sets the program's clock, which follows the server's time when that runs ahead, to the given day of the week
     * and time (local) two weeks on.
     */
    private static void clock(int dayOfWeek, int hour, int minute) {
        // Going two weeks ahead before picking the weekday keeps the chosen time ahead of the
        // device clock even when that weekday comes earlier in the current week. This makes the
        // server time the one the program follows.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.WEEK_OF_YEAR, 2);
        at.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        TimeUtils2.serverTime = at.getTimeInMillis();
        // Pairs the set time with the current elapsed time, the reference the program's clock
        // measures from, so ShadowSystemClock.advanceBy moves the program's time forward.
        TimeUtils2.syncElapsedTime = SystemClock.elapsedRealtime();
    }

    @Test
    public void limitPageHoldsUntilTheParentsLockLetsTheChildGoOn() {
        // 0 to 86399 seconds covers the whole day on both weekdays and weekends, so a block holds
        // whatever the time. The tip shows the end as 23:59 (86399 / 3600 = 23 h, and the
        // remaining 3599 / 60 = 59 min).
        info.setBlockTime(0, 24 * 3600 - 1);
        info.setBlockWeekend(0, 24 * 3600 - 1);
        ChildModeStatus.getInstance().setChildLockPassword("4321");

        // Returns true when a limit holds; the limit page it starts is read back next.
        assertTrue(ChildDurationManager.getInstance().enforceLimit());
        Intent desk = nextStarted();
        assertEquals(ChildLimitDeskActivity.class.getName(), desk.getComponent().getClassName());
        ChildLimitDeskActivity page = Robolectric.buildActivity(ChildLimitDeskActivity.class, desk).setup().get();
        assertEquals(page.getString(BaseCore.StringIds.limit_time_block_tip_daytime, "23:59"),
                page.timeTipsView.getText().toString());

        // going on is a temporary unlock behind the child lock
        page.findViewById(BaseCore.ResourceIds.limit_desk_continue).performClick();
        Intent lock = nextStarted();
        assertEquals(ValidateLockActivity.class.getName(), lock.getComponent().getClassName());
        ValidateLockActivity check = Robolectric.buildActivity(ValidateLockActivity.class, lock).setup().get();
        // Each key carries its digit in its tag, which onImeNumClicked reads. After four digits
        // that match the stored password, both the lock page and the limit page behind it are
        // finishing.
        for (char digit : "4321".toCharArray()) {
            View key = new View(check);
            key.setTag(String.valueOf(digit));
            check.onImeNumClicked(key);
        }
        assertTrue(check.isFinishing());
        assertTrue(page.isFinishing());
        // The all-day block is still set, yet after the unlock no limit is enforced; liftLimits
        // clears the block afterwards.
        assertFalse(ChildDurationManager.getInstance().enforceLimit());
    }

    @Test
    public void forbiddenTimesFollowTheClockAcrossMidnightAndIntoTheWeekend() {
        // Periods are seconds from midnight, so toSeconds(13, 0, 0) is 46800. Weekdays are blocked
        // 13:00–14:00 and weekends 9:00–10:00.
        info.setBlockTime(PlayDurationInfo.toSeconds(13, 0, 0), PlayDurationInfo.toSeconds(14, 0, 0));
        info.setBlockWeekend(PlayDurationInfo.toSeconds(9, 0, 0), PlayDurationInfo.toSeconds(10, 0, 0));
        clock(Calendar.WEDNESDAY, 12, 0);
        // At 12:00 the wait is 3600 s until 13:00 and no limit holds yet; inside the period the
        // wait is 0 and the type is BLOCK.
        assertEquals(3600, info.getBlockWaitSeconds());
        assertEquals(LimitType.LIMIT_TYPE_NONE, info.getLimitType());
        clock(Calendar.WEDNESDAY, 13, 30);
        assertEquals(0, info.getBlockWaitSeconds());
        assertEquals(LimitType.LIMIT_TYPE_BLOCK, info.getLimitType());
        // after Wednesday's period, Thursday's is next
        clock(Calendar.WEDNESDAY, 15, 0);
        // Wednesday 15:00 to Thursday 13:00 is 22 h, i.e. 79200 s.
        assertEquals(22 * 3600, info.getBlockWaitSeconds());
        // after Friday's period, Saturday's weekend period is next
        clock(Calendar.FRIDAY, 15, 0);
        // Friday 15:00 to Saturday 9:00 is 18 h, so the weekend start is used for Saturday, not
        // the weekday 13:00.
        assertEquals(18 * 3600, info.getBlockWaitSeconds());
        clock(Calendar.SATURDAY, 9, 30);
        assertEquals(LimitType.LIMIT_TYPE_BLOCK, info.getLimitType());

        // a period that runs over the night holds on both sides of midnight
        info.setBlockTime(PlayDurationInfo.toSeconds(21, 0, 0), PlayDurationInfo.toSeconds(7, 0, 0));
        // A start of 21:00 after an end of 7:00 wraps midnight, so both 23:00 and 6:00 wait 0. At
        // 20:00 the wait is 3600 s to 21:00.
        clock(Calendar.TUESDAY, 23, 0);
        assertEquals(0, info.getBlockWaitSeconds());
        clock(Calendar.TUESDAY, 6, 0);
        assertEquals(0, info.getBlockWaitSeconds());
        clock(Calendar.TUESDAY, 20, 0);
        assertEquals(3600, info.getBlockWaitSeconds());

        // a negative time is refused, an empty period forbids nothing
        info.setBlockTime(-1, 3600);
        // The -1 call left the period untouched, so blockStart still holds 21:00, which is 75600
        // s.
        assertEquals(PlayDurationInfo.toSeconds(21, 0, 0), info.blockStart);
        info.setBlockTime(3600, 3600);
        // A wait of -1 means no forbidden period lies ahead.
        assertEquals(-1, info.getBlockWaitSeconds());
        // and outside the child mode no limit holds
        clock(Calendar.SATURDAY, 9, 30);
        // Saturday 9:30 lies inside the weekend period, yet with child mode off the type is NONE.
        ChildModeStatus.getInstance().setChildMode(false);
        assertEquals(LimitType.LIMIT_TYPE_NONE, info.getLimitType());
    }

    @Test
    public void timeLimitsShareTheDayOutIntoSessions() {
        // 20-minute sessions in a 60-minute day give 3600 / 1200 = 3 sessions, and a fresh session
        // has all 1200 s left.
        info.setOneTimeLimit(20 * 60);
        info.setDayLimit(60 * 60);
        assertEquals(3, info.getDayTimesLimit());
        assertEquals(20 * 60, info.getRemainSeconds());
        assertEquals(LimitType.LIMIT_TYPE_NONE, info.getLimitType());
        // three sessions used up: the day is over
        info.dayUsedTimes = 3;
        // Reaching the session count of 3 ends the day, and nothing remains.
        assertEquals(LimitType.LIMIT_TYPE_DAY, info.getLimitType());
        assertEquals(0, info.getRemainSeconds());

        // a single limit longer than the day leaves the sessions uncounted
        info.setOneTimeLimit(90 * 60);
        // A 90-minute single limit exceeds the 60-minute day, so the session count is
        // Integer.MAX_VALUE and sessions stop counting.
        assertEquals(Integer.MAX_VALUE, info.getDayTimesLimit());
        // the day's total counts against the day limit
        info.dayUsedDuration = 0;
        info.setOneTimeLimit(-1);
        // With no single limit and nothing used, the full 3600 s of the day remain, and no limit
        // holds though dayUsedTimes still reads 3.
        assertEquals(60 * 60, info.getDayRemainSeconds());
        assertEquals(LimitType.LIMIT_TYPE_NONE, info.getLimitType());
    }

    @Test
    public void aSessionAfterABreakEndsWhenItAndTheCarriedTimeReachTheSingleLimit() {
        ChildDurationManager durations = ChildDurationManager.getInstance();
        // A 30-minute single limit, i.e. 1800 s.
        info.setOneTimeLimit(30 * 60);
        // ten minutes watched, then the app goes to the background and comes back
        durations.startTimer();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // reset and a second startTimer stand for leaving the app and returning. The 600 s already
        // watched carry over, leaving 1800 − 600 = 1200 s.
        durations.reset();
        durations.startTimer();
        assertEquals(20 * 60, info.getRemainSeconds());
        // Another 1200 s brings the total to 1800 s, the limit: nothing remains and enforceLimit
        // starts the limit page.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        assertEquals(0, info.getRemainSeconds());
        assertTrue(durations.enforceLimit());
        assertEquals(ChildLimitDeskActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void limitPagesLayTheirChoicesOutOnATv() {
        assertTrue(Route.fromPath("limit_setting").start(RuntimeEnvironment.getApplication()));
        // The setting page is opened through its route path and built from the intent the route
        // started.
        ChildLimitSettingActivity page = Robolectric.buildActivity(ChildLimitSettingActivity.class, nextStarted()).setup().get();
        ViewGroup list = (ViewGroup) page.findViewById(BaseCore.ResourceIds.limit_time_list);
        assertTrue(list.getChildCount() > 1);
        int[] at = new int[2];
        // Every choice must be shown within a 1280 by 720 window and start at or below the bottom
        // of the one before, so the choices stack without overlapping.
        for (int i = 0; i < list.getChildCount(); i++) {
            View choice = list.getChildAt(i);
            choice.getLocationInWindow(at);
            assertTrue(choice.isShown() && at[0] >= 0 && at[1] >= 0 && at[0] + choice.getWidth() <= 1280 && at[1] + choice.getHeight() <= 720);
            assertTrue(i == 0 || choice.getTop() >= list.getChildAt(i - 1).getBottom());
        }
        // the forbidden times' pickers stand under the page's title
        assertTrue(Route.fromPath("forbid_time_select").start(RuntimeEnvironment.getApplication()));
        ChildForbidTimeSelectActivity times = Robolectric.buildActivity(ChildForbidTimeSelectActivity.class, nextStarted()).setup().get();
        View title = times.findViewById(BaseCore.ResourceIds.forbid_use_title);
        title.getLocationInWindow(at);
        // The title's bottom edge in window coordinates; the start-hour picker must begin at or
        // below it and end within 720.
        int titleBottom = at[1] + title.getHeight();
        times.startHour.getLocationInWindow(at);
        assertTrue(title.isShown() && times.startHour.isShown() && at[1] >= titleBottom && at[1] + times.startHour.getHeight() <= 720);
        // a word says which time is the start and which the end, and the minutes read in two digits
        ViewGroup from = (ViewGroup) times.findViewById(kidstv.client.edu.module.base.R.id.forbid_time_start);
        ViewGroup until = (ViewGroup) times.findViewById(kidstv.client.edu.module.base.R.id.forbid_time_end);
        // Child 0 of each group is its label, matched to the start and end strings.
        assertEquals(times.getString(kidstv.client.edu.module.base.R.string.forbid_time_start), ((TextView) from.getChildAt(0)).getText().toString());
        assertEquals(times.getString(kidstv.client.edu.module.base.R.string.forbid_time_end), ((TextView) until.getChildAt(0)).getText().toString());
        // The start group holds its minute picker at index 2, the end group its hour picker at
        // index 1, and the end group stands to the right of the start group.
        assertTrue(from.getChildAt(2) == times.startMinute && until.getChildAt(1) == times.endHour && until.getLeft() >= from.getRight());
        // The picker's inner text field is found by the platform's internal id name, and the
        // minute shown must read "00".
        assertEquals("00", ((TextView) times.startMinute.findViewById(android.content.res.Resources.getSystem()
                .getIdentifier("numberpicker_input", "id", "android"))).getText().toString());
    }
}
