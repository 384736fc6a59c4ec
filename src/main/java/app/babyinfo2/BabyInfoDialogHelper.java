/*
 * Registers the baby info dialog creator with the shared dialog factory, and reads the reporting
 * page name from a RaptorContext so the creator can store it in the dialog's arguments.
 */
package app.babyinfo2;

import android.support.annotation.Nullable;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.factory.DialogFactory;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;

/**
 * A helper class to register the BabyInfo Dialog and get the page name for reporting
 */

public class BabyInfoDialogHelper {
    /**
     * Register dialog
     */
    public static void registerBabyInfoDialog(){
        // The factory looks the creator up under the key "baby_info", so this must run before that
        // dialog is requested.
        DialogFactory.getInstance().registerDialog("baby_info", new BabyInfoDialogCreator());
    }

    /**
     * Returns null unless the context's reporter is a BusinessReporter whose param getter and
     * report param are both non-null.
     */
    @Nullable
    public static String getPageName(RaptorContext raptorContext) {
        Reporter reporter = raptorContext.getReporter();
        String pageName = null;
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter reportParamGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (reportParamGetter != null && reportParamGetter.getReportParam() != null) {
                pageName = reportParamGetter.getReportParam().pageName;
            }
        }
        return pageName;
    }
}
