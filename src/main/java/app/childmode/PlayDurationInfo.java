/*
 * Decides whether a child may keep watching, and for how long, from four rules: a single-session
 * limit, a daily total, a block window with separate weekday and weekend times, and a forced rest
 * that counts only when none of the others is configured. Limits live in the preference cache
 * under kid_setting_ keys and usage under kid_used_ keys; thresholds come from a remote
 * configuration namespace, with built-in defaults. A SimpleTimer counts the current session, and
 * finishSingleUsage folds it into the saved usage. getLimitType and getRemainSeconds combine all
 * of this, and report no limit or -1 while ChildModeStatus says child mode is off.
 */
package app.childmode;

import android.text.TextUtils;
import android.util.Log;

import app.babyinfo2.TimeUtils2;

import c.o.e.a.cache.PreferenceCache;

import com.taobao.orange.OrangeConfig;
import com.youku.child.tv.info.LimitType;

import java.util.Calendar;

public class PlayDurationInfo {

    public static final String YOUKU_CHILD_ORANGE_NAMESPACE = "youku_child_ott";

    /**
     * Seconds from midnight: 23:00 is 82800 and 06:00 is 21600. Only the getBlock* getters use
     * these defaults.
     */
    public static final int DEFAULT_TIME_BLOCK_START = 23 * 3600;
    public static final int DEFAULT_TIME_BLOCK_END = 6 * 3600;

    public static final int REMIND_XM_SECONDS = 300;//提前五分钟提醒

    public static volatile PlayDurationInfo instance;

    public static boolean debugLog = true;

    /**
     * Also the threshold for a full session: when fewer than this many seconds of oneTimeLimit are
     * left, the session counts in dayUsedTimes and a rest of singleLimitInterval follows.
     */
    public int singleDuration;//默认600（10分钟）
    public int singleLimitInterval;//默认3600（一小时）
    public int forceRestInterval;//default 1800 (30 minutes)
    public int forceRestDuration;//default 60 (1 minute)
    public boolean forceRestSwitch;//if watch too much, should force user to take rest
    public static final int MAX_FLEXIBLE_DURATION = 300;
    public final SimpleTimer timer;
    /**
     * Number of sessions today that ended as full sessions, which getDayTimesLimit caps.
     */
    public int dayUsedTimes;
    /**
     * Wall-clock milliseconds at which the last session finished; rest timers divide the gap since
     * then by 1000.
     */
    public long lastViewTime;
    /**
     * Length in seconds of the last finished session. getCurrentUsedSeconds may carry it into the
     * current session.
     */
    public long lastUsedDuration;
    /**
     * Total seconds used today up to the last finished session.
     */
    public long dayUsedDuration;
    /**
     * Yesterday's total, filled only when the saved usage date is yesterday.
     */
    public long lastDayUsedDuration;
    /**
     * Limits are in seconds. Any value of 0 or less turns the rule off, and -1 is used when
     * nothing is stored.
     */
    public int oneTimeLimit;//time limit for one time play
    public int dayLimit;//daily total time for play
    /**
     * A -1 at either end of a pair disables that window, and a start greater than the end means
     * the window crosses midnight.
     */
    public int blockStart;//block start time, format: total seconds from zero o'clock
    public int blockEnd;//block end
    public int blockStartWeekend;//block start of weekend
    public int blockEndWeekend;//block end of weekend

    public static PlayDurationInfo getInstance() {
        if (instance == null) {
            // Double-checked creation; the volatile instance field makes the finished object
            // visible to other threads.
            synchronized (PlayDurationInfo.class) {
                if (instance == null) {
                    instance = new PlayDurationInfo();
                }
            }
        }
        return instance;
    }

    public PlayDurationInfo() {

        timer = new SimpleTimer();
        dayUsedTimes = 0;
        lastViewTime = 0;
        lastUsedDuration = 0;
        dayUsedDuration = 0;
        lastDayUsedDuration = 0;
        oneTimeLimit = -1;
        dayLimit = -1;
        blockStart = -1;
        blockEnd = -1;
        blockStartWeekend = -1;
        blockEndWeekend = -1;
        // loadConfig calls logStatus before usage and limits are read, so that log shows the -1
        // defaults. The logStatus below shows the loaded values.
        loadConfig();
        loadUsedInfo();
        loadLimitSettings();
        logStatus();
    }

    public boolean isInLimit() {
        return getLimitType() != LimitType.LIMIT_TYPE_NONE;
    }

    public boolean isTimerPaused() {
        return timer.isRunning();
    }

    public void resetUsageSettings() {
        PreferenceCache.getInstance().getBoolean("kid_setting_time_block_switch", false);
        PreferenceCache.getInstance().getLong("kid_used_info_date", 0);
        PreferenceCache.getInstance().getLong("kid_used_info_date", 0);
        PreferenceCache.getInstance().getLong("kid_used_day_duration", 0);
    }

    public final void logStatus() {
        if (debugLog) {
            Log.d("PlayDurationInfo", String.format("单次: %s, 单日:%s, 工作日:%s-%s,周末:%s-%s",
                    oneTimeLimit,
                    dayLimit,
                    blockStart,
                    blockEnd,
                    blockStartWeekend,
                    blockEndWeekend));
            Log.d("PlayDurationInfo", String.format("已使用次数:%s, 总次数:%s, 上次使用时长:%s, 上次使用时间:%s, 上次为止今日已使用时长:%s",
                    dayUsedTimes,
                    getDayTimesLimit(),
                    lastUsedDuration,
                    lastViewTime,
                    dayUsedDuration));
            Log.d("PlayDurationInfo", "本次已使用时长:" + getCurrentUsedSeconds() + ",剩余时长:" + getRemainSeconds());
            Log.d("PlayDurationInfo", "单次使用休息时长:" + singleLimitInterval);
            Log.d("PlayDurationInfo", "强制休息开关:" + forceRestSwitch
                    + ",强制休息是否生效:" + (!hasLimitConfig() && forceRestSwitch)
                    + ",观看多久强制休息:" + forceRestInterval
                    + ",强制休息时长:" + forceRestDuration);
        }
    }

    public final void loadLimitSettings() {
        oneTimeLimit = PreferenceCache.getInstance().getInt("kid_setting_oneTime", -1);
        dayLimit = PreferenceCache.getInstance().getInt("kid_setting_dayTime", -1);
        blockStart = PreferenceCache.getInstance().getInt("kid_setting_time_block_start", -1);
        blockEnd = PreferenceCache.getInstance().getInt("kid_setting_time_block_end", -1);
        blockStartWeekend = PreferenceCache.getInstance().getInt("kid_setting_time_block_start_weekend", -1);
        blockEndWeekend = PreferenceCache.getInstance().getInt("kid_setting_time_block_end_weekend", -1);
    }

    /**
     * Usage saved today is restored in full. Usage saved yesterday only supplies
     * lastDayUsedDuration, and anything older leaves the zero defaults.
     */
    public void loadUsedInfo() {
        long usedDate = PreferenceCache.getInstance().getLong("kid_used_info_date", 0);
        if (TimeUtils2.isToday(usedDate)) {
            dayUsedTimes = PreferenceCache.getInstance().getInt("kid_used_day_times", 0);
            lastUsedDuration = PreferenceCache.getInstance().getLong("kid_used_lasttime_duration", 0);
            lastViewTime = PreferenceCache.getInstance().getLong("kid_used_lastViewTime", 0);
            dayUsedDuration = PreferenceCache.getInstance().getLong("kid_used_day_duration", 0);
        } else if (TimeUtils2.isYesterday(usedDate)) {
            lastDayUsedDuration = PreferenceCache.getInstance().getLong("kid_used_day_duration", 0);
        }
    }

    /**
     * Writes the zeros back with a fresh date stamp, so a later loadUsedInfo sees empty usage for
     * today.
     */
    public final void resetUsedInfo() {
        dayUsedTimes = 0;
        lastUsedDuration = 0;
        lastViewTime = 0;
        dayUsedDuration = 0;
        timer.reset();
        saveUsedInfo();
    }

    /**
     * For example, toSeconds(23, 0, 0) is 82800.
     */
    public static int toSeconds(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }

    public void saveLimitSettings() {
        PreferenceCache.getInstance().putInt("kid_setting_oneTime", oneTimeLimit);
        PreferenceCache.getInstance().putInt("kid_setting_dayTime", dayLimit);
        PreferenceCache.getInstance().putInt("kid_setting_time_block_start", blockStart);
        PreferenceCache.getInstance().putInt("kid_setting_time_block_end", blockEnd);
        PreferenceCache.getInstance().putInt("kid_setting_time_block_start_weekend", blockStartWeekend);
        PreferenceCache.getInstance().putInt("kid_setting_time_block_end_weekend", blockEndWeekend);
    }


    public final void saveUsedInfo() {
        // The date stamp is the save time, which loadUsedInfo and getTodayUsedSeconds compare with
        // today.
        PreferenceCache.getInstance().putLong("kid_used_info_date", TimeUtils2.getCurrentTime());
        PreferenceCache.getInstance().putInt("kid_used_day_times", dayUsedTimes);
        PreferenceCache.getInstance().putLong("kid_used_lasttime_duration", lastUsedDuration);
        PreferenceCache.getInstance().putLong("kid_used_lastViewTime", lastViewTime);
        PreferenceCache.getInstance().putLong("kid_used_day_duration", dayUsedDuration);
    }

    public void startTimer() {
        Log.d("PlayDurationInfo", "startTimer");
        // Refuses to start while any limit is active, so blocked time is not counted.
        if (!isInLimit()) {
            timer.start();
            logStatus();
        } else {
            Log.d("PlayDurationInfo", "startTimer fail! in limit!");
        }
    }

    public void stopTimer() {
        Log.d("PlayDurationInfo", "stopTimer");
        if (!isInLimit()) {
            timer.pause();
        } else {
            Log.d("PlayDurationInfo", "stopTimer fail! in limit!");
        }
    }

    public void loadConfig() {
        singleDuration = getOrangeInt("duration_single_remain", 600);//10 minutes
        singleLimitInterval = getOrangeInt("single_limit_interval", 3600);//60 minutes
        forceRestInterval = getOrangeInt("force_rest_interval", 1800);//default 1800 (30 minutes)
        forceRestDuration = getOrangeInt("force_rest_duration", 60);//default 60 (1 minute)
        forceRestSwitch = getOrangeBool("force_rest_switch");
        logStatus();
    }

    /**
     * isDigitsOnly rejects signs, so "-5" falls back to def. A digit string too long for int, such
     * as "99999999999", throws in parseInt, is caught, and also leaves def.
     */
    public final int getOrangeInt(String key, int def) {
        int result = def;
        String confStr = OrangeConfig.getInstance().getConfig(YOUKU_CHILD_ORANGE_NAMESPACE, key, null);
        if (!TextUtils.isEmpty(confStr) && TextUtils.isDigitsOnly(confStr)) {
            try {
                result = Integer.parseInt(confStr);
            } catch (Exception e) {
                Log.w("PlayDurationInfo", "get int fail! key:" + key + " value:" + confStr);
            }
        }
        return result;
    }

    public final boolean getOrangeBool(String key) {
        String confStr = OrangeConfig.getInstance().getConfig(YOUKU_CHILD_ORANGE_NAMESPACE, key, null);
        // Gives true only for "true", ignoring case. A missing key gives null and therefore false,
        // so forced rest stays off unless it is configured.
        return Boolean.parseBoolean(confStr);
    }

    /**
     * Only a session that can still resume carries lastUsedDuration. For example, with
     * oneTimeLimit 1800 and singleDuration 600, a last session of 900 leaves 900 ≥ 600, so 100
     * timer seconds give 1000. A last session of 1300 leaves only 500, so the count starts from 0.
     * In forced-rest mode the last session carries while it is below forceRestInterval. With no
     * rule in effect the result is 0.
     */
    public long getCurrentUsedSeconds() {
        if (oneTimeLimit > 0) {
            return timer.getElapsedSeconds() +
                    (oneTimeLimit - lastUsedDuration >= singleDuration ? lastUsedDuration : 0);
        } else if (!hasLimitConfig() && forceRestSwitch) {
            return timer.getElapsedSeconds() + (lastUsedDuration < forceRestInterval ? lastUsedDuration : 0);
        }
        return 0;
    }

    public long getDayTimesLimitValue() {
        return dayLimit;
    }

    /**
     * Reads the saved daily total rather than dayUsedDuration, so once the saved date is no longer
     * today, such as after midnight, only the timer counts.
     */
    public long getTodayUsedSeconds() {
        long dayduration;
        if (!TimeUtils2.isToday(PreferenceCache.getInstance().getLong("kid_used_info_date", 0))) {
            dayduration = 0;
        } else {
            dayduration = PreferenceCache.getInstance().getLong("kid_used_day_duration", 0);
        }
        return timer.getElapsedSeconds() + dayduration;
    }

    /**
     * Returns 0 inside today's window, the seconds until the window starts outside it, or -1 when
     * today has no valid window. It reads the raw fields, not the getBlock* getters, so their
     * 23:00 to 06:00 defaults do not apply here.
     */
    public final long getBlockWaitSeconds() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(TimeUtils2.getCurrentTime());
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        int curSeconds = toSeconds(hour, minute, second);
        long seconds = -1;
        long start;
        long end;
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday use the weekend pair; every other day uses the weekday pair.
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            start = blockStartWeekend;
            end = blockEndWeekend;
        } else {
            start = blockStart;
            end = blockEnd;
        }
        if (end < 0 || start < 0) {
            // Only a pair with exactly one negative end is logged; two negatives mean no window at
            // all.
            if (end >= 0 || start >= 0) {
                Log.w("PlayDurationInfo", "invalid block time! start:" + start + ",end:" + end);
            }
            return -1;
        } else if (start == end) {
            return -1;
        }
        if (end > start) {
            // Same-day window with both ends inclusive. For example, with 46800 (13:00) to 50400
            // (14:00), 12:00 waits 3600 seconds.
            if (curSeconds >= start && curSeconds <= end) {
                seconds = 0;
            } else if (curSeconds < start) {
                seconds = start - curSeconds;
            } else if (day != Calendar.FRIDAY && day != Calendar.SUNDAY) {
                seconds = start - curSeconds + 24 * 3600;
            } else {
                // the next day switches between weekday and weekend block times
                if (day == Calendar.FRIDAY) {
                    start = blockStartWeekend;
                    end = blockEndWeekend;
                } else {
                    start = blockStart;
                    end = blockEnd;
                }
                // When the next day's window is same-day, the wait runs to its start tomorrow.
                // Otherwise, including when both ends are -1, it runs only to midnight, 86400 -
                // curSeconds.
                if (start < end) {
                    start += 24 * 3600;
                    seconds = start - curSeconds;
                } else {
                    seconds = 24 * 3600 - curSeconds;
                }
            }
        } else {
            // Window crossing midnight. For example, with 82800 to 21600, 20:00 (72000) waits
            // 10800 seconds, while 02:00, or exactly either end, returns 0.
            if (curSeconds < start && curSeconds > end) {
                seconds = start - curSeconds;
            } else {
                seconds = 0;
            }
        }
        return seconds;
    }

    public int getForceRestInterval() {
        return forceRestInterval;
    }

    public int getForceRestDuration() {
        return forceRestDuration;
    }

    public long getUsedInfoDate() {
        return PreferenceCache.getInstance().getLong("kid_used_info_date", 0);
    }

    public LimitType getLimitType() {
        if (!ChildModeStatus.getInstance().isChildMode()) {
            return LimitType.LIMIT_TYPE_NONE;
        }
        // Checks run in priority order and the first match wins: forced rest, block window, daily
        // total, daily session count, single session.
        if (!hasLimitConfig() && forceRestSwitch
                && (getCurrentUsedSeconds() >= forceRestInterval || isForceRestActive())) {
            return LimitType.LIMIT_TYPE_FORCE_REST;
        } else if (getBlockWaitSeconds() == 0) {
            return LimitType.LIMIT_TYPE_BLOCK;
        } else if (dayLimit > 0 && dayLimit - getTodayUsedSeconds() <= 0) {
            return LimitType.LIMIT_TYPE_DAY;
        } else if (oneTimeLimit > 0) {
            // Once the session count reaches getDayTimesLimit the day is over, even if dayLimit
            // seconds remain. For example, dayLimit 3600 with oneTimeLimit 1800 allows two full
            // sessions.
            if (dayUsedTimes >= getDayTimesLimit()) {
                return LimitType.LIMIT_TYPE_DAY;
            }
            if (oneTimeLimit - getCurrentUsedSeconds() <= 0 || isSingleRestNeeded()) {
                return LimitType.LIMIT_TYPE_SINGLE;
            }
        }
        return LimitType.LIMIT_TYPE_NONE;
    }

    public static boolean isRecentTime(long now, long before) {
        // True only when before is earlier than now by at most 300000 ms, five minutes. Equal or
        // later times give false.
        return (now - before > 0) && (now - before <= 300000);
    }

    public long getSingleIntervalRemain() {
        // Seconds of the post-session rest still to wait. For example, an interval of 3600 with
        // 1000 seconds since the last view gives 2600; the result goes negative once the rest is
        // over.
        return singleLimitInterval - (TimeUtils2.getCurrentTime() - lastViewTime) / 1000;
    }

    public final long getDayRemainSeconds() {
        long result = -1;
        if (dayLimit > 0) {
            // -1 means no daily limit; otherwise the result never drops below 0.
            if (dayLimit > getTodayUsedSeconds()) {
                result = dayLimit - getTodayUsedSeconds();
            } else {
                result = 0;
            }
        }
        return result;
    }

    public long getRemainSeconds() {
        if (!ChildModeStatus.getInstance().isChildMode()) {
            return -1;
        }
        if (!hasLimitConfig() && forceRestSwitch) {
            // For example, forceRestInterval 1800 with 1200 seconds used gives 600.
            return isForceRestActive() ? 0 : forceRestInterval - getCurrentUsedSeconds();
        }
        long result = -1;
        if (!hasLimitConfig()) {
            Log.d("PlayDurationInfo", "not limit");
            return result;
        }
        long singleRemain = getSingleRemainSeconds();
        // A -1 from any part means that part sets no bound, so it becomes Long.MAX_VALUE before
        // taking the minimum. For example, single 600, day -1 and block 3600 give 600. Only when
        // all three stay unbounded is the result -1.
        if (singleRemain == -1) {
            singleRemain = Long.MAX_VALUE;
        }
        long dayRemain = getDayRemainSeconds();
        if (dayRemain == -1) {
            dayRemain = Long.MAX_VALUE;
        }
        long blockRemain = getBlockWaitSeconds();
        if (blockRemain == -1) {
            blockRemain = Long.MAX_VALUE;
        }
        result = Math.max(Math.min(Math.min(singleRemain, dayRemain), blockRemain), 0);
        if (result == Long.MAX_VALUE) {
            Log.e("PlayDurationInfo", "get remain seconds fail:" + result);
            result = -1;
        }
        return result;
    }

    public final long getSingleRemainSeconds() {
        long result = -1;
        if (oneTimeLimit <= 0) {
            result = -1;
        } else if (dayUsedTimes < getDayTimesLimit()
                && !isSingleRestNeeded()
                && oneTimeLimit > getCurrentUsedSeconds()) {
            result = oneTimeLimit - getCurrentUsedSeconds();
        } else {
            result = 0;
        }
        return result;
    }

    public long getForceRestRemain() {
        // Seconds of forced rest left, measured from the end of the last session; negative once
        // the rest is over.
        return forceRestDuration - (TimeUtils2.getCurrentTime() - lastViewTime) / 1000;
    }

    public long getOneTimeLimit() {
        return oneTimeLimit;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public int getBlockEnd() {
        // With the switch on and both stored ends at 0 or below, reports the 06:00 default;
        // otherwise it returns the stored value, which may be -1.
        return isBlockSwitchOn() && blockStart <= 0 && blockEnd <= 0 ? DEFAULT_TIME_BLOCK_END : blockEnd;
    }

    public int getBlockStart() {
        return isBlockSwitchOn() && blockStart <= 0 && blockEnd <= 0 ? DEFAULT_TIME_BLOCK_START : blockStart;
    }

    public boolean isBlockSwitchOn() {
        return PreferenceCache.getInstance().getBoolean("kid_setting_time_block_switch", false);
    }

    public int getDayTimesLimit() {
        // Full sessions that fit in a day, by integer division; for example, 3600 / 1500 = 2. No
        // single limit, or a quotient of 0 or less, means Integer.MAX_VALUE. That includes an
        // unset dayLimit (-1 / 1800 = 0) and a dayLimit below oneTimeLimit.
        return oneTimeLimit > 0 ? dayLimit / oneTimeLimit > 0 ? dayLimit / oneTimeLimit : Integer.MAX_VALUE : Integer.MAX_VALUE;
    }

    public int getBlockEndWeekend() {
        return isBlockSwitchOn() && blockStartWeekend <= 0 && blockEndWeekend <= 0 ? DEFAULT_TIME_BLOCK_END : blockEndWeekend;
    }

    public int getBlockStartWeekend() {
        return isBlockSwitchOn() && blockStartWeekend <= 0 && blockEndWeekend <= 0 ? DEFAULT_TIME_BLOCK_START : blockStartWeekend;
    }

    public long getLastDayUsedDuration() {
        return lastDayUsedDuration;
    }

    public boolean hasLimitConfig() {
        // The block part counts only when today's weekday or weekend pair is valid, so the answer
        // can change when Saturday or Monday begins.
        return oneTimeLimit > 0 || dayLimit > 0 || getBlockWaitSeconds() != -1;
    }

    public boolean isForceRestActive() {
        // For example, with an interval of 1800 and a duration of 60, a session of 30 minutes or
        // more is followed by one minute of rest, measured from lastViewTime.
        return !hasLimitConfig() && forceRestSwitch && lastUsedDuration >= forceRestInterval && (TimeUtils2.getCurrentTime() - lastViewTime) / 1000 < forceRestDuration;
    }

    public void setOneTimeLimit(int oneTimeLimit) {
        this.oneTimeLimit = oneTimeLimit;
        // Any change to a limit clears today's usage and the timer before saving, so counting
        // starts fresh under the new value.
        resetUsedInfo();
        saveLimitSettings();
    }

    public void setBlockWeekend(int start, int end) {
        // Negative values are rejected and logged, so this setter cannot turn a pair back to -1.
        // Equal values give no window in getBlockWaitSeconds.
        if (start >= 0 && end >= 0) {
            this.blockStartWeekend = start;
            this.blockEndWeekend = end;
            saveLimitSettings();
        } else {
            Log.w("PlayDurationInfo", "invalid block time set:" + start + "," + end);
        }
    }

    public void setDayLimit(int dayLimit) {
        this.dayLimit = dayLimit;
        resetUsedInfo();
        saveLimitSettings();
    }

    public void setBlockSwitch(boolean isOn) {
        // Only the getBlock* getters read this switch; getBlockWaitSeconds does not.
        PreferenceCache.getInstance().putBoolean("kid_setting_time_block_switch", isOn);
    }

    public void setBlockTime(int start, int end) {
        if (start >= 0 && end >= 0) {
            blockStart = start;
            blockEnd = end;
            saveLimitSettings();
        } else {
            Log.w("PlayDurationInfo", "invalid block time set:" + start + "," + end);
        }
    }

    public boolean isSingleRestNeeded() {
        // For example, with a limit of 1800, a last session of 1300 leaves 500 < 600. If it ended
        // 20 minutes ago and the interval is 3600, a rest is needed.
        return oneTimeLimit > 0
                && oneTimeLimit - lastUsedDuration < singleDuration
                && (TimeUtils2.getCurrentTime() - lastViewTime) / 1000 < singleLimitInterval;
    }

    public void finishSingleUsage() {
        Log.d("PlayDurationInfo", "finishSingleTimer");
        // An idle timer means no session has started, so nothing is counted or saved.
        if (timer.isIdle()) {
            Log.d("PlayDurationInfo", "current is idle");
            return;
        }
        // Stopping freezes the elapsed count, so the reads below all see one session length.
        timer.stop();
        // Must run before lastUsedDuration is replaced, because getCurrentUsedSeconds reads the
        // old value to add any carried time.
        if (oneTimeLimit > 0 && oneTimeLimit - getCurrentUsedSeconds() < singleDuration) {
            dayUsedTimes++;
        }
        lastUsedDuration = getCurrentUsedSeconds();
        lastViewTime = TimeUtils2.getCurrentTime();
        // Taken before reset, when it still equals the stored daily total plus this session's
        // timer; saveUsedInfo then stores it.
        dayUsedDuration = getTodayUsedSeconds();
        saveUsedInfo();
        // Reset comes after saving, so the next startTimer begins a new session at 0.
        timer.reset();
        logStatus();
    }
}
