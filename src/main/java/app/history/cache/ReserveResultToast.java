package app.history.cache;

import android.text.TextUtils;

import com.youku.tv.resource.widget.YKToast;

/**
 * Posted task that reports a reservation result: shows a toast, notifies the state callback, then
 * may open a follow-up dialog.
 */
public class ReserveResultToast implements Runnable {
    public final UserReserveManager owner;
    public final int resultCode;
    public final boolean success;
    public final boolean notifyOnOnline;

    public ReserveResultToast(UserReserveManager owner, int resultCode, boolean success, boolean notifyOnOnline) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.success = success;
        this.notifyOnOnline = notifyOnOnline;
    }

    @Override
    public void run() {
        try {
            YKToast.YKToastBuilder yKToastBuilder = new YKToast.YKToastBuilder();
            yKToastBuilder.setContext(UserReserveManager.getRaptorContext(this.owner).getContext()).setDuration(1);
            // A result code of 0 takes priority over the success flag; each toast is shown only
            // when the context is non-null.
            if (this.resultCode == 0 && UserReserveManager.getRaptorContext(this.owner).getContext() != null) {
                yKToastBuilder.addText("预约成功! 节目上新时公众号第一时间提醒").build().show();
            } else if (this.success && UserReserveManager.getRaptorContext(this.owner).getContext() != null) {
                if (this.notifyOnOnline) {
                    yKToastBuilder.addText("预约成功,上线后通知您!").build().show();
                } else {
                    yKToastBuilder.addText("预约成功!").build().show();
                }
            } else if (!this.success && UserReserveManager.getRaptorContext(this.owner).getContext() != null) {
                yKToastBuilder.addText("预约失败，稍后再试!").build().show();
            }
        } catch (Exception e) {
        }
        if (UserReserveManager.getStateChangedCallback(this.owner) != null) {
            UserReserveManager.getStateChangedCallback(this.owner).onStateChanged(this.success, this.resultCode);
        }
        // Only result code 1 opens a dialog; a reservation id is preferred over the content id,
        // and the content dialog also needs notifyOnOnline.
        if (this.resultCode == 1) {
            if (UserReserveManager.getUserReservations(this.owner) != null && !TextUtils.isEmpty(UserReserveManager.getUserReservations(this.owner).id)) {
                UserReserveManager owner = this.owner;
                UserReserveManager.showReserveDialog(owner, UserReserveManager.getUserReservations(owner).id, ReserveDialog.RESERVATION);
            } else if (this.notifyOnOnline && !TextUtils.isEmpty(UserReserveManager.getContentId(this.owner))) {
                UserReserveManager owner = this.owner;
                UserReserveManager.showReserveDialog(owner, UserReserveManager.getContentId(owner), ReserveDialog.CONTENT);
            }
        }
    }
}
