/*
 * Records start and stop marks. Each mark sets lastTime to the current wall-clock time, and a
 * start or stop state that is already non-zero becomes 2. reset clears both states but leaves
 * lastTime as it is.
 */
package app.pelmevio;

@Deprecated
public class PlaybackTimer {
    public int startState = 0;
    public int stopState = 0;
    public long lastTime;

    public PlaybackTimer() {
        lastTime = System.currentTimeMillis();
    }

    public final void markStarted() {
        if (startState != 0) {
            startState = 2;
        }
        lastTime = System.currentTimeMillis();
    }

    public final void markStopped() {
        if (stopState != 0) {
            stopState = 2;
        }
        lastTime = System.currentTimeMillis();
    }

    public void setStarted(boolean started) {
        if (started)
        {
            markStarted();
        } else
        {
            markStopped();
        }
    }

    public void reset() {
        startState = 0;
        stopState = 0;
    }
}
