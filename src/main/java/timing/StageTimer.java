/*
 * Records stage timestamps in uptime milliseconds. Each mark method overwrites its one field with
 * the current reading, so a repeated call keeps only the latest value. Durations come from
 * subtracting fields, for example endMs - beginMs. Unmarked fields stay 0, and startMs has no mark
 * method here.
 */
package timing;

public class StageTimer extends ClockUtil {

    public static StageTimer instance;

    public long startMs;

    public long beginMs;

    public long prepareMs;

    public long loadMs;

    public long parseMs;

    public long decodeMs;

    public long renderMs;

    public long uploadMs;

    public long drawMs;

    public long flushMs;

    public long endMs;

    public void markBegin() {
        beginMs = uptimeMillis();
    }

    public void markEnd() {
        endMs = uptimeMillis();
    }

    public void markPrepare() {
        prepareMs = uptimeMillis();
    }

    public void markLoad() {
        loadMs = uptimeMillis();
    }

    public void markUpload() {
        uploadMs = uptimeMillis();
    }

    public void markDecode() {
        decodeMs = uptimeMillis();
    }

    public void markDraw() {
        drawMs = uptimeMillis();
    }

    public void markFlush() {
        flushMs = uptimeMillis();
    }

    public void markParse() {
        parseMs = uptimeMillis();
    }

    public void markRender() {
        renderMs = uptimeMillis();
    }
}
