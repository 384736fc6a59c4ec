/*
 * Handles the result of a watch-time report. It only logs, and only when AppConfig.DEBUG is set;
 * success and failure otherwise change nothing.
 */
package app.detail.presenter;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

/**
 * 上报播放时长回调
 */
public final class ReportWatchCallback extends MtopRequestCallback<String> {

    @Override
    public void onFinish(boolean success, String result, MtopTask<String> callTask, MtopException exception) {
        if (success) {
            if (AppConfig.DEBUG) {
                LogFacade.verbose(WatchTimeTracker.getTag(), "requestChildReportWatch success api:" + callTask.getApiName());
            }
        } else {
            if (exception != null && AppConfig.DEBUG) {
                LogFacade.warn(WatchTimeTracker.getTag(), "requestChildReportWatch onFail" + exception.toString());
            }
        }
    }
}
