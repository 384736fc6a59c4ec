// Stand-in for the SPDY transport SDK: the agent that would hold connections; it opens none.
package org.android.spdy;

import android.content.Context;

public class SpdyAgent {
    public static volatile boolean enableDebug;
    private static SpdyAgent instance;

    private final SpdyVersion version;
    private final SpdySessionKind kind;

    private SpdyAgent(SpdyVersion version, SpdySessionKind kind) {
        this.version = version;
        this.kind = kind;
    }

    public static synchronized SpdyAgent getInstance(Context context, SpdyVersion version, SpdySessionKind kind) {
        if (instance == null) {
            instance = new SpdyAgent(version, kind);
        }
        return instance;
    }
}
