/*
 * Clears the stored live-pop JSON on a worker thread by writing an empty string under the data key
 * in the preferences file named by the id key; LivePopManager.deleteNoValid queues it.
 */
package app.exit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.youku.raptor.framework.Raptor;

public class DeleteJsonTask implements Runnable {

	public final LivePopManager manager;

	public DeleteJsonTask(LivePopManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Log.w("LivePopManager", "deleteNoValid json==");
		SharedPreferences prefs = Raptor.getAppCxt().getSharedPreferences(LivePopManager.getIdKey(), Context.MODE_PRIVATE);
		prefs.edit().putString(LivePopManager.getDataKey(), "").apply();
	}
}
