// Stand-in for the SPDY transport SDK: kinds of sessions.
package org.android.spdy;

public enum SpdySessionKind {
    NONE_SESSION, SSSL_0RTT_HTTP2
}
