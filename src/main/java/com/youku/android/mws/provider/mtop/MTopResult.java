/*
 * A mutable holder that requestMTopResult fills in place of throwing. headers is final and starts
 * empty, so it is filled in place. toString shows api, v, success and error, and leaves out data
 * and headers.
 */
package com.youku.android.mws.provider.mtop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outcome of an mtop request that does not throw: the body, the response headers, and the
 * error when there was one.
 */
public class MTopResult {
    public String api;
    public String v;
    public boolean success;
    public String data;
    public MTopException error;
    public final Map<String, List<String>> headers = new HashMap<>();

    @Override
    public String toString() {
        return "MTopResult[api: " + api + ", v: " + v + ", success: " + success + ", error: " + error + "]";
    }
}
