/*
 * Thread-pool task queued by MessageTimeUtils.saveDialogShowTime that writes its time to the
 * last_dialog_show_time key read by getDialogShowTime.
 */
package message.popup.time;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

public final class SaveDialogShowTimeTask extends ThreadProvider.PriorityRunnableFile {

    public final long time;

    public SaveDialogShowTimeTask(long time){
        this.time=time;
    }

    @Override
    public void run() {
        MessageTimeUtils.preferenceUtil.putKeyValue("last_dialog_show_time",time);
    }
}
