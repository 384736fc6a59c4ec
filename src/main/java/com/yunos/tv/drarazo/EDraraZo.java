/*
 * Serializable holder for the trace id, m3u8 code and the ECdnData list of one server reply.
 */
package com.yunos.tv.drarazo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A batch of CDN data from the server, with the trace id of the request and its m3u8 result code.
 */
public class EDraraZo implements Serializable {
    public String traceId;
    public String m3u8Code;
    public ArrayList<ECdnData> infos;
}
