/*
 * Broadcasts the current program with its episode total and index, or a reset, to every registered
 * ProgramListener through one lazily built instance. Its dispatch loops call each listener
 * directly and rely on addListener to reject null.
 */
package app.player.events;

import com.yunos.tv.entity.ProgramRBO;

import java.util.HashSet;
import java.util.Set;

public class ProgramDispatcher {
    public Set<ProgramListener> listeners = new HashSet<>();

    private static class InstanceHolder {
        public static ProgramDispatcher INSTANCE = new ProgramDispatcher();

        public static ProgramDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static ProgramDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Passes the three values through unchanged; nothing here checks episodeIndex against
     * episodeTotal.
     */
    public void dispatchProgram(ProgramRBO currentProgram, int episodeTotal,
            int episodeIndex) {
        for (ProgramListener listener : listeners) {
            listener.onProgram(currentProgram, episodeTotal, episodeIndex);
        }
    }

    public void dispatchReset() {
        for (ProgramListener listener : listeners) {
            listener.reset();
        }
    }

    public void addListener(ProgramListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public interface ProgramListener {
        void onProgram(ProgramRBO currentProgram, int episodeTotal, int episodeIndex);

        void reset();
    }
}
