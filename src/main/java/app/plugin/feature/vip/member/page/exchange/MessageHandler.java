/*
 * Runs code refreshes on the main thread: a MSG_REFRESH_CODE message starts a new code task only
 * while the page is visible and no fetch is running.
 */
package app.plugin.feature.vip.member.page.exchange;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

import java.lang.ref.WeakReference;

/**
 * The exchange page's handler: message 1000 comes when the page link in the code has expired, and
 * a new link (a new auth code) is fetched while the page is shown.
 */
public class MessageHandler extends Handler {
    public static final int MSG_REFRESH_CODE = 1000;

    /**
     * A weak reference keeps a pending message from holding a closed page in memory.
     */
    public final WeakReference<VipExchangeActivity> activityRef;

    public MessageHandler(VipExchangeActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<VipExchangeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VipExchangeActivity activity = activityRef.get();
        // A collected or finishing page, or any other message code, ends here.
        if (activity == null || activity.isFinishing() || msg.what != MSG_REFRESH_CODE) {
            return;
        }
        // Skipping while a fetch runs keeps two code tasks from overlapping.
        if (VipExchangeActivity.isPageVisibleFor(activity) && !VipExchangeActivity.isLoadingFor(activity)) {
            VipExchangeActivity.startCodeTaskFor(activity);
        }
    }
}
