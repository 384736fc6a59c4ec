/*
 * Runs on the main thread to log an API error code and message at warn level. For the two
 * traffic-limit codes it also shows the message as a long toast on the application context. Any
 * throwable, including toast failures, is swallowed, so the posting handler never sees it.
 */
package app.boot.init;

import android.util.Log;
import android.widget.Toast;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.log.LogProviderProxy;

public class MtopErrorToastTask implements Runnable {


    public final MtopTrafficLimitHandler owner;
    public final String errorCode;
    public final String errorMessage;

    public MtopErrorToastTask(MtopTrafficLimitHandler owner, String errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        try {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w("BusinessMTopDao", "handleMTopError, errCode: " + errorCode + ", errMsg: " + errorMessage);
            }
            // The code is checked again here, so if the task is posted with any other code, it
            // only logs.
            if ("ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(errorCode) || "FAIL_SYS_TRAFFIC_LIMIT".equals(errorCode)) {
                Toast toast = Toast.makeText(OneService.getApplication(), errorMessage, Toast.LENGTH_LONG);
                if (toast != null) {
                    toast.show();
                }
            }
        } catch (Throwable e) {
            //ignore this
        }
    }
}
