/*
 * Thread-pool task queued by MessageTimeUtils.saveWeexShowTime that writes its time to the
 * last_weex_show_time key read by getWeexShowTime.
 */
package message.popup.time;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

public final class SaveWeexShowTimeTask extends ThreadProvider.PriorityRunnableFile {

    public final long time;

    public SaveWeexShowTimeTask(long time){
        this.time=time;
    }

    @Override
    public void run() {
        MessageTimeUtils.preferenceUtil.putKeyValue("last_weex_show_time",time);
    }
}
