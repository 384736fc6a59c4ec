/*
 * Keeps the power map in a volatile field that is always replaced whole, never edited in place,
 * along with how the last request ended. requestPowerById sends through
 * MastheadReceiver.sendRequest. On the main thread it merges or replaces the map, stores it, tells
 * listeners, then answers the callback from the updated cache. getPowerById reads the two fields
 * to tell apart a granted power, a refused or missing one, and no answer at all. init restores the
 * stored map from the same preferences file the user info uses.
 */
package vip.info.core.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache of the user's powers (member rights by id): kept in memory and in the preferences,
 * filled from the power API. The answer's data holds "powers", an object of id to true or false;
 * the id 100000 asks for the full set, which then replaces the cache, another id is merged in.
 * A power the server hasn't granted doesn't pass.
 */
public class PowerInfoImpl {
    public static final String TAG = "[VIP][POWER]";
    public static final String API_POWER_GET = "mtop.youku.vip.xtop.member.power.get";
    public static final String KEY_POWERS = "powers";
    public static final int ID_ALL = 100000;

    public final List<VipUserListener> mListeners;
    /** id to pass, as the server gave it; null until an answer came. */
    public volatile JSONObject mPowers;
    /** How the last request ended. */
    public volatile Response mLastResponse;

    public PowerInfoImpl(List<VipUserListener> listeners) {
        mListeners = listeners;
    }

    public void init() {
        SharedPreferences prefs = MastheadReceiver.prefs();
        String text = prefs != null ? prefs.getString(KEY_POWERS, null) : null;
        if (!TextUtils.isEmpty(text)) {
            try {
                mPowers = JSON.parseObject(text);
                // Stored powers count as a successful answer, so getPowerById returns pass or
                // unpass instead of null.
                mLastResponse = Response.createSuccess();
            } catch (Exception e) {
                Log.w(TAG, "bad stored powers", e);
            }
        }
    }

    /**
     * The cached answer for the id; null when there is none at all.
     */
    public PowerQueryResult getPowerById(int id) {
        JSONObject powers = mPowers;
        Response lastResponse = mLastResponse;
        // Example: with no map but a failed last request, the result is unpass carrying that
        // failure; with neither, the result is null.
        if (powers == null) {
            return lastResponse != null ? PowerQueryResult.createUnPass(lastResponse) : null;
        }
        // getBooleanValue gives false for a missing key, so an id the server never mentioned is
        // unpass. Example: with {"1001":true}, id 1001 passes and id 2002 does not.
        if (powers.getBooleanValue(String.valueOf(id))) {
            return PowerQueryResult.createPass();
        }
        return PowerQueryResult.createUnPass(lastResponse != null ? lastResponse : Response.createSuccess());
    }

    public JSONObject getAllPowerJson() {
        JSONObject powers = mPowers;
        // Returns a copy, so callers and listeners can't change the cache; returns an empty object
        // when there is no map.
        return powers != null ? (JSONObject) powers.clone() : new JSONObject();
    }

    public void requestPowerById(String from, final int id, final NotPaidDiscountFragment callback) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject req = new org.json.JSONObject();
            req.put("powerId", id);
            req.put("from", from);
            params.put("req", req.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MastheadReceiver.sendRequest(API_POWER_GET, params, new MastheadReceiver.RequestListener() {
            @Override
            public void onResponse(Response response, org.json.JSONObject data) {
                // Recorded before anything else, even on failure.
                mLastResponse = response;
                if (response.isSuccess()) {
                    JSONObject answer = null;
                    // data is never null on success, because sendRequest hands an empty object in
                    // that case.
                    org.json.JSONObject powersData = data.optJSONObject("powers");
                    if (powersData != null) {
                        answer = JSON.parseObject(powersData.toString());
                    }
                    if (answer == null) {
                        answer = new JSONObject();
                    }
                    // Example: cache {"1":true,"2":false} and id 2 answering {"2":true} give
                    // {"1":true,"2":true}; id 100000 answering {"3":true} gives just {"3":true}.
                    // The merge builds a new object and then assigns it, so readers never see a
                    // half-merged map.
                    JSONObject powers = id == ID_ALL || mPowers == null ? new JSONObject() : getAllPowerJson();
                    powers.putAll(answer);
                    mPowers = powers;
                    SharedPreferences prefs = MastheadReceiver.prefs();
                    if (prefs != null) {
                        prefs.edit().putString(KEY_POWERS, powers.toJSONString()).apply();
                    }
                    for (VipUserListener listener : new ArrayList<>(mListeners)) {
                        // Each listener gets its own copy.
                        listener.onPowerChanged(getAllPowerJson());
                    }
                }
                if (callback != null) {
                    // On success the answer comes from the merged cache, so an id left out of the
                    // answer is judged by what was cached. On failure the cache is not consulted.
                    PowerQueryResult result = response.isSuccess() ? getPowerById(id) : PowerQueryResult.createUnPass(response);
                    callback.onResult(result);
                }
            }
        });
    }

    public void clearCache() {
        mPowers = null;
        // Back to having no answer, so getPowerById returns null until a request or init refills
        // it.
        mLastResponse = null;
    }

    public void clearAll() {
        clearCache();
        SharedPreferences prefs = MastheadReceiver.prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_POWERS).apply();
        }
    }

    public void onLogout() {
        clearAll();
        for (VipUserListener listener : new ArrayList<>(mListeners)) {
            // Listeners get an empty map, in which every power fails.
            listener.onPowerChanged(new JSONObject());
        }
    }
}
