/*
 * Task queued by MessageTimeUtils.savePassportData that stores its string under the
 * passport_data_on_key_days key, which getPassportData reads back with an empty default; debug
 * builds also log the value.
 */
package message.popup.time;

import android.util.Log;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.tv.uiutils.DebugConfig;

public final class SavePassportDataTask extends ThreadProvider.PriorityRunnableFile {

    public final String passportData;

    public SavePassportDataTask(String passportData){
        this.passportData=passportData;
    }

    @Override
    public void run() {
        if(DebugConfig.DEBUG){
            Log.d(MessageTimeUtils.getTag(),"setPassportDataOnKeyDays:"+passportData);
        }
        MessageTimeUtils.preferenceUtil.putKeyValue("passport_data_on_key_days",passportData);
    }
}
