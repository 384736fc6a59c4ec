/*
 * Process-wide table that maps names to callback functions, kept in one eager singleton. callFunc
 * looks a name up and runs its function, and turns every miss and every exception into false.
 */
package com.yunos.tv.common.common.proxy;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Functions that a module (often one with native code, such as the player) registers by name, for
 * other modules to call without depending on it. Calling a name that nothing registered does
 * nothing and returns false, so the caller can take its own way.
 */
public class NativeGeneralFuncsRegister {
    private static final String TAG = "NativeGeneralFuncs";

    /**
     * A registered function; returns whether it handled the call.
     */
    public interface IGeneralFunc {
        boolean call(Object param);
    }

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final NativeGeneralFuncsRegister sInstance = new NativeGeneralFuncsRegister();

    public static NativeGeneralFuncsRegister getInstance() {
        return sInstance;
    }

    /**
     * A ConcurrentHashMap, so lookups may run on any thread; it does not accept null keys.
     */
    private final Map<String, IGeneralFunc> mFuncs = new ConcurrentHashMap<>();

    /**
     * Calls the function of that name; false when none is registered or it did not handle the
     * call.
     */
    public boolean callFunc(String name, Object param) {
        // A null name is checked here because ConcurrentHashMap.get throws on a null key.
        IGeneralFunc func = name != null ? mFuncs.get(name) : null;
        if (func == null) {
            return false;
        }
        try {
            return func.call(param);
        } catch (Exception e) {
            // A function that throws counts as not having handled the call, so the caller takes
            // its own way.
            Log.w(TAG, "callFunc " + name, e);
            return false;
        }
    }
}
