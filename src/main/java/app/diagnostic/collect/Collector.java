/*
 * Base for every collector. A subclass starts its work in onStart and records its files in
 * addResult. finish calls addResult and then tells the listener, so the result is filled before
 * anyone is notified.
 */
package app.diagnostic.collect;

import android.content.Context;

public abstract class Collector {
    public CollectorListener listener;
    public Context context;
    public String packageName;

    public CollectResult result = new CollectResult();

    public Collector(Context ctx) {
        context = ctx;
    }

    public void start() {
        onStart();
    }

    public abstract void onStart();

    public abstract void addResult();

    public void finish() {
        addResult();
        notifyListener();
    }

    public CollectResult getResult() {
        return result;
    }

    /**
     * The listener is called only when one is set; without it, finish still fills the result but
     * nothing consumes it.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onCollectEnd(this);
        }
    }

    public void setListener(CollectorListener listener) {
        this.listener = listener;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
