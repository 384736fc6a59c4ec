/*
 * Report entity over EUnknown's raw JSON. getMap flattens that JSON once into a concurrent string
 * map that later puts change. getMap(true) merges the chain of parentReport links that ENode sets,
 * so nearer keys override farther ones. The scm info and tv-taobao accessors read either the map
 * or the raw JSON, as each method shows.
 */
package com.youku.raptor.framework.model.entity;

import android.text.TextUtils;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tracking arguments of a node: the server's report object, flattened into a string map.
 */
public class EReport extends EUnknown {
    public static final long serialVersionUID = 2000000000000000007L;

    public static final String KEY_SPM_CNT = "spm-cnt";
    public static final String KEY_YK_SCM_INFO = "yk_scm_info";
    public static final String KEY_TV_TAOBAO_ARGS = "tvTaobaoArgs";
    public static final String KEY_REPORT_IGNORE = "isReportIgnore";

    /**
     * Built lazily by getMap; once built, the JSON is not read into it again.
     */
    public ConcurrentHashMap<String, String> map;

    /**
     * Read from the JSON in the constructor; false when the report has no JSON.
     */
    public boolean isReportIgnore;

    public String ykScmInfo;

    public transient IXJsonObject ykScmInfoJson;

    /** Report of the parent node; ENode links it when a child node is attached. */
    public transient EReport parentReport;

    public EReport() {
        super();
    }

    public EReport(IXJsonObject xJsonObject) {
        super(xJsonObject);
        if (xJsonObject != null) {
            isReportIgnore = xJsonObject.optBoolean(KEY_REPORT_IGNORE, false);
        }
    }

    /**
     * The report as a string map, built from the JSON on the first call.
     */
    /**
     * The report map, merged with the parents' maps when {@code withParentsReport} is true. Keys
     * of nearer reports win over the parents' keys. Returns a new map in that case.
     */
    public ConcurrentHashMap<String, String> getMap(boolean withParentsReport) {
        // Without merging, or at the top of the chain, the report's own map object is returned,
        // not a copy.
        if (!withParentsReport || parentReport == null) {
            return getMap();
        }
        ConcurrentHashMap<String, String> merged = new ConcurrentHashMap<>();
        java.util.ArrayList<EReport> chain = new java.util.ArrayList<>();
        // Walks up at most 16 reports, which also bounds the walk should the links ever form a
        // loop.
        for (EReport r = this; r != null && chain.size() < 16; r = r.parentReport) {
            chain.add(r);
        }
        // Applies the farthest ancestor first so each nearer report's putAll overwrites it. A page
        // spm-cnt of a and an item spm-cnt of b merge to b.
        for (int i = chain.size() - 1; i >= 0; i--) {
            merged.putAll(chain.get(i).getMap());
        }
        return merged;
    }

    public ConcurrentHashMap<String, String> getMap() {
        if (map == null) {
            // Filled as a local map and stored only when complete, so a caller never gets a
            // half-filled map.
            ConcurrentHashMap<String, String> newMap = new ConcurrentHashMap<>();
            if (xJsonObject != null) {
                for (String key : xJsonObject.keySet()) {
                    Object value = xJsonObject.get(key);
                    // ConcurrentHashMap throws on null keys or values, so those entries are
                    // skipped.
                    if (key != null && value != null) {
                        // Nested objects are kept as their JSON text; everything else goes through
                        // String.valueOf.
                        newMap.put(key, value instanceof IXJsonObject ? ((IXJsonObject) value).toJsonString() : String.valueOf(value));
                    }
                }
            }
            map = newMap;
        }
        return map;
    }

    /**
     * Null keys or values are dropped for the same reason; this builds the map first if needed.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            getMap().put(key, value);
        }
    }

    public String getSpm() {
        return getMap().get(KEY_SPM_CNT);
    }

    public void updateSpm(String spm) {
        // An empty spm is ignored and the current one is kept.
        if (!TextUtils.isEmpty(spm)) {
            getMap().put(KEY_SPM_CNT, spm);
        }
    }

    /**
     * Reads the scm info object that the server may send as JSON text.
     */
    public void parseYkScmInfo() {
        // ykScmInfo is overwritten even with null, while ykScmInfoJson is left as it was when the
        // text is empty.
        String info = getMap().get(KEY_YK_SCM_INFO);
        ykScmInfo = info;
        if (!TextUtils.isEmpty(info)) {
            try {
                ykScmInfoJson = new XJsonObject(info);
            } catch (Exception e) {
                // Text that is not a JSON object leaves ykScmInfoJson null, so getYKScmInfoJson
                // parses again on each call.
                ykScmInfoJson = null;
            }
        }
    }

    public String getYKScmInfoString() {
        // Cached only once non-null; a missing key is looked up again next time.
        if (ykScmInfo == null) {
            ykScmInfo = getMap().get(KEY_YK_SCM_INFO);
        }
        return ykScmInfo;
    }

    public IXJsonObject getYKScmInfoJson() {
        if (ykScmInfoJson == null) {
            parseYkScmInfo();
        }
        return ykScmInfoJson;
    }

    public boolean isTvTaobaoReport() {
        // Looks at the raw JSON, not the map, so a key added through put does not count.
        return xJsonObject != null && xJsonObject.has(KEY_TV_TAOBAO_ARGS);
    }

    /**
     * The tv-taobao arguments of the item, or null when the report has none.
     */
    public Map<String, String> getTvTaobaoArgs() {
        if (xJsonObject == null) {
            return null;
        }
        IXJsonObject args = xJsonObject.optJSONObject(KEY_TV_TAOBAO_ARGS);
        if (args == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        // Each value is read with optString, so every entry becomes text.
        for (String key : args.keySet()) {
            result.put(key, args.optString(key));
        }
        return result;
    }

    /**
     * The "arg1" of the tv-taobao arguments, null when there is none.
     */
    public String getTvTaobaoArg1() {
        Map<String, String> args = getTvTaobaoArgs();
        return args != null ? args.get("arg1") : null;
    }

    @Override
    public boolean isValid() {
        // Valid with raw JSON, or with a non-empty map, such as one filled by put on a report made
        // without JSON.
        return xJsonObject != null || (map != null && !map.isEmpty());
    }
}
