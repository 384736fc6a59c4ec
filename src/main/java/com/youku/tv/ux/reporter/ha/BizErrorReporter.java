/*
 * Lazily created singleton. openSampling sets the share of errors to keep; send drops an error
 * unless isSampled passes, then flattens the module into the reporter's alarm call.
 */
package com.youku.tv.ux.reporter.ha;

import android.content.Context;
import android.util.Log;

import com.youku.tv.ux.reporter.UXReporter;
import com.youku.tv.ux.reporter.ha.module.BizErrorModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Reports business errors as alarm points of the UX reporter: the business type is the point, the
 * exception code its error code and the detail (with the stack of the throwable) its message, with
 * the arguments as extra data. Only the share set by openSampling is reported.
 */
public class BizErrorReporter {

    public static BizErrorReporter sInstance;

    /**
     * Defaults to All, so every error is sent until openSampling says otherwise; a null argument
     * keeps the current setting.
     */
    public BizErrorSampling mSampling = BizErrorSampling.All;
    public final Random mRandom = new Random();

    public static synchronized BizErrorReporter getInstance() {
        if (sInstance == null) {
            sInstance = new BizErrorReporter();
        }
        return sInstance;
    }

    public void openSampling(BizErrorSampling sampling) {
        if (sampling != null) {
            mSampling = sampling;
        }
    }

    /**
     * Whether this error falls in the sampled share
     */
    public boolean isSampled() {
        // Zero short-circuits before nextInt, which rejects 0. For OneTenth, nextInt(10) is 0
        // about once in ten calls; for All, nextInt(1) is always 0.
        return mSampling.oneIn > 0 && mRandom.nextInt(mSampling.oneIn) == 0;
    }

    public void send(Context context, BizErrorModule module) {
        if (module == null || !isSampled()) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        if (module.exceptionArgs != null) {
            extra.putAll(module.exceptionArgs);
        }
        // The grouping rides along in the extra data as its string form.
        if (module.aggregationType != null) {
            extra.put("aggregationType", String.valueOf(module.aggregationType));
        }
        String detail = module.exceptionDetail;
        // The stack trace is appended after a newline, so one message carries both.
        if (module.throwable != null) {
            detail = detail + "\n" + Log.getStackTraceString(module.throwable);
        }
        UXReporter.getInstance().sendAlarmPoint(module.businessType, module.exceptionCode, detail, null, extra);
    }
}
