/*
 * Mutable fields that the caller fills and BizErrorReporter.send reads. The type, code and detail
 * go to the alarm directly, the throwable's stack is appended to the detail, and the arguments and
 * grouping go into the extra data.
 */
package com.youku.tv.ux.reporter.ha.module;

import com.alibaba.motu.crashreportadapter.module.AggregationType;

import java.util.Map;

/**
 * A business error to report: its business type, how reports of it are grouped, its code, its
 * detail text, the throwable behind it (may be null) and extra arguments.
 */
public class BizErrorModule {
    public String businessType;
    public AggregationType aggregationType;
    public String exceptionCode;
    public String exceptionDetail;
    public Throwable throwable;
    public Map<String, Object> exceptionArgs;
}
