/*
 * Preload task that runs one mtop request synchronously and wraps its outcome in an
 * MtopPreloadResult. Its fingerprint joins the API name with an MD5 of the sorted non-empty
 * parameters and the request's encode and include flags. It is computed once and then cached. call
 * fills the inherited result field, recording the data on success or the MtopException on failure,
 * and isSuccess reads that same field.
 */
package preload.mtop;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.core.context.StringUtils2;
import app.core.log.LogFacade;
import app.core.mtop.MtopTask;
import child.lifecycle.AppConfig;
import preload.listener.PreloadListener;
import preload.task.PreloadBaseTask;

import com.youku.child.tv.base.mtop.MtopException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * mtop请求预加载
 */
public class MtopPreloadTask<V> extends PreloadBaseTask<MtopPreloadResult<V>> {

	public MtopTask<V> request;

	/**
	 * 任务唯一指纹，根据mtop任务参数生成
	 */
	public String fingerprint;

	public static final String TAG = "MtopPreLoadCallable";

	public MtopPreloadTask(MtopTask<V> request, PreloadListener<MtopPreloadResult<V>> listener) {
		this.request = request;
		// addListeners drops a null listener, so the task may start with none.
		addListeners(listener);
	}

	@NonNull
	@Override
	public String getFingerprint() {
		// Computed only once, and a null request leaves the fingerprint null.
		if (fingerprint == null && request != null) {

			long startTimeMillis = SystemClock.elapsedRealtime();

			StringBuilder paramString = new StringBuilder();

			if (request.getParams() != null) {
				List<Map.Entry<String, Object>> entryList = new ArrayList<Map.Entry<String, Object>>(request.getParams().entrySet());
				// Sorting by key makes the string independent of map order: {b=2, a=1} and {a=1,
				// b=2} both produce "a=1,b=2,".
				Collections.sort(entryList, new EntryKeyComparator(this));

				for (Map.Entry<String, Object> entry : entryList) {
					// Null and empty values are skipped, so a parameter set to "" gives the same
					// fingerprint as leaving it out.
					if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString())) {
						continue;
					}
					paramString.append(entry.getKey() + "=" + entry.getValue() + ",");
				}
			}

			paramString.append(request.isNeedEcode() + ",")
					.append(request.isIncludeBabyInfo() + ",")
					.append(request.isIncludeLanguage() + ",")
					.append(request.isIncludeSystemInfo() + ",")
					.append(request.isIncludeTagMap());

			fingerprint = TAG + "_" + request.getApiName() + "_" + StringUtils2.md5(paramString.toString());

			LogFacade.debug(TAG, "getFingerprint cost " + (SystemClock.elapsedRealtime() - startTimeMillis) + "ms");
		}

		return fingerprint;
	}

	@Override
	public boolean isSuccess() {
		// Needs both the flag and non-null data, so a request that returned null counts as failed.
		return result != null && result.success && result.data != null;
	}

	@Override
	public MtopPreloadResult<V> call() throws Exception {

		long startTimeMillis = System.currentTimeMillis();

		if (AppConfig.DEBUG) {
			LogFacade.debug(TAG, fingerprint + " start called at " + startTimeMillis);
		}

		// Only MtopException is caught. Any other exception leaves from call with result holding
		// the request, success false and no data.
		try {
			result = new MtopPreloadResult<V>();
			result.request = request;
			result.data = request.executeSync();
			result.success = true;
		} catch (MtopException e) {
			result.success = false;
			result.error = e;
		} finally {
			if (AppConfig.DEBUG) {
				LogFacade.debug(TAG, fingerprint + " cost " + (System.currentTimeMillis() - startTimeMillis) + "ms");
			}
		}

		return result;
	}

}
