/*
 * Tracks retry counts and uses tenSecTryTimes to decide whether another retry falls below the
 * minimum, inside the retry window, or past it. With the defaults of 1 and 2, a count of 0 is
 * below the limit, 1 is in range, and 2 is neither. isExhausted checks tryTimes against a fixed 3
 * instead.
 */
package app.retry;

import android.text.TextUtils;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

public class RetryCounter {

    public int minTryTimes = 1;
    public int maxSecTryTimes = 2;
    public int tryTimes = 0;
    public int tenSecTryTimes = 0;

    public boolean isBelowLimit() {
        return tenSecTryTimes < minTryTimes && tenSecTryTimes < maxSecTryTimes;
    }


    public boolean isInRetryRange() {
        return tenSecTryTimes >= minTryTimes && tenSecTryTimes < maxSecTryTimes;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public int getTenSecTryTimes() {
        return tenSecTryTimes;
    }


    @Deprecated
    public void clearCounters() {

    }

    public boolean isExhausted() {
        return getTryTimes() >= 3;
    }


    public void incrementTenSecTryTimes() {
        tenSecTryTimes++;
    }

    public String toString() {
        return "RetryCounter: tryTimes=" + tryTimes + ",tenSecTryTimes:" + tenSecTryTimes;
    }


    /**
     * Empty or non-digit input restores both defaults. Digits set only maxSecTryTimes, and a
     * number too large for int fails parsing and also restores the defaults. For example, "0"
     * makes both range checks false for every count.
     */
    public void setMaxSecTryTimes(String retryCount) {
        if (DebugConfig.isDebug()) {
            Log.i("RetryCountrt", "setMAX_SEC_TRY_TIMES_STR retryCount=" + retryCount);
        }
        if (TextUtils.isEmpty(retryCount) || !TextUtils.isDigitsOnly(retryCount)) {
            maxSecTryTimes = 2;
            minTryTimes = 1;
            return;
        }
        try {
            int sec = Integer.parseInt(retryCount);
            maxSecTryTimes = sec < 0 ? 0 : sec;
        } catch (Exception e) {
            maxSecTryTimes = 2;
            minTryTimes = 1;
        }
    }

}
