/*
 * Performs one partner login through PassportManager and drives the retry loop when it fails. run
 * fills a PartnerParam with the site, the user id and the device info. Its callback either reports
 * success or reports failure and calls retry. The retry count is kept on the service, through
 * getRetryCount and incrementRetryCount, not in this task, so the cap applies to the service as a
 * whole. A retry is a message that carries params to service.handler and is handled after
 * RETRY_DELAY.
 */
package account.login;

import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.result.Result;
import com.yunos.tv.yingshi.server.AccountYktkService;

import org.json.JSONObject;

/**
 * Logs the vendor's account (partner site and id, with the device) in for the account service.
 * Success and failure are reported to the statistics; a failure is tried again later
 * (RETRY_DELAY), at most MAX_RETRY times.
 */
public class QuickLoginTask implements Runnable {
    public static final String TAG = "QuickLoginTask";
    /**
     * Once the service's retry count reaches this value, a failure posts no further retry.
     */
    public static final int MAX_RETRY = 3;
    /**
     * Delay in milliseconds before a retry message is handled, here 5 seconds.
     */
    public static final long RETRY_DELAY = 5000L;

    public final AccountYktkService service;
    public final String tlsite;
    public final String tuid;
    public final JSONObject params;

    public QuickLoginTask(AccountYktkService service, String tlsite, String tuid, JSONObject params) {
        this.service = service;
        this.tlsite = tlsite;
        this.tuid = tuid;
        this.params = params;
    }

    @Override
    public void run() {
        PartnerParam param = new PartnerParam();
        param.tlsite = tlsite;
        param.tuid = tuid;
        param.withDeviceInfo = true;
        try {
            PassportManager.getInstance().partnerLogin(param, new ICallback<Result>() {
                @Override
                public void onSuccess(@NonNull Result result) {
                    Log.d(TAG, "quick login success");
                    AccountYktkService.cancelPendingMessagesFor(service);
                    // The statistics carry the service's count at the time of the result. Because
                    // retry increments the count before posting, an attempt started by the second
                    // retry reports 2.
                    AccountYktkService.sendLoginStatsOf(service, AccountYktkService.getRetryCount(service), "success", params);
                }

                @Override
                public void onFailure(@NonNull Result result) {
                    Log.w(TAG, "quick login fail " + result.getResultCode());
                    AccountYktkService.sendLoginStatsOf(service, AccountYktkService.getRetryCount(service), "fail", params);
                    // The failure is reported with the current count first; retry then raises it,
                    // so the next attempt reports one more.
                    retry();
                }
            });
        } catch (Exception e) {
            // A synchronous throw from partnerLogin is retried too, but no fail statistic is sent
            // for it.
            Log.w(TAG, "quick login error", e);
            retry();
        }
    }

    private void retry() {
        // Stops once the count has reached MAX_RETRY: after three posted retries, the next failure
        // ends here. A null handler also stops it, and the count is not raised.
        if (AccountYktkService.getRetryCount(service) >= MAX_RETRY || service.handler == null) {
            return;
        }
        // Counted before the message is posted, so the cap holds even if the message is later
        // removed from the queue.
        AccountYktkService.incrementRetryCount(service);
        Message message = Message.obtain(service.handler, AccountYktkService.getMessageWhat(), params);
        service.handler.sendMessageDelayed(message, RETRY_DELAY);
    }
}
