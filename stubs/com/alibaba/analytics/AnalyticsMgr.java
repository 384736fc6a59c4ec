// Stand-in for the analytics SDK's manager: only its two state flags, which the code reads;
// f tells that the SDK is started (nothing here starts it: a test may set it), p that debug checks are on.
package com.alibaba.analytics;

public class AnalyticsMgr {
    public static volatile boolean f;
    public static volatile boolean p;
}
