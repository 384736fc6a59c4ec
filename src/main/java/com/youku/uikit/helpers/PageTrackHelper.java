/*
 * Finds a page name by trying sources in order and returning the first non-null one. It tries the
 * raptor context's BusinessReporter param getter first, then the context as a param getter, then
 * the context as a UT page track.
 */
package com.youku.uikit.helpers;

import android.content.Context;

import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;

/**
 * The tracking name of the page that shows something: from the page's business reporter when
 * there is a raptor context, else from the page (context) itself.
 */
public class PageTrackHelper {

    public static String getPageName(RaptorContext raptorContext, Context context) {
        if (raptorContext != null) {
            Reporter reporter = raptorContext.getReporter();
            if (reporter instanceof BusinessReporter) {
                // A null name here is not final; the context is still tried.
                String pageName = getPageName(((BusinessReporter) reporter).getReportParamGetter());
                if (pageName != null) {
                    return pageName;
                }
            }
        }
        if (context instanceof IReportParamGetter) {
            String pageName = getPageName((IReportParamGetter) context);
            if (pageName != null) {
                return pageName;
            }
        }
        // The last resort; its answer is returned even when it is null.
        if (context instanceof IUTPageTrack) {
            return ((IUTPageTrack) context).getPageName();
        }
        return null;
    }

    /**
     * A null getter or a null report param gives null, which lets the caller fall through to the
     * next source.
     */
    public static String getPageName(IReportParamGetter paramGetter) {
        if (paramGetter != null && paramGetter.getReportParam() != null) {
            return paramGetter.getReportParam().pageName;
        }
        return null;
    }
}
