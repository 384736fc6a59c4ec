/*
 * Starts the hardware right claim. On the UI thread it clears the login wait and shows loading. A
 * worker thread then asks for the rights, and the outcome is posted back to the page's result
 * listener with code 3.
 */
package app.tv.modules.vip.core.callbacks;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.yingshi.vip.cashier.HardwareTiedSaleActivity;

/**
 * Claims the membership right of this device (asked by its MAC addresses) off the main thread; the
 * answer, or the error's message, comes back to the page as a claim result (3).
 */
public class RefreshDataRunnable implements Runnable {
    /**
     * The what value passed to onResultChangeListener, so the page can tell this result from its
     * others.
     */
    public static final int RESULT_CLAIM = 3;

    public final HardwareTiedSaleActivity activity;

    public RefreshDataRunnable(HardwareTiedSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing if the page is closing, so no thread is started for a page that will not
        // show the answer.
        if (activity.isFinishing()) {
            return;
        }
        activity.waitingForLogin = false;
        activity.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // Passes the wireless MAC first and the wired MAC second.
                    result = SourceMTopDao.getHardwareRights(BusinessConfig.getMacAddress(BusinessConfig.walnmac),
                            BusinessConfig.getMacAddress(BusinessConfig.ethmac));
                } catch (Exception e) {
                    // Any exception becomes its message string, which may be null. The listener
                    // therefore gets either the rights result or a String.
                    result = e.getMessage();
                }
                final Object data = result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page is checked again, because it may have started closing while the
                        // request ran.
                        if (!activity.isFinishing()) {
                            activity.onResultChangeListener(RESULT_CLAIM, data);
                        }
                    }
                });
            }
        }, "HardwareRights").start();
    }
}
