// Stand-in for the SPDY transport SDK: protocol versions.
package org.android.spdy;

public enum SpdyVersion {
    SPDY2, SPDY3
}
