/*
 * An RxJava error consumer that logs each throwable it receives, with its stack trace, and does
 * not rethrow.
 */
package app.boot.init;

import android.util.Log;

import com.calbetra.boottask.OneServiceInitJob;

import io.reactivex.functions.Consumer;

public class RxErrorHandler implements Consumer<Throwable> {

    public final OneServiceInitJob job;

    public RxErrorHandler(final OneServiceInitJob job) {
        this.job = job;
    }

    @Override
    public void accept(final Throwable throwable) {
        Log.e("RxJavaPlugins", "ErrorHandler err!", throwable);
    }
}
