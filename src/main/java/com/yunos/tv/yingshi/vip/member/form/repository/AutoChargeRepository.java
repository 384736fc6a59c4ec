/*
 * Turns the cycle-buy answer into a Boolean through fastjson and VipIsAutoMonthInfo.isAutoActive,
 * in an override of CloudRepository's requestCloudData; getData reads the last RESULT_LOADED value
 * that dispatchResult stored. The poll is a main-thread runnable that posts itself again and stops
 * once no listener is left.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

import com.alibaba.fastjson.JSON;
import com.yunos.tv.yingshi.vip.cashier.entity.VipIsAutoMonthInfo;

import org.json.JSONObject;

/**
 * Whether the user's membership renews itself each month, as the cycle-buy query says: a Boolean
 * as RESULT_LOADED, null when it can't be read. startPeriodTask asks again every PERIOD while a
 * listener is registered, so a renewal signed on the phone shows up on the page.
 */
public class AutoChargeRepository extends CloudRepository {
    public static final String TAG = "AutoChargeRepository";
    public static final long PERIOD = 10000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable periodTask = new Runnable() {
        @Override
        public void run() {
            // Ends the poll once the last listener is gone; since it does not post itself again,
            // startPeriodTask must be called to restart it.
            if (listeners.isEmpty()) {
                return;
            }
            start();
            handler.postDelayed(this, PERIOD);
        }
    };

    public AutoChargeRepository(long type) {
        super(type);
    }

    /**
     * The last answer: a Boolean, or null before one came or when it failed.
     */
    public Object getData() {
        // Locked like the write in dispatchResult, because results may be stored from another
        // thread.
        synchronized (lastResults) {
            return lastResults.get(RESULT_LOADED);
        }
    }

    @Override
    public Object requestCloudData() {
        try {
            JSONObject obj = SourceMTopDao.cancelContinueMonth();
            if (obj == null) {
                return null;
            }
            VipIsAutoMonthInfo info = JSON.parseObject(obj.toString(), VipIsAutoMonthInfo.class);
            // Gives false when the answer parses to null or has no active renewal, and null on an
            // exception or a null answer, so callers can tell a failure from a renewal that is
            // off.
            return info != null && VipIsAutoMonthInfo.isAutoActive(info.getValidAutoBuyInfo());
        } catch (Exception e) {
            Log.w(TAG, "query cycle buy failed: " + e.getMessage());
            return null;
        }
    }

    public void startPeriodTask() {
        // Removing first stops repeated calls from running two polls; two calls in a row still ask
        // only once every PERIOD, which is 10 seconds.
        handler.removeCallbacks(periodTask);
        start();
        handler.postDelayed(periodTask, PERIOD);
    }
}
