/*
 * Collects a snapshot of device level, language, network, account and baby-profile state into one
 * shared object and serializes it to JSON. instance() lazily creates that object under a class
 * lock and then calls refresh() on every call, so each caller reads current values from the
 * managers. Baby age and gender are overwritten only when the profile reports them valid, so
 * earlier values persist otherwise. toJson() writes all eight fields, including city, which
 * nothing here assigns.
 */
package com.youku.child.tv.home.datacollector;

import app.babyinfo.BabyInfoManager;
import app.account.AccountManager;
import app.account.DeviceInfo;
import app.account.LanguageManager;
import app.account.NetworkMonitor;
import app.exception.ExceptionHandler;

import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.base.entity.IEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDataCollector implements IEntity {

    public static BaseDataCollector sInstance;

    public String city;
    public int performance;
    public boolean isEngMode;
    public int networkType;
    public boolean isLogin;
    public boolean isVip;

    public int babyAgeMonth;
    /**
     * -1 marks an unknown gender and stays until refresh() reads a valid one.
     */
    public int babyGender = -1;

    public static BaseDataCollector instance() {
        if (sInstance == null) {
            synchronized (BaseDataCollector.class) {
                if (sInstance == null) {
                    sInstance = new BaseDataCollector();
                }
            }
        }

        // refresh() runs outside the lock on every call, not only on creation, so the returned
        // object always reflects the latest state.
        sInstance.refresh();
        return sInstance;
    }

    private void refresh() {
        performance = DeviceInfo.getDeviceLevel();
        isEngMode = LanguageManager.getInstance().isEnglish();
        networkType = NetworkMonitor.getInstance().getNetworkType();
        isLogin = AccountManager.getInstance().isLoggedIn();
        isVip = AccountManager.getInstance().isOttVip();
        BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
        // With an invalid birthday, babyAgeMonth keeps its previous value (0 on a new object)
        // rather than being cleared.
        if (babyInfo.isBirthdayValid()) {
            this.babyAgeMonth = BabyInfoManager.getInstance().getBabyInfo().getAgeInMonth();
        }
        if (babyInfo.isGenderValid()) {
            this.babyGender = babyInfo.gender;
        }
    }

    public JSONObject toJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("city", city);
            root.put("performance", performance);
            root.put("isEngMode", isEngMode);
            root.put("networkType", networkType);
            root.put("isLogin", isLogin);
            root.put("isVip", isVip);
            root.put("babyAgeMonth", babyAgeMonth);
            root.put("babyGender", babyGender);

            return root;
        } catch (JSONException e) {
            ExceptionHandler.handle(e);
        }

        // Reached only when a put throws JSONException, after the handler has run.
        return null;
    }
}
