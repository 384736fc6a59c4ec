/*
 * Keeps per-item CDN and m3u8 data fetched for program ids, so later lookups can read it by type
 * and id. Callers pass lists of content objects or id pairs to updateData, which groups the ids by
 * type into a JSON request and runs a DraraZoFetchTask on an RxJava io thread, with an
 * UpdateObserver receiving the result. Stored data lives in three stores, each guarded by its own
 * lock: per-tab home maps, a normal map and a 200-entry LRU history cache. getCdnData searches
 * history, then normal, then home tabs. init reads remote config, which decides whether the other
 * methods do anything, and then warms up the CDN.
 */
package com.yunos.tv.drarazo;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import app.core.context.SystemPropertiesReflector;

import app.config2.CdnFacade;
import app.config2.DataUpdateTask;
import app.config2.DraraZoConfig;
import app.config2.DraraZoFetchTask;
import app.config2.PairKey;
import app.config2.UpdateObserver;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.PersonRBO;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ShowBaseRBO;
import com.yunos.tv.entity.extra.RecommendInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class DraraZoDataManager<T> {

    private static final String TAG = "DraraZoDataManager";

    /**
     * Bit flags for clear(); they can be OR'ed to clear several stores at once, e.g. 0x01 | 0x04 =
     * 5 clears home and history.
     */
    public static final int FLAG_CLEAR_HOME_DATA = 0x01;
    public static final int FLAG_CLEAR_NORMAL_DATA = 0x02;
    public static final int FLAG_CLEAR_HISTORY_DATA = 0x4;

    /**
     * Source codes passed on to UpdateObserver; the boolean overloads map true to FROM_HISTORY and
     * false to FROM_OTHER.
     */
    public static final int FROM_HOME = 1;
    public static final int FROM_OTHER = 2;
    public static final int FROM_HISTORY = 3;

    public static DraraZoDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Eagerly created shared instance; the constructor is public too, and any other instance keeps
     * its own separate stores.
     */
    public static DraraZoDataManager INSTANCE = new DraraZoDataManager();

    /**
     * One lock per store, so work on one store does not block the others; the add, get and clear
     * methods take the matching lock.
     */
    public Object homeLock = new Object(), normalLock = new Object(), historyLock = new Object();
    /**
     * Keyed by PairKey.join(type, id); a later add with the same key replaces the earlier entry.
     */
    public HashMap<String, ECdnData> normalData = new HashMap<String, ECdnData>();
    /**
     * Outer key is the tab id; each addHomeData call replaces that tab's whole inner map.
     */
    public HashMap<String, HashMap<String, ECdnData>> homeData = new HashMap<String, HashMap<String, ECdnData>>();
    /**
     * Capped at 200 entries; when full, the least recently used entry is evicted, and a get counts
     * as use.
     */
    public LruCache<String, ECdnData> historyData = new LruCache<String, ECdnData>(200);
    
    /**
     * Defaults used until syncOrangeConfig overwrites them from remote config.
     */
    public boolean enabled = true;
    public String fakeCdnUrl = "https://static.example/ott/static/empty.txt";
    public String programType = "1";
    public boolean warmUpEnabled = true;

    public DraraZoDataManager() {
    }

    // Accessor used by the warm-up task.
    public static String getFakeCdnUrl(DraraZoDataManager manager) {
        return manager.fakeCdnUrl;
    }

    // Entry point used by the update observer.
    public static void addDataTo(DraraZoDataManager manager, EDraraZo draraZoData, int infoSize, boolean fromHistory) {
        manager.addDataInternal(draraZoData, infoSize, fromHistory);
    }

    public void init() {
        syncOrangeConfig();
        warmUpCdn();
    }

    public void updateData(List<T> dataList) {
        updateData(dataList, false);
    }

    public void updateData(List<T> dataList, boolean fromHistory) {
        updateData(dataList, fromHistory ? FROM_HISTORY : FROM_OTHER, null);
    }

    /**
     * Maps each object to a PairKey of the current program type and an id field that differs per
     * class (id, showId or programId); unsupported objects are skipped and logged only in debug
     * builds. The HashSet drops duplicates, so three Programs where two share an id give size 2. A
     * null list, or one with no usable ids, returns without fetching; no Runnable is passed on.
     */
    public void updateData(List<T> dataList, final int fromType, final String tabId) {
        if (dataList == null) {
            return;
        }
        String type = getProgramType();
        if (dataList != null && dataList.size() > 0) {
            HashSet<PairKey> idList = new HashSet<PairKey>();
            for (T obj : dataList) {
                if (obj instanceof Program) {
                    String id = ((Program) obj).id;
                    idList.add(new PairKey(type, id));
                } else if (obj instanceof RecommendInfo) {
                    String id = ((RecommendInfo) obj).id;
                    idList.add(new PairKey(type, id));
                } else if (obj instanceof ShowBaseRBO) {
                    String id = ((ShowBaseRBO) obj).showId;
                    idList.add(new PairKey(type, id));
                } else if (obj instanceof PersonRBO) {
                    String id = ((PersonRBO) obj).programId;
                    idList.add(new PairKey(type, id));
                } else {
                    if (DebugConfig.DEBUG) {
                        Log.e(TAG, "updateData, unsupported type: " + com.calbetra.agileplugin.redirect.Class.getName(obj.getClass()));
                    }
                }
            }
            int size = idList.size();
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateData, size: " + size);
            }
            if (size > 0) {
                updateData(idList, null, fromType, tabId);
            }
        }
    }

    public void updateData(Set<PairKey> idList, Runnable runnable) {
        updateData(idList, runnable, false);
    }

    public void updateData(Set<PairKey> idList, Runnable runnable, boolean fromHistory) {
        updateData(idList, runnable, fromHistory ? FROM_HISTORY : FROM_OTHER, null);
    }

    /**
     * Debug-only sum of entries over all tabs, e.g. tabs holding 3 and 5 items log 8; addHomeData
     * calls it while holding homeLock.
     */
    public final void printHomeDataSize() {
        if (DebugConfig.DEBUG) {
            Set<String> datas = homeData.keySet();
            if (datas != null && datas.size() > 0) {
                int total = 0;
                for (String tabId : datas) {
                    HashMap<String, ECdnData> homeDataItem = homeData.get(tabId);
                    total += homeDataItem != null ? homeDataItem.size() : 0;
                }
                Log.d(TAG, "printHomeDataSize, total size: " + total);
            }
        }
    }

    /**
     * Core request path; it returns early when disabled or when the set is null or empty.
     */
    public void updateData(Set<PairKey> idList, Runnable runnable, final int fromType, final String tabId) {
        Log.i(TAG, "updateData fromType=" + fromType + " tabId=" + tabId);
        if (!enabled) {
            Log.w(TAG, "updateData, not enabled, ignore");
            return;
        }
        if (idList == null || idList.isEmpty()) {
            Log.w(TAG, "updateData, param is empty");
            return;
        }

        // Groups ids by their first element (the type) into JSON arrays, e.g. {("1","a"),
        // ("1","b"), ("2","c")} becomes {"1":["a","b"], "2":["c"]} with reqSize 3; null or invalid
        // pairs are skipped and not counted.
        Map<String, JSONArray> request = new HashMap<String, JSONArray>(idList.size());
        int reqSize = 0;
        synchronized (normalLock) {
            for (PairKey pairValue : idList) {
                if (pairValue != null && pairValue.isValid()) {
                    JSONArray ary = request.get(pairValue.first);
                    if (ary == null) {
                        ary = new JSONArray();
                        request.put(pairValue.first, ary);
                    }
                    ary.put(pairValue.second);
                    ++reqSize;
                }
            }
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "updateData, request size: " + reqSize);
        }
        // If every pair was invalid, no fetch is made.
        if (reqSize == 0) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "updateData, size == 0, ignore");
            }
            return;
        }

        // The fetch runs on the RxJava io scheduler, so this method returns before any data
        // arrives; the runnable, source, tab id and expected count go to UpdateObserver.
        Observable.create(new DraraZoFetchTask(this, request))
                .subscribeOn(Schedulers.io())
                .subscribe(new UpdateObserver(this, runnable, fromType, tabId, reqSize));
    }

    /**
     * Replaces the stored entries for a tab with the given infos. An empty infos list leaves the
     * tab's previous data in place, and an empty tab id, null data or null infos are ignored.
     */
    public void addHomeData(String tabId, EDraraZo draraZoData) {
        if (!enabled) {
            Log.w(TAG, "addHomeData, not enabled, ignore");
            return;
        }
        if (TextUtils.isEmpty(tabId) || draraZoData == null) {
            Log.w(TAG, "addHomeData, params invalid, tabId: " + tabId);
            return;
        }
        ArrayList<ECdnData> newData = draraZoData.infos;
        if (newData == null) {
            return;
        }
        int size = newData.size();
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "addHomeData, tabId: " + tabId + ", size: " + size + ", traceId: " + draraZoData.traceId + " m3u8Code:"+draraZoData.m3u8Code);
        }

        synchronized (homeLock) {
            if (size > 0) {
                HashMap<String, ECdnData> homeTabData = new HashMap<String, ECdnData>(size);
                // When m3u8 caching is on, the m3u8 part is dropped before storing, so getM3u8Data
                // returns null for these entries and reports "m3u8".
                boolean m3u8Cache = DraraZoConfig.isCacheEnabled();
                for (ECdnData data : newData) {
                    if (data != null) {
                        if (m3u8Cache) {
                            data.m3u8 = null;
                        }
                        // Null entries are skipped; the key joins type and id as in the other
                        // stores.
                        homeTabData.put(PairKey.join(data.type, data.id), data);
                    }
                }
                homeData.put(tabId, homeTabData);
                printHomeDataSize();
            }
        }
    }

    public void addData(EDraraZo draraZoData) {
        addDataInternal(draraZoData, -1, false);
    }

    /**
     * Stores infos in the history LRU when fromHistory is true, otherwise in the normal map;
     * unlike addHomeData, it merges into the store rather than replacing it.
     */
    public final void addDataInternal(EDraraZo draraZoData, int infoSize, boolean fromHistory) {
        if (!enabled) {
            Log.w(TAG, "addData, not enabled, ignore");
            return;
        }
        if (draraZoData == null) {
            return;
        }
        ArrayList<ECdnData> newData = draraZoData.infos;
        int size = newData != null ? newData.size() : 0;
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "addData, size: " + size + ", traceId: " + draraZoData.traceId + " m3u8Code:"+draraZoData.m3u8Code+ ", fromHistory: " + fromHistory);
        }

        if (!fromHistory) {
            synchronized (normalLock) {
                if (size > 0) {
                    boolean m3u8Cache = DraraZoConfig.isCacheEnabled();
                    for (ECdnData data : newData) {
                        if (data != null) {
                            if (m3u8Cache) {
                                data.m3u8 = null;
                            }
                            normalData.put(PairKey.join(data.type, data.id), data);
                        }
                    }
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "addData, total size: " + normalData.size() + ", fromHistory: " + fromHistory);
                    }
                }
            }
        } else {
            synchronized (historyLock) {
                if (size > 0) {
                    boolean m3u8Cache = DraraZoConfig.isCacheEnabled();
                    for (ECdnData data : newData) {
                        if (data != null) {
                            if (m3u8Cache) {
                                data.m3u8 = null;
                            }
                            historyData.put(PairKey.join(data.type, data.id), data);
                        }
                    }
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "addData, total size: " + historyData.size() + ", fromHistory: " + fromHistory);
                    }
                }
            }
        }

        // infoSize is the expected count, and the -1 from addData skips this check. For example, 3
        // ids requested and 2 infos returned reports "resultLost" with "3" and "2"; size also
        // counts null entries.
        if (infoSize > 0 && (size != infoSize)) { // 某一个ID没有返回，是一个逻辑错误
            reportError("resultLost", String.valueOf(infoSize), String.valueOf(size));
        }
    }

    /**
     * Looks in history first, then normal, then each home tab in map iteration order, and takes
     * the first hit. Each store is locked only while it is read, so entries can change between
     * steps. A miss in all three is reported with flag "all".
     */
    public ECdnData getCdnData(String type, String id) {
        if (!enabled) {
            Log.w(TAG, "getCdnData, not enabled, ignore");
            return null;
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
            Log.w(TAG, "getCdnData, either type or id is empty. type: " + type + ", id: " + id);
            return null;
        }

        String key = PairKey.join(type, id);
        ECdnData data = null;
        synchronized (historyLock) {
            data = historyData.get(key);
        }
        if (data == null) {
            synchronized (normalLock) {
                data = normalData.get(key);
            }
        }

        if (data == null) {
            synchronized (homeLock) {
                Set<String> datas = homeData.keySet();
                if (datas != null && datas.size() > 0) {
                    for (String tabId : datas) {
                        HashMap<String, ECdnData> homeDataItem = homeData.get(tabId);
                        if (homeDataItem != null) {
                            data = homeDataItem.get(key);
                            if (data != null) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (data == null) {
            reportError(type, id, "all");
        }
        return data;
    }

    /**
     * Returns the entry's cdn string even when it is empty, after reporting "cdn", so callers can
     * get "" as well as null.
     */
    public String getCdnDataUrl(String type, String id) {
        if (!enabled) {
            Log.d(TAG, "getCdnDataUrl, not enabled, ignore");
            return null;
        }
        ECdnData cdnData = getCdnData(type, id);
        if (cdnData != null) {
            if (TextUtils.isEmpty(cdnData.cdn)) {
                reportError(type, id, "cdn");
            }
            return cdnData.cdn;
        }
        return null;
    }

    /**
     * Returns null both when no entry exists and when the entry's m3u8 was stripped on add.
     */
    public EM3u8 getM3u8Data(String type, String id) {
        if (!enabled) {
            Log.w(TAG, "getM3u8Data, not enabled, ignore");
            return null;
        }
        ECdnData cdnData = getCdnData(type, id);
        if (cdnData != null) {
            if (cdnData.m3u8 == null) {
                reportError(type, id, "m3u8");
            }
            return cdnData.m3u8;
        }
        return null;
    }

    /**
     * Only logs a warning; it is skipped only when type, id and flag are all empty.
     */
    public final void reportError(String type, String id, String flag) {
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(id) && TextUtils.isEmpty(flag)) {
            return;
        }
        Log.w(TAG, "utReportError, type: " + type + ", id: " + id + ", flag: " + flag);
    }

    /**
     * Reads each setting from ConfigProxy with the current field value as the default, so a
     * missing key leaves that setting unchanged.
     */
    public final void syncOrangeConfig() {
        String enabledValue = ConfigProxy.getProxy().getValue("drarazo_data_enabled", String.valueOf(enabled));
        String disableValue = SystemPropertiesReflector.getProperty("debug.disable.drarazo");
        // A system property value of "1" forces the feature off, whatever remote config says.
        if ("1".equals(disableValue)) {
            enabledValue = "false";
        }
        String fakeValue = ConfigProxy.getProxy().getValue("drarazo_fake_cdn_url", fakeCdnUrl);
        String typeValue = ConfigProxy.getProxy().getValue("drarazo_data_program_type", programType);
        String warmUpEnabledValue = ConfigProxy.getProxy().getValue("drarazo_warm_up_cdn", String.valueOf(warmUpEnabled));
        try {
            // Boolean.valueOf(String) gives true only for "true" in any letter case, so other text
            // such as "1" or "yes" turns the feature off.
            enabled = Boolean.valueOf(enabledValue);
        } catch (Exception e) {
            Log.w(TAG, "syncOrangeConfig 2", e);
        }
        try {
            warmUpEnabled = Boolean.valueOf(warmUpEnabledValue);
        } catch (Exception e) {
            Log.w(TAG, "syncOrangeConfig 3", e);
        }
        // Lite mode overrides the config values above and turns the feature off.
        if (DModeProxy.getProxy().isLiteMode()) {
            enabled = false;
        }
        // Assigned without checks, so an empty fake URL from config stops warmUpCdn from
        // scheduling work.
        fakeCdnUrl = fakeValue;
        programType = typeValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getProgramType() {
        return programType;
    }

    /**
     * Each set bit clears its store under that store's lock; unknown bits are ignored, and 0
     * clears nothing.
     */
    @SuppressWarnings("unused")
    public void clear(int flag) {
        if ((flag & FLAG_CLEAR_NORMAL_DATA) == FLAG_CLEAR_NORMAL_DATA) {
            synchronized (normalLock) {
                normalData.clear();
            }
        }
        if ((flag & FLAG_CLEAR_HOME_DATA) == FLAG_CLEAR_HOME_DATA) {
            synchronized (homeLock) {
                homeData.clear();
            }
        }
        if ((flag & FLAG_CLEAR_HISTORY_DATA) == FLAG_CLEAR_HISTORY_DATA) {
            synchronized (historyLock) {
                historyData.evictAll();
            }
        }
    }

    @SuppressWarnings("unused")
    public void clearAll() {
        clear(FLAG_CLEAR_HOME_DATA | FLAG_CLEAR_NORMAL_DATA | FLAG_CLEAR_HISTORY_DATA);
    }

    /**
     * Runs only when the feature and warm-up are both on, and only if more than 60000 ms of uptime
     * have passed since CdnFacade's last CDN request. For example, a last request at 10000 and now
     * at 75000 gives 65000, so it proceeds. It re-reads config, then hands a DataUpdateTask to the
     * shared thread pool if the fake URL is not empty.
     */
    public void warmUpCdn() {
        if (!enabled || !warmUpEnabled) {
            Log.d(TAG, "warmUpCdn, not enabled, ignore");
            return;
        }
        // uptimeMillis does not count deep sleep, so the gap is measured in awake time.
        long now = SystemClock.uptimeMillis();
        long lastCdn = CdnFacade.getLastCdnRequestTime();
        long isInSecond = now - lastCdn;
        if (isInSecond > 60000L) { // 1min
            syncOrangeConfig();
            if (!TextUtils.isEmpty(fakeCdnUrl)) {
                ThreadProviderProxy.getProxy().execute(new DataUpdateTask(this));
            }
        }
    }

}
