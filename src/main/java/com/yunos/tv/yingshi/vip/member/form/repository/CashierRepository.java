/*
 * Loads the cashier scene for a link given with each call, on a new thread each time. It
 * dispatches the PayScene, or null when the load threw, under the caller's code. The automatic
 * load that start runs only yields null.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.Log;

import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

/**
 * Loads the cashier of a cashier link off the main thread, and answers with the loaded
 * CashierPaySceneInfo (null on failure) under the code that the caller gives.
 */
public class CashierRepository extends CloudRepository {
    public static final String TAG = "CashierRepository";

    public CashierRepository(long type) {
        super(type);
    }

    /**
     * There is no cashier of its own to load: each load names its link.
     */
    @Override
    public Object requestCloudData() {
        return null;
    }

    /**
     * what is passed through unchanged, so the caller picks a code its listener can tell apart;
     * every call starts its own thread and earlier ones are not cancelled.
     */
    public void loadCashierByUrlAndType(final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayScene scene = null;
                try {
                    scene = new CashierPaySceneInfo(url).getProductLoadCallable().call();
                } catch (Exception e) {
                    Log.w(TAG, "load cashier failed: " + e.getMessage());
                }
                // Dispatched from the worker thread, even when scene stayed null.
                dispatchResult(what, scene);
            }
        }, TAG).start();
    }
}
