/*
 * Shows a toast for a reservation result, notifies the owner's state callback, and for result code
 * 1 opens a reservation or content dialog. Toast errors are swallowed, so the callback and dialog
 * steps still run.
 */
package app.history.cache;

import android.text.TextUtils;

import com.youku.tv.resource.widget.YKToast;

public class ReserveResultToast implements Runnable {
    public final ReserveController owner;
    public final int resultCode;
    public final boolean success;
    public final boolean notifyOnOnline;

    public ReserveResultToast(ReserveController owner, int resultCode, boolean success, boolean notifyOnOnline) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.success = success;
        this.notifyOnOnline = notifyOnOnline;
    }

    @Override
    public void run() {
        try {
            YKToast.YKToastBuilder yKToastBuilder = new YKToast.YKToastBuilder();
            yKToastBuilder.setContext(ReserveController.getRaptorContext(this.owner).getContext()).setDuration(YKToast.LENGTH_LONG);
            // Code 0 wins over success and shows the first success message. Otherwise success
            // picks a message based on notifyOnOnline, and failure shows an error message. No
            // toast is shown without a context.
            if (this.resultCode == 0 && ReserveController.getRaptorContext(this.owner).getContext() != null) {
                yKToastBuilder.addText("预约成功! 节目上新时公众号第一时间提醒").build().show();
            } else if (this.success && ReserveController.getRaptorContext(this.owner).getContext() != null) {
                if (this.notifyOnOnline) {
                    yKToastBuilder.addText("预约成功,上线后通知您!").build().show();
                } else {
                    yKToastBuilder.addText("预约成功!").build().show();
                }
            } else if (!this.success && ReserveController.getRaptorContext(this.owner).getContext() != null) {
                yKToastBuilder.addText("预约失败，稍后再试!").build().show();
            }
        } catch (Exception e) {
        }
        // The callback gets the original success flag and code on every path.
        if (ReserveController.getStateChangedCallback(this.owner) != null) {
            ReserveController.getStateChangedCallback(this.owner).onStateChanged(this.success, this.resultCode);
        }
        // With code 1, a reservation id is preferred; the content id is used only when
        // notifyOnOnline is set and no reservation id exists.
        if (this.resultCode == 1) {
            if (ReserveController.getUserReservations(this.owner) != null && !TextUtils.isEmpty(ReserveController.getUserReservations(this.owner).id)) {
                ReserveController owner = this.owner;
                ReserveController.showReserveDialog(owner, ReserveController.getUserReservations(owner).id, ReserveDialog.RESERVATION);
            } else if (this.notifyOnOnline && !TextUtils.isEmpty(ReserveController.getContentId(this.owner))) {
                ReserveController owner = this.owner;
                ReserveController.showReserveDialog(owner, ReserveController.getContentId(owner), ReserveDialog.CONTENT);
            }
        }
    }
}
