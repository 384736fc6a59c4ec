/*
 * Runs the page load on the shared thread pool and posts the result to a main-looper Handler,
 * where the view is called. Three volatile flags tie the two threads together: view (set to null
 * on destroy), loading (one load at a time) and stopped (suppresses delivery). After destroy(),
 * start() does nothing.
 */
package app.base.business.vip.profile;

import android.os.Handler;
import android.os.Looper;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.model.entity.ENode;

import app.base.business.vip.profile.data.VipProfileDataRequest;
import app.callback2.Startable;

/**
 * Loads the profile page's data off the main thread and hands it to the page on the main thread.
 * A start while a load is running is dropped; a stopped or destroyed presenter delivers nothing.
 */
public class VipProfilePresenter implements Startable {
    public final VipProfileDataRequest request;
    public volatile VipProfileContract view;
    public volatile boolean loading = false;
    public volatile boolean stopped = false;
    /**
     * Created on the main looper whatever thread builds the presenter, so delivery always happens
     * on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VipProfilePresenter(VipProfileDataRequest request, VipProfileContract view) {
        this.request = request;
        this.view = view;
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        // This is cleared before the loading check, so a stop() followed by start() while a load
        // is in flight still delivers that load's result.
        stopped = false;
        if (loading) {
            return;
        }
        loading = true;
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                ENode data = null;
                try {
                    // Any Throwable, including errors, becomes a null result, which the view
                    // receives as "could not be loaded".
                    data = request.load();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final ENode result = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread just before delivery. A start() that arrives
                        // after this point begins a new load.
                        loading = false;
                        // Read once into a local variable, so a destroy() between the check and
                        // the call cannot null it underneath.
                        VipProfileContract v = view;
                        if (v != null && !stopped) {
                            v.onPageDataLoaded2(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void destroy() {
        stopped = true;
        view = null;
    }
}
