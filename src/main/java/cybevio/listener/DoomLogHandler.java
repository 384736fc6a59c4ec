/*
 * A java.util.logging Handler that forwards each record's message to LogEx under the
 * "CybeVio-Doom" tag, choosing the severity from the record's level. Nothing is buffered, so flush
 * and close do nothing.
 */
package cybevio.listener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.cybevio.biz.main.CybeVio;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class DoomLogHandler extends Handler {

    public final CybeVio cybeVio;

    public DoomLogHandler(CybeVio cybeVio) {
        this.cybeVio = cybeVio;
    }

    @Override
    public void publish(LogRecord record) {
        // Null records are dropped.
        if (null != record) {
            // Levels are compared by identity. SEVERE, WARNING and INFO map to e, w and i, and
            // every other level, including FINE, CONFIG and custom ones, goes to debug. The raw
            // message is logged without formatting its parameters.
            if (Level.SEVERE == record.getLevel()) {
                LogEx.e("CybeVio-Doom", record.getMessage());
            } else if (Level.WARNING == record.getLevel()) {
                LogEx.w("CybeVio-Doom", record.getMessage());
            }else if (Level.INFO == record.getLevel()) {
                LogEx.i("CybeVio-Doom", record.getMessage());
            } else {
                LogEx.d("CybeVio-Doom", record.getMessage());
            }
        }
    }

    @Override
    public void flush() {
        // no need
    }

    @Override
    public void close() throws SecurityException {
        // donothing
    }
}
