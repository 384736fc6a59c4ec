/*
 * Holds per-id validity results and the listeners told when results change. syncValidity requests
 * only ids with no cached result; ProgramStatusCallback later writes the reply into validityMap
 * and calls notifyListeners. isValid answers from the cache alone, treating unknown ids as valid
 * and empty ids as invalid.
 */
package app.history;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import app.core.context.SystemPropertiesReflector;
import app.core.mtop.ChildMtopApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对节目有效性进行查询，并提供查询结果
 * 1、查询接口是单独批量查询接口，不一定时时查询
 * 2、多个查询，去重，合并查询
 */
public class ProgramValidator {

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile ProgramValidator instance;

    public HashMap<String, Boolean> validityMap = new HashMap<String, Boolean>();

    public ArrayList<ValidChangeListener> listeners = new ArrayList<ValidChangeListener>();

    public void syncValidity(ArrayList<String> ids) {
        JSONArray validateIdsArray = buildRequestArray(ids);
        if (ids != null && ids.size() > 0) {
            ChildMtopApi.batchStatus(validateIdsArray).startWithListener(new ProgramStatusCallback(this));
        }
    }

    public static interface ValidChangeListener {
        void onValidChange(ArrayList<String> ids);
    }

    public static ProgramValidator getInstance() {
        if (instance == null) {
            synchronized (ProgramValidator.class) {
                if (instance == null) {
                    instance = new ProgramValidator();
                }
            }
        }
        return instance;
    }

    public void removeListener(ValidChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public final void notifyListeners(ArrayList<String> originIds) {
        if (originIds == null || originIds.size() <= 0) {
            return;
        }

        // Listeners must not add or remove listeners inside onValidChange, because the list is
        // iterated directly and ArrayList's iterator would throw ConcurrentModificationException.
        for (ValidChangeListener listener : listeners) {
            listener.onValidChange(originIds);
        }
    }

    /**
     * 取已缓存的合法性结果，若没有结果，则合法性待定
     *
     * @return 待查询的id
     */
    public final JSONArray buildRequestArray(ArrayList<String> inputIds) {
        final JSONArray validIds = new JSONArray();
        if (inputIds != null && inputIds.size() > 0) {
            for (String id : inputIds) {
                // Any cached result, true or false, keeps an id out of the request, so
                // syncValidity never queries it again; e.g. inputs [A, B] with A cached give [B].
                if (!validityMap.containsKey(id)) {
                    validIds.add(id);
                }
            }
        }
        return validIds;
    }

    public boolean isValid(String programId) {
        if (TextUtils.isEmpty(programId)) {
            return false;
        }

        if (validityMap.containsKey(programId)) {
            return validityMap.get(programId);
        }
        return true;
    }

    public void addListener(ValidChangeListener validListener) {
        // Duplicates are not checked, so a listener added twice is called twice per change.
        if (validListener != null) {
            listeners.add(validListener);
        }
    }

    public final String[] loadInvalidTestIds() {
        String testDesc = SystemPropertiesReflector.getProperty("debug.program.invalid.test");
        if (!TextUtils.isEmpty(testDesc)) {
            // A value such as "a,b" gives ["a", "b"]; an unset or empty property gives null.
            return testDesc.split(",");
        }
        return null;
    }
}
