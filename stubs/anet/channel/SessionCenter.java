// Stand-in for the ANet networking SDK: the session registry of a networking instance. It opens
// no connection; it keeps the session hosts it is given.
package anet.channel;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionCenter {
    private static final Map<Config, SessionCenter> CENTERS = new HashMap<>();
    private static volatile Context context;

    private final Config config;
    private final List<SessionInfo> sessions = new ArrayList<>();

    private SessionCenter(Config config) {
        this.config = config;
    }

    public static void init(Context ctx, Config config) {
        context = ctx;
        getInstance(config);
    }

    public static SessionCenter getInstance(Config config) {
        synchronized (CENTERS) {
            SessionCenter center = CENTERS.get(config);
            if (center == null) {
                center = new SessionCenter(config);
                CENTERS.put(config, center);
            }
            return center;
        }
    }

    public synchronized void registerSessionInfo(SessionInfo info) {
        if (info != null) {
            sessions.add(info);
        }
    }

}
