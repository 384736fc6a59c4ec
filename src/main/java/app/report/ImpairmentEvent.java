/*
 * Plain mutable record of one impairment, filled by the caller and turned into a business error
 * module by ImpairmentReporter.
 */
package app.report;

import com.alibaba.motu.crashreportadapter.module.AggregationType;

import java.util.Map;

/**
 * One business error (an impairment of playback or service) to report.
 */
public class ImpairmentEvent {
    public String type;
    public AggregationType aggregationType;
    public String message;
    public String module;
    public String code;
    public String detail;
    public String trace;
    public String version;
    /**
     * May be null; its entries are copied into the report's args, with version added after them.
     */
    public Map<String, Object> extras;
}
