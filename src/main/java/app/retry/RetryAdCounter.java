/*
 * Holds ad retry counts; resetTryTimes zeroes tryTimes only and leaves totalTries unchanged.
 */
package app.retry;

/**
 * 重试参数重置
 */
public class RetryAdCounter {
    public static final int TIME_AD_RETRY = 5000;
    public int totalTries = 0;
    public int tryTimes = 0;

    public void resetTryTimes() {
        tryTimes = 0;
    }

    public String toString() {
        return "RetryAdCounter tryTimes=" + tryTimes;
    }
}
