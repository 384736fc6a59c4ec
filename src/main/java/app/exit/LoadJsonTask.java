/*
 * Background task queued by LivePopManager.saveLiveId. It reads the stored JSON string from the
 * live-pop preferences file and, when the string is non-empty, sets LivePopManager's static
 * dataJson and rebuilds currentMessage from it.
 */
package app.exit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.message.entity.MessageTime;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.tv.uiutils.DebugConfig;

import org.json.JSONObject;

public class LoadJsonTask extends ThreadProvider.PriorityRunnableFile {

	public final LivePopManager manager;

	public LoadJsonTask(LivePopManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if(DebugConfig.DEBUG){
			Log.d("LivePopManager", "setSaveJson==");
		}
		SharedPreferences prefs = OneService.getApplication().getApplicationContext().getSharedPreferences(LivePopManager.getIdKey(), Context.MODE_PRIVATE);
		String dataJson = "";
		dataJson = prefs.getString(LivePopManager.getDataKey(), "");
		// An empty or absent value leaves the static state as it was. If building the MessageTime
		// throws, dataJson is already set while currentMessage keeps its old value.
		if(!TextUtils.isEmpty(dataJson)){
			try {
				LivePopManager.setDataJsonObject(new JSONObject(dataJson));
				LivePopManager.setCurrentMessage(new MessageTime(LivePopManager.getDataJson()));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
