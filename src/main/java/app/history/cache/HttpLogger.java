/*
 * Forwards each line from OkHttp's logging interceptor to the app log under tag network.msg,
 * dropping it unless debug level is loggable.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger
{
	@Override
	public void log(final String message)
	{
		if(LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("network.msg", message);
	}
}
