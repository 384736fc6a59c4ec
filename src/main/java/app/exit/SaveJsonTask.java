/*
 * Background task that writes the given JSON, as a string, into the live-pop preferences file
 * under the data key. LivePopManager.saveJson queues it.
 */
package app.exit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.tv.uiutils.DebugConfig;

import org.json.JSONObject;

public class SaveJsonTask extends ThreadProvider.PriorityRunnableFile {

	public final LivePopManager manager;
	public final JSONObject json;

	public SaveJsonTask(LivePopManager manager, JSONObject json) {
		this.manager = manager;
		this.json = json;
	}

	@Override
	public void run() {
		if(DebugConfig.DEBUG){
			Log.d("LivePopManager", "saveJson==");
		}
		SharedPreferences prefs = OneService.getApplication().getApplicationContext().getSharedPreferences(LivePopManager.getIdKey(), Context.MODE_PRIVATE);
		String dataJson = json.toString();
		// apply() updates the in-memory preferences at once and writes to disk asynchronously. The
		// write replaces any earlier value, including the empty string that DeleteJsonTask writes.
		prefs.edit().putString(LivePopManager.getDataKey(), dataJson).apply();
	}
}
