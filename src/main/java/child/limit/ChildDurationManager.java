/*
 * Schedules child-mode play-time limit events on the main looper. startTimer reads the remaining
 * seconds from PlayDurationInfo and posts a time-up message, plus a reminder five minutes earlier
 * when more than five minutes remain. handleMessage handles these messages through LimitMonitor.
 * It grants one five-minute flexible extension while the listener reports blocking, or otherwise
 * ends the session with onTimeUp. If the clock reads earlier than the stored usage date, the
 * manager polls every second until it catches up, then reloads usage info and restarts. While
 * suspended is set, startTimer, onResume and enforceLimit do nothing.
 */
package child.limit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.babyinfo2.TimeUtils2;
import app.childmode.PlayDurationInfo;

import com.youku.child.tv.info.LimitType;
import com.youku.raptor.framework.handler.WeakHandler;

public class ChildDurationManager implements WeakHandler.IHandleMessage {

    private static final int MSG_TIMEUP = 0;
    private static final int MSG_FIVE_MIN_NOTIFY = 1;
    private static final int MSG_CHECK_TIME = 2;

    /**
     * Created lazily, so always reach it through getHandler, because the field may still be null.
     */
    public WeakHandler handler;
    /**
     * True only while a flexible extension granted in MSG_TIMEUP is pending; it makes
     * canStartTimer refuse a second one.
     */
    public boolean timerStarted = false;
    public boolean suspended = false;

    public LimitMonitor monitor = LimitMonitor.getInstance();
    public PlayDurationInfo childState = PlayDurationInfo.getInstance();

    public static ChildDurationManager getInstance() {
        return DurationManagerHolder.get();
    }

    /**
     * 执行限制
     *
     * @return 是否限制
     */
    public boolean enforceLimit() {
        if (suspended) {
            return false;
        }

        LimitType type = childState.getLimitType();
        Log.d("ChildDurationManager", "limitType:" + type);
        // 达到播放时长限制
        if (type != LimitType.LIMIT_TYPE_NONE) {
            // Clearing every pending message afterwards stops a later time-up or reminder from
            // firing again.
            monitor.onTimeUp( type);
            getHandler().removeCallbacksAndMessages(null);
            return true;
        } else {
            Log.d("ChildDurationManager", "checkDuration do nothing");
            return false;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Also cancels any queued time-up, reminder or clock check.
        this.childState.finishSingleUsage();
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 获取Handler
     */
    public final Handler getHandler() {
        if (null == handler) {
            // Bound to the main looper, so handleMessage runs on the UI thread.
            handler = new WeakHandler(Looper.getMainLooper(), this);
        }

        return handler;
    }

    public final boolean canStartTimer() {
        // Allows at most one extension per timer, and only while the listener reports blocking.
        return !timerStarted && monitor.isBlocking();
    }

    public void startTimer() {
        if (suspended) return;

        // The clock is behind the stored usage date, so the remaining time cannot yet be trusted
        // and is polled instead.
        if (TimeUtils2.getCurrentTime() < childState.getUsedInfoDate()) {
            getHandler().removeMessages(MSG_CHECK_TIME);
            // The earlier check is removed first so that only one check is ever queued.
            getHandler().sendEmptyMessageDelayed(MSG_CHECK_TIME, 1000);
            return;
        }

        long remainSeconds = this.childState.getRemainSeconds();
        Log.d("ChildDurationManager", "remainSeconds:" + remainSeconds);

        if (remainSeconds > 0) {
            childState.startTimer();
            // The extra second fires time-up just after the budget ends. For example, 600
            // remaining seconds post MSG_TIMEUP at 601000 ms and the reminder at 300000 ms.
            getHandler().sendEmptyMessageDelayed(MSG_TIMEUP, (remainSeconds + 1) * 1000);

            // With 300 seconds or fewer left, no reminder is posted.
            if (remainSeconds > 5 * 60) {
                getHandler().sendEmptyMessageDelayed(MSG_FIVE_MIN_NOTIFY, (remainSeconds - 5 * 60) * 1000);
            }
        } else if (remainSeconds == 0) {
            // Zero remaining enforces the limit at once; negative values fall through to the
            // log-only branch.
            enforceLimit();
        } else {
            Log.d("ChildDurationManager", "startTimer do nothing");
        }
    }

    public void onResume() {
        if (suspended) {
            return;
        }
        // Read before stopTimer so that it reflects the state from before this call.
        boolean timerPaused = childState.isTimerPaused();   // 限制暂停
        childState.stopTimer();

        // Nothing scheduled before the resume fires afterwards.
        getHandler().removeCallbacksAndMessages(null);

        // A running extension is cancelled, and the limit is enforced only if the timer had been
        // paused.
        if (timerStarted) {
            timerStarted = false;
            if (timerPaused) {
                enforceLimit();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIMEUP: {
                LimitType type = childState.getLimitType();
                if (canStartTimer()) {
                    timerStarted = true;
                    // When this re-posted message arrives, timerStarted is true, so canStartTimer
                    // fails and onTimeUp ends the session.
                    getHandler().sendEmptyMessageDelayed(MSG_TIMEUP, 5 * 60 * 1000);
                    monitor.notifyFlexibleDelay();
                } else {
                    timerStarted = false;
                    monitor.onTimeUp( type);
                }
                break;
            }
            case MSG_FIVE_MIN_NOTIFY:
                monitor.remind();
                // Clears any duplicate reminder still queued.
                getHandler().removeMessages(MSG_FIVE_MIN_NOTIFY);
                break;

            case MSG_CHECK_TIME: {
                getHandler().removeMessages(MSG_CHECK_TIME);
                Log.d("ChildDurationManager", "check whether the time is normal");
                if (TimeUtils2.getCurrentTime() < childState.getUsedInfoDate()) {
                    getHandler().sendEmptyMessageDelayed(MSG_CHECK_TIME, 1000);
                } else {
                    // Usage info is reloaded first so startTimer computes the remaining seconds
                    // from fresh data.
                    childState.loadUsedInfo();
                    startTimer();
                }
                break;
            }
            default:
                break;
        }
    }

    public ChildDurationManager() {
    }

    /**
     * Clearing the flag does not reschedule anything; timing resumes only at a later startTimer.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * The instance is created when the holder class first loads, on the first getInstance call.
     */
    private static class DurationManagerHolder {
        public static ChildDurationManager get() {
            return instance;
        }

        public static final ChildDurationManager instance = new ChildDurationManager();
    }
}
