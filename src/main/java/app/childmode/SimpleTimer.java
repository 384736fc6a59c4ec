/*
 * Measures play time on SystemClock.elapsedRealtime, which keeps counting through deep sleep and
 * ignores wall-clock changes, and supports pausing. Fields use -1 for unset, and the cycle runs
 * start, any number of pause and start pairs, stop, then reset before the next start. Paused time
 * is added to pausedDuration when start resumes or stop ends a pause, and is subtracted from the
 * measured span.
 */
package app.childmode;

import android.os.SystemClock;
import android.util.Log;

public class SimpleTimer {
    public long startTime;
    public long endTime;
    public long pauseTime;
    public long pausedDuration;

    public SimpleTimer() {
        startTime = -1;
        endTime = -1;
        pauseTime = -1;
        pausedDuration = 0;
    }

    public long getElapsedSeconds() {
        if (startTime == -1) {
            return 0;
        }

        if (endTime != -1) {
            // Adding 500 before the division rounds to the nearest second: 1499 ms gives 1 and
            // 1500 ms gives 2.
            return (endTime - startTime - pausedDuration + 500) / 1000;
        } else {
            // A pause that has not been resumed ends the count at pauseTime, because
            // pausedDuration only grows on start.
            long now = pauseTime != -1 ? pauseTime : SystemClock.elapsedRealtime();
            return (now - startTime - pausedDuration + 500) / 1000;
        }
    }

    public boolean isIdle() {
        return startTime == -1;
    }

    public boolean isPaused() {
        return pauseTime != -1;
    }

    public boolean isRunning() {
        return !isPaused() && startTime != -1;
    }

    public void pause() {
        if (startTime != -1) {
            pauseTime = SystemClock.elapsedRealtime();
        } else {
            Log.w("SimpleTimer", "pause fail, timer is idle! call start first!");
        }
    }

    public void reset() {
        startTime = -1;
        pauseTime = -1;
        endTime = -1;
        pausedDuration = 0;
    }

    public void start() {
        // Calling start while the timer is already running, neither paused nor stopped, changes
        // nothing.
        if (startTime == -1) {
            startTime = SystemClock.elapsedRealtime();
        } else if (pauseTime != -1) {
            pausedDuration += SystemClock.elapsedRealtime() - pauseTime;
            pauseTime = -1;
        } else if (endTime != -1) {
            Log.w("SimpleTimer", "timer is stopped! call reset before restart timer!");
        }
    }

    public void stop() {
        long now = SystemClock.elapsedRealtime();
        if (pauseTime != -1) {
            pausedDuration += now - pauseTime;
            pauseTime = -1;
        }
        endTime = now;
    }

}
