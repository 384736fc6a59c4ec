/*
 * Links a page waiting for a native answer to the code that produces that answer, through one
 * shared instance. A receiver stays registered under its trace id until dispatch delivers to it or
 * unregister removes it.
 */
package bridge;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands native answers to the web / script pages that asked for them: a page registers a
 * receiver under a trace id, and dispatch(traceId, json) delivers the answer to it once.
 */
public final class BridgeDispatcher {
    private static final BridgeDispatcher INSTANCE = new BridgeDispatcher();

    /** Receives the JSON answer for a trace id. */
    public interface Receiver {
        void onResult(String traceId, String json);
    }

    /**
     * A concurrent map, so registering and dispatching may happen on different threads.
     */
    private final Map<String, Receiver> mReceivers = new ConcurrentHashMap<String, Receiver>();

    private BridgeDispatcher() {
    }

    public static BridgeDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(String traceId, Receiver receiver) {
        if (!TextUtils.isEmpty(traceId) && receiver != null) {
            // An empty trace id or a null receiver is ignored. A second registration under the
            // same id replaces the first, which then never hears an answer.
            mReceivers.put(traceId, receiver);
        }
    }

    public void unregister(String traceId) {
        if (traceId != null) {
            // Lets a page stop waiting. Without this call its receiver stays in the map until an
            // answer comes.
            mReceivers.remove(traceId);
        }
    }

    /** Delivers the answer to the receiver of the trace id (once); false when none is waiting. */
    public boolean dispatch(String traceId, String json) {
        // Removing before calling means that, even if two threads dispatch the same id, only one
        // of them finds the receiver.
        Receiver receiver = traceId == null ? null : mReceivers.remove(traceId);
        if (receiver == null) {
            Log.d("BridgeDispatcher", "no receiver for " + traceId);
            return false;
        }
        // The receiver runs on the thread that called dispatch.
        receiver.onResult(traceId, json);
        return true;
    }
}
