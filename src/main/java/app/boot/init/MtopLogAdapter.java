/*
 * Sends the SDK's log output into the app's log provider, each write gated by isLoggable for the
 * matching Android level. The two-string a() logs "tag|msg" at info under the "trace" tag. The
 * level-based a() maps SDK levels to provider calls. The no-argument a() reports "INFO".
 */
package app.boot.init;

import android.util.Log;

import com.calbetra.boottask.MtopInitJob;
import com.youku.android.mws.provider.log.LogProviderProxy;

import mtopsdk.common.log.LogAdapter;

public class MtopLogAdapter implements LogAdapter {

    public final MtopInitJob initJob;

    public MtopLogAdapter(MtopInitJob job) {
        this.initJob = job;
    }


    @Override
    public void a(String Tag, String msg) {
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("trace", Tag + "|" + msg);
        }
    }

    @Override
    public void a(int level, String tag, String msg, Throwable tr) {
        // Mapping: 1 is verbose, 2 debug, 4 info, 8 warn, and 16 and 32 are error with the
        // throwable. Any other level, such as 3, logs at info and drops the throwable.
        switch (level) {
            case 1:
                if (LogProviderProxy.isLoggable(Log.VERBOSE))
                    LogProviderProxy.v(tag, msg);
                break;
            case 2:
                if (LogProviderProxy.isLoggable(Log.DEBUG))
                    LogProviderProxy.d(tag, msg);
                break;
            case 4:
                if (LogProviderProxy.isLoggable(Log.INFO))
                    LogProviderProxy.i(tag, msg);
                break;
            case 8:
                if (LogProviderProxy.isLoggable(Log.WARN))
                    LogProviderProxy.w(tag, msg);
                break;
            case 16:
            case 32:
                if (LogProviderProxy.isLoggable(Log.ERROR))
                    LogProviderProxy.e(tag, msg, tr);
                break;
            default:
                if (LogProviderProxy.isLoggable(Log.INFO))
                    LogProviderProxy.i(tag, msg);
                break;
        }
    }

    @Override
    public String a() {
        return "INFO";
    }
}
