/*
 * Keeps one repository per type and parameter in a static map, created by a switch on the type
 * code, and gives each one a listener list and the last result for each what code. dispatchResult
 * stores a result before calling the listeners, so a sticky listener registered later still gets
 * it from registerStickyListener's replay. Subclasses implement start and call dispatchResult;
 * isLoading is false unless a subclass overrides it.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The member pages' data sources. Each kind is kept once per (type, parameter) and hands its
 * results to the registered listeners as (what, data); a sticky listener also gets the results
 * that came before it registered. Listeners are called on the thread that produced the result.
 */
public abstract class BaseRepository {

    public interface OnResultChangeListener {
        void onResultChangeListener(int what, Object obj);
    }

    /**
     * A load has ended; the data is the result, null on failure.
     */
    public static final int RESULT_LOADED = 2;

    /**
     * Never emptied, so a repository and its listeners live as long as the process; listeners must
     * unregister themselves.
     */
    private static final HashMap<String, BaseRepository> INSTANCES = new HashMap<>();

    public final long type;
    /**
     * Copy-on-write, so dispatchResult can iterate while a listener unregisters itself or others
     * inside its callback.
     */
    public final CopyOnWriteArrayList<OnResultChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by what, holding only the latest data for each code, and guarded by synchronizing on
     * itself.
     */
    public final SparseArray<Object> lastResults = new SparseArray<>();

    public BaseRepository(long type) {
        this.type = type;
    }

    public static BaseRepository getInstance(long type) {
        return getInstance(type, null);
    }

    /**
     * The repository of this type for this parameter (a package id, a user kind), made on first
     * use; null for a type that has none.
     */
    public static synchronized BaseRepository getInstance(long type, Object param) {
        // The key is built from the text of both; for example type 130000 with param 7 gives
        // "130000_7", and a null param gives "130000_null", the same key getInstance(type) uses.
        String key = type + "_" + param;
        BaseRepository repository = INSTANCES.get(key);
        if (repository == null) {
            repository = create(type, param);
            // Unknown types are not stored, so each call for one runs create again and gets null.
            if (repository != null) {
                INSTANCES.put(key, repository);
            }
        }
        return repository;
    }

    private static BaseRepository create(long type, Object param) {
        // The int cast is exact for these codes; only type 130000 passes the parameter on, and
        // every other type ignores it.
        switch ((int) type) {
            case 10000:
                return new VipProfileRepository(type);
            case 30000:
                return new YoukeModeRepoSitory(type);
            case 40000:
                return new GetWelFareRepository(type);
            case 70000:
                return new HardwareRepository(type);
            case 80000:
                return new BenefitRepository(type);
            case 90000:
                return new OrderRepository(type);
            case 130000:
                return new PkgContentRepository(type, param);
            case 140000:
                return new NewKQBRepository(type);
            case 150000:
                return new AutoChargeRepository(type);
            case 160000:
                return new LittleVipManageRepository(type);
            case 170000:
                return new ProfileRepository(type);
            case 180000:
                return new CashierRepository(type);
            default:
                return null;
        }
    }

    public void registerListener(OnResultChangeListener listener) {
        // Null and duplicates are ignored, so registering twice still gives one call per result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Registers the listener and hands it at once every result already dispatched. Returns
     * whether a load is still on its way.
     */
    public boolean registerStickyListener(OnResultChangeListener listener) {
        registerListener(listener);
        // registerListener skipped the null listener, so there is nothing to replay to.
        if (listener == null) {
            return isLoading();
        }
        SparseArray<Object> results;
        synchronized (lastResults) {
            // The copy keeps the lock from being held while listener code runs; because the
            // listener is registered before the copy, a result dispatched in between can reach it
            // twice, once live and once replayed.
            results = lastResults.clone();
        }
        // The replay goes in ascending what order, since SparseArray keeps its keys sorted.
        for (int i = 0; i < results.size(); i++) {
            listener.onResultChangeListener(results.keyAt(i), results.valueAt(i));
        }
        return isLoading();
    }

    /**
     * Whether a load has been started and has not ended.
     */
    public boolean isLoading() {
        return false;
    }

    public void unRegisterListener(OnResultChangeListener listener) {
        listeners.remove(listener);
    }

    public void dispatchResult(int what, Object obj) {
        synchronized (lastResults) {
            // Stored before the listeners run, so a sticky listener that registers during the
            // dispatch still gets the result by replay.
            lastResults.put(what, obj);
        }
        for (OnResultChangeListener listener : listeners) {
            listener.onResultChangeListener(what, obj);
        }
    }

    /**
     * Starts loading; results arrive through dispatchResult.
     */
    public abstract void start();

    /**
     * Loads again, whatever was loaded before.
     */
    public void forceRefresh() {
        // By default the same as start; a subclass that caches can override it to skip its cache.
        start();
    }
}
