/*
 * RxJava observer that hands each emitted EDraraZo to the manager and runs the onDone callback
 * when the stream ends, whether it completes or fails. onNext may not run at all, so onDone is the
 * signal to wait on.
 */
package app.config2;

import android.util.Log;

import com.yunos.tv.drarazo.EDraraZo;
import com.yunos.tv.drarazo.DraraZoDataManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Routes each parsed DraraZo to the manager by type: 1 for home data of a tab, 3 for history,
 * anything else for other data.
 */
public class UpdateObserver implements Observer<EDraraZo> {
    public final DraraZoDataManager manager;
    public final Runnable onDone;
    /**
     * Selects the branch in onNext.
     */
    public final int type;
    public final String tabId;
    /**
     * Passed to addDataTo for every type except 1, where it is ignored.
     */
    public final int extra;

    public UpdateObserver(DraraZoDataManager manager, Runnable onDone, int type, String tabId, int extra) {
        this.manager = manager;
        this.onDone = onDone;
        this.type = type;
        this.tabId = tabId;
        this.extra = extra;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(EDraraZo drarazo) {
        if (this.type == 1) {
            Log.i("DraraZoDataManager", "updateData onNext addHomeData tabId=" + this.tabId);
            manager.addHomeData(this.tabId, drarazo);
        } else if (this.type == 3) {
            Log.i("DraraZoDataManager", "updateData onNext addHistory");
            // The true flag is what separates the history path from the other-data path below.
            DraraZoDataManager.addDataTo(manager, drarazo, this.extra, true);
        } else {
            Log.i("DraraZoDataManager", "updateData onNext addOther");
            DraraZoDataManager.addDataTo(manager, drarazo, this.extra, false);
        }
    }

    @Override
    public void onComplete() {
        // onDone may be null, in which case termination is only logged on error.
        if (this.onDone != null) {
            this.onDone.run();
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.w("DraraZoDataManager", "updateData onError", t);
        if (this.onDone != null) {
            this.onDone.run();
        }
    }
}
