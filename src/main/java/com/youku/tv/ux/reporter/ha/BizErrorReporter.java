package com.youku.tv.ux.reporter.ha;

import android.content.Context;

import com.youku.tv.ux.reporter.UXReporter;
import com.youku.tv.ux.reporter.ha.module.BizErrorModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports business errors as alarm points of the UX reporter: the business type is the point, the
 * exception code its error code and the detail its message, with the arguments as extra data.
 */
public class BizErrorReporter {

    public static BizErrorReporter sInstance;

    public static synchronized BizErrorReporter getInstance() {
        if (sInstance == null) {
            sInstance = new BizErrorReporter();
        }
        return sInstance;
    }

    public void send(Context context, BizErrorModule module) {
        if (module == null) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        if (module.exceptionArgs != null) {
            extra.putAll(module.exceptionArgs);
        }
        if (module.aggregationType != null) {
            extra.put("aggregationType", String.valueOf(module.aggregationType));
        }
        UXReporter.getInstance().sendAlarmPoint(module.businessType, module.exceptionCode,
                module.exceptionDetail, null, extra);
    }
}
