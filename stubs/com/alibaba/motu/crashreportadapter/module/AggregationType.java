// Stand-in for the Motu crash-report adapter: how reported events are grouped.
package com.alibaba.motu.crashreportadapter.module;

public enum AggregationType {
    STACK, CONTENT
}
