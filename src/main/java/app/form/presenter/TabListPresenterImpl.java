/*
 * Presenter for the tab list view. Each view request builds an RxJava chain from one of this
 * package's source classes, runs it on a background scheduler, and hands results back through a
 * matching observer. Node and intent parameters are fetched remotely, converted to EIntentParams
 * and written to CatalogDataCache when local caching is on. Every chain's Disposable goes into one
 * shared map, and stop() disposes all of them; the static accessors give the helper classes access
 * to the view, cache flag, time log, map and channel id.
 */
package app.form.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import app.catalog.cache.CatalogDataCache;

import catalog.mtop.SubjectMTopDao;

import com.youku.tv.catalog.entity.ECatalog;
import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.catalog.entity.EIntentResult;
import com.youku.tv.catalog.entity.ETabNode;
import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.perf.TimeLogFree;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TabListPresenterImpl implements TabView {
    public String channelId;
    public boolean localCacheEnabled = true;
    /**
     * Used as a concurrent set of live subscriptions; every value put into it is 0.
     */
    public Map<Disposable, Integer> disposables;
    public TimeLogFree timeLog;
    public TabListView view = null;

    public TabListPresenterImpl(@NonNull TabListView view, boolean isLocalCacheEnabled, TimeLogFree timeLog, String channelId) {
        this.view = view;
        this.localCacheEnabled = isLocalCacheEnabled;
        this.timeLog = timeLog;
        // The view gets its back reference before the map is created, so setPresenter must not
        // start a request on this presenter.
        this.view.setPresenter(this);
        this.disposables = new ConcurrentHashMap();
        this.channelId = channelId;
    }

    // accessors used by the sources and observers of this presenter
    public static TabListView getView(TabListPresenterImpl presenter) {
        return presenter.view;
    }

    public static boolean isLocalCacheEnabled(TabListPresenterImpl presenter) {
        return presenter.localCacheEnabled;
    }

    public static TimeLogFree getTimeLog(TabListPresenterImpl presenter) {
        return presenter.timeLog;
    }

    public static Map getDisposables(TabListPresenterImpl presenter) {
        return presenter.disposables;
    }

    public static String getChannelId(TabListPresenterImpl presenter) {
        return presenter.channelId;
    }

    /**
     * Bridges for the source classes, which pass their own emitter so that disposal checks and
     * errors reach the right stream.
     */
    public static EIntentParams requestRemoteNodeParams(TabListPresenterImpl presenter, ObservableEmitter subscriber, String nodeId, boolean useLocal) {
        return presenter.getRemoteNodeParams(subscriber, nodeId, useLocal);
    }

    public static EIntentParams requestRemoteIntentParams(TabListPresenterImpl presenter, ObservableEmitter subscriber, String intentId, boolean useLocal) {
        return presenter.getRemoteIntentParams(subscriber, intentId, useLocal);
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Disposes every live subscription, so no result reaches the view after it stops.
     */
    @Override
    public void stop() {
        for (Disposable disposable : disposables.keySet()) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Emptied after disposing, so finished subscriptions do not pile up; stop() is the only
        // place entries are removed.
        disposables.clear();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void showDefaultTab(String intentId) {
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            Log.d("TabListPresenterImpl", "updateIntentParams: intent_id = " + intentId);
        }
        try {
            // Runs synchronously on the caller's thread with useLocal true, so it fetches only
            // when the cache already holds the id; failures are printed and not reported to the
            // view.
            loadNodeParams(intentId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideTab(String nodeId) {
        if (DebugConfig.isDebug()) {
            Log.d("TabListPresenterImpl", "getFilterKeyData: node_id = " + nodeId);
        }
        // Concat subscribes to the remote fetch only after the local stage completes, and
        // firstElement stops at the first non-null list and disposes the rest. FilterKeyObserver
        // records the subscription itself, because this subscribe call returns nothing.
        Observable.concat(getLocalFilterKeys(nodeId), getRemoteFilterKeys(nodeId, false)).filter(new NonNullPredicate(this)).firstElement().subscribeOn(Schedulers.io()).doOnSubscribe(new FilterLoadingConsumer(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new FilterKeyObserver(this));
    }

    @Override
    public void showTitle(String nodeId) {
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            Log.d("TabListPresenterImpl", "updateNodeParams: node_id = " + nodeId);
        }
        // There is no observeOn, because the observer ignores results and only logs errors; with
        // useLocal true this refreshes a node already in the cache, and loadNodeParams writes the
        // new list back.
        Disposable disposable = Observable.create(new UpdateNodeParamsSource(this, nodeId)).subscribeOn(Schedulers.computation()).subscribeWith(new UpdateNodeParamsObserver(this));
        this.disposables.put(disposable, 0);
    }

    @Override
    public void showSelectedTab(String channelId) {
        // Only stored here; RemoteFilterKeySource reads it when it makes its next request.
        this.channelId = channelId;
    }

    @Override
    public void showSelectedTabWithValue(String nodeId, String defaultId) {
        // Registering the subscription lets stop() cancel a lookup still in flight, while results
        // reach NodeParamsObserver on the main thread.
        Disposable disposable = Observable.create(new LocalIntentParamsSource(this, nodeId, defaultId)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new LoadingConsumer(this)).subscribeWith(new NodeParamsObserver(this));
        this.disposables.put(disposable, 0);
    }

    @Override
    public void showTitleWithValue(String nodeId, String defaultId) {
        // Same shape as showSelectedTabWithValue, with its own source, loading consumer and
        // observer; this subscription is also cancelled by stop().
        Disposable disposable = Observable.create(new LocalIntentParamsOnSubscribe(this, nodeId, defaultId)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new IntentLoadingConsumer(this)).subscribeWith(new IntentParamsObserver(this));
        this.disposables.put(disposable, 0);
    }

    public final Observable<List<FilterInfoGroup>> getLocalFilterKeys(@NonNull String nodeId) {
        // Observable.create is lazy: the source runs once for each subscription, not here.
        return Observable.create(new LocalFilterKeySource(this));
    }

    public final Observable<List<FilterInfoGroup>> getRemoteFilterKeys(@NonNull String nodeId, boolean useLocal) {
        return Observable.create(new RemoteFilterKeySource(this, nodeId));
    }

    public final EIntentParams getRemoteNodeParams(ObservableEmitter subscriber, @NonNull String nodeId, boolean useLocal) {
        EIntentParams params = null;
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            Log.d("TabListPresenterImpl", "getRemoteNodeParams subscriber.isUnsubscribed: " + subscriber.isDisposed());
        }
        // A disposed stream, or with useLocal a node missing from the cache, gives null without
        // any fetch.
        if (subscriber != null && subscriber.isDisposed()) {
            return null;
        }
        if (useLocal && !CatalogDataCache.getInstance().contains(nodeId)) {
            return null;
        }
        try {
            params = loadNodeParams(nodeId, useLocal);
        } catch (Exception e) {
            isDebug = DebugConfig.isDebug();
            if (isDebug) {
                Log.i("TabListPresenterImpl", " getRemoteNodeParams error: " + e.getMessage());
            }
            // A fetch error goes to the stream's onError and params stays null, so a caller gets
            // null in every case other than success.
            subscriber.onError(e);
        }
        return params;
    }

    public final EIntentParams getRemoteIntentParams(ObservableEmitter subscriber, String intentId, boolean useLocal) {
        EIntentParams params = null;
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            Log.d("TabListPresenterImpl", "getRemoteIntentParams subscriber.isUnsubscribed: " + subscriber.isDisposed());
        }
        if (subscriber.isDisposed()) {
            return null;
        }
        if (useLocal && !CatalogDataCache.getInstance().contains(intentId)) {
            isDebug = DebugConfig.isDebug();
            if (isDebug) {
                Log.w("TabListPresenterImpl", "getRemoteIntentParams ignore");
            }
            return null;
        }
        try {
            EIntentResult result;
            if (useLocal) {
                // With useLocal the DAO gets no time log, so these background refreshes are not
                // timed.
                result = SubjectMTopDao.getCatalogIntent(intentId, null);
            } else {
                result = SubjectMTopDao.getCatalogIntent(intentId, this.timeLog);
            }
            // A missing result, a missing extra, or an empty node list is turned into an error for
            // onError.
            if (result == null || result.extra == null) {
                throw new NullPointerException();
            }
            params = result.extra;
            if (params.nodeList == null || params.nodeList.size() <= 0) {
                throw new NullPointerException();
            }
            if (this.localCacheEnabled) {
                isDebug = DebugConfig.isDebug();
                if (isDebug) {
                    Log.d("TabListPresenterImpl", "saveIntentResultToLocal");
                }
                try {
                    // The serialized params are cached under intentId; a failed cache write is
                    // printed and does not fail the request.
                    CatalogDataCache.getInstance().putDataByKey(intentId, SubjectMTopDao.catalogParamsToString(params), useLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!useLocal) {
                    // Requires a non-null timeLog when caching is on and useLocal is false.
                    this.timeLog.addSplit("saveIntentParamsToLocal");
                }
            }
        } catch (Exception e2) {
            isDebug = DebugConfig.isDebug();
            if (isDebug) {
                Log.w("TabListPresenterImpl", " getRemoteIntentParams error: " + e2.getMessage());
            }
            subscriber.onError(e2);
        }
        return params;
    }

    /**
     * Fetches a node's child list and converts it to EIntentParams. It returns null only when
     * useLocal is set and the cache lacks nodeId, and it throws when the response or its child
     * list is null.
     */
    public final EIntentParams loadNodeParams(@NonNull String nodeId, boolean useLocal) throws Exception {
        boolean isFilter = true;
        EIntentParams params = null;
        if (!useLocal || CatalogDataCache.getInstance().contains(nodeId)) {
            ETabNode nodeRBO;
            if (useLocal) {
                nodeRBO = SubjectMTopDao.getVideoNodeList(nodeId, null);
            } else {
                nodeRBO = SubjectMTopDao.getVideoNodeList(nodeId, this.timeLog);
            }
            if (nodeRBO == null || nodeRBO.child == null) {
                throw new NullPointerException();
            }
            if (DebugConfig.isDebug()) {
                Log.d("TabListPresenterImpl", "NodeRBO name = " + nodeRBO.name);
            }
            params = new EIntentParams();
            params.channelId = nodeId;
            params.nodeName = nodeRBO.name;
            // isFilter is true only when hasFilter is exactly 1; 0 or 2 both give false.
            if (nodeRBO.hasFilter.intValue() != 1) {
                isFilter = false;
            }
            params.isFilter = isFilter;
            List<ECatalog> newNodeList = new ArrayList();
            // Children keep their order, and a child with numeric id 301 becomes an ECatalog with
            // id "301".
            for (ETabNode child : nodeRBO.child) {
                ECatalog nodeInfo = new ECatalog();
                nodeInfo.id = String.valueOf(child.id);
                nodeInfo.type = child.nodeType;
                nodeInfo.hasProgram = child.hasShow;
                nodeInfo.isFilter = child.hasFilter;
                nodeInfo.bgPic = child.picUrl;
                nodeInfo.name = child.name;
                newNodeList.add(nodeInfo);
            }
            params.nodeList = newNodeList;
            // An empty child list is still returned but is not cached.
            if (this.localCacheEnabled && newNodeList.size() > 0) {
                if (DebugConfig.isDebug()) {
                    Log.d("TabListPresenterImpl", "saveIntentResultToLocal");
                }
                try {
                    CatalogDataCache.getInstance().putDataByKey(nodeId, SubjectMTopDao.catalogParamsToString(params), useLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return params;
        }
        return null;
    }
}
