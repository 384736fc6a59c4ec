/*
 * Always reports the message as handled, so the Handler does not run its own handleMessage a
 * second time after this wrapper has called it.
 */
package firebrick.core.support.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Wraps the callback of the main thread's handler in safe mode: the message goes to the original
 * callback, else to the handler itself, and an exception from either is logged instead of ending
 * the process.
 */
public class HandlerCallbackWrapper implements Handler.Callback {
    public final Handler mHandler;
    public final Handler.Callback mCallback;

    public HandlerCallbackWrapper(Handler handler, Handler.Callback callback) {
        this.mHandler = handler;
        this.mCallback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // The original callback gets the message first; only when it is missing or returns
            // false does the wrapper call the handler's handleMessage directly.
            if (mCallback != null && mCallback.handleMessage(msg)) {
                return true;
            }
            mHandler.handleMessage(msg);
        } catch (Throwable e) {
            Log.e("Firebrick", "safe mode ignores failed message " + msg.what, e);
        }
        return true;
    }
}
