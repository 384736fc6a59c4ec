/*
 * Holds two public retry counts; reset has an empty body.
 */
package app.retry;

public class YoukuRetryCounter {

    public int totalTries = 0;
    public int tryTimes = 0;

    public void reset() {
    }

    public String toString() {
        return "Youku tryTimes=" + tryTimes;
    }
}
