/*
 * Handles the user's orders. requestCloudData loads the first PAGE_SIZE of them, and checkOrder
 * polls one order until it is paid. closeOrder closes one and reloads, and createOrder waits for
 * the order of a password-free purchase. Polling is driven by CheckOrderRunnable, posted on the
 * main handler every CHECK_INTERVAL, with each round querying on a fresh thread. checkingOrders is
 * the shared set of ids still being polled, and removing an id is what stops its loop.
 * RESULT_ORDER, RESULT_CLOSED and RESULT_CREATED are dispatched from worker threads.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfoList;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's orders. Results: RESULT_LOADED with the order list (null on failure), RESULT_ORDER
 * with an order that is being checked, RESULT_CLOSED after an order was closed, and
 * RESULT_CREATED with the order of a password-free purchase.
 */
public class OrderRepository extends CloudRepository {
    public static final String TAG = "OrderRepository";
    public static final int RESULT_ORDER = 3;
    public static final int RESULT_CLOSED = 4;
    public static final int RESULT_CREATED = 6;
    /** How often an order being checked is queried again. */
    public static final long CHECK_INTERVAL = 3000L;
    public static final int PAGE_SIZE = 50;
    /** The pay state of an unpaid order. */
    public static final String PAY_STATE_UNPAID = "2";

    /**
     * Ids of the orders being polled; guarded by its own monitor because the main thread and the
     * workers both touch it.
     */
    public final Set<String> checkingOrders = new HashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OrderRepository(long type) {
        super(type);
    }

    /**
     * The first page of the user's orders, newest first as the server gives them.
     */
    @Override
    public Object requestCloudData() {
        try {
            UserOrderInfoList list = SourceMTopDao.getUserOrderList(1, PAGE_SIZE);
            if (list != null && list.orders == null) {
                // Some answers fill result instead of orders; copying it lets listeners read
                // orders alone.
                list.orders = list.result;
            }
            return list;
        } catch (Exception e) {
            Log.w(TAG, "getUserOrderList failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Queries the order every CHECK_INTERVAL and dispatches it as RESULT_ORDER, until it is paid
     * or cancelCheckOrder is called.
     */
    public void checkOrder(UserOrderInfo order) {
        if (order == null || TextUtils.isEmpty(order.getOrderId())) {
            return;
        }
        final String orderId = order.getOrderId();
        synchronized (checkingOrders) {
            // A duplicate id is ignored, so one order never gets two polling loops.
            if (!checkingOrders.add(orderId)) {
                return;
            }
        }
        // The first query comes one interval after the call, not at once.
        handler.postDelayed(new CheckOrderRunnable(orderId), CHECK_INTERVAL);
    }

    public void cancelCheckOrder(UserOrderInfo order) {
        if (order != null) {
            synchronized (checkingOrders) {
                // Stops the loop at its next check; a query already in flight is dropped once it
                // returns.
                checkingOrders.remove(order.getOrderId());
            }
        }
    }

    public boolean isChecking(String orderId) {
        synchronized (checkingOrders) {
            return checkingOrders.contains(orderId);
        }
    }

    /**
     * Closes the order, dispatches RESULT_CLOSED with whether it was closed, then reloads the list.
     */
    public void closeOrder(final String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean closed = false;
                try {
                    closed = SourceMTopDao.closeOrders(orderId);
                } catch (Exception e) {
                    Log.w(TAG, "closeOrders failed: " + e.getMessage());
                }
                // Dispatched from the worker thread; false also when the call threw.
                dispatchResult(RESULT_CLOSED, closed);
                // The reload runs on the main thread after RESULT_CLOSED, whether or not the close
                // worked.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        forceRefresh();
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * A password-free purchase of the product: its order (the session of its buy link) is queried
     * until it is paid or timeoutMillis have passed, then dispatched as RESULT_CREATED (null when
     * it could not be read). Whether it is paid is the order service's answer.
     */
    public void createOrder(final IProduct product, final boolean passwordFree, final long timeoutMillis) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserOrderInfo info = null;
                // Without a session id the loop is skipped and RESULT_CREATED carries null.
                String sessionId = product == null ? null : product.getInfo("sessionID");
                long end = System.currentTimeMillis() + timeoutMillis;
                while (!TextUtils.isEmpty(sessionId)) {
                    try {
                        info = SourceMTopDao.getOrderInfo(sessionId);
                    } catch (Exception e) {
                        Log.w(TAG, "getOrderInfo failed: " + e.getMessage());
                    }
                    // Stops when no polling is wanted, when the order is no longer unpaid, or when
                    // another wait would pass the deadline. For example, timeoutMillis 10000
                    // queries at about 0, 3, 6 and 9 seconds, then stops because a further wait
                    // would end past 10 seconds.
                    if (!passwordFree || (info != null && !PAY_STATE_UNPAID.equals(info.getPayState()))
                            || System.currentTimeMillis() + CHECK_INTERVAL > end) {
                        break;
                    }
                    try {
                        Thread.sleep(CHECK_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early and dispatches the last answer.
                        break;
                    }
                }
                // info is the last answer read: null when every query failed, and possibly still
                // unpaid at the timeout.
                dispatchResult(RESULT_CREATED, info);
            }
        }, TAG).start();
    }

    /**
     * One polling loop for one order id; it reposts itself, so a single instance lives for the
     * whole loop.
     */
    public class CheckOrderRunnable implements Runnable {
        public final String orderId;

        public CheckOrderRunnable(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // Checked on the main thread before a query starts, so a cancel between rounds ends
            // the loop.
            if (!isChecking(orderId)) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserOrderInfo info = null;
                    try {
                        info = SourceMTopDao.getOrderInfo(orderId);
                    } catch (Exception e) {
                        Log.w(TAG, "getOrderInfo failed: " + e.getMessage());
                    }
                    // Checked again after the network call, so a cancel during the query
                    // suppresses its result.
                    if (!isChecking(orderId)) {
                        return;
                    }
                    if (info != null) {
                        dispatchResult(RESULT_ORDER, info);
                    }
                    // A failed query (null) keeps polling, just like an unpaid order.
                    if (info != null && !PAY_STATE_UNPAID.equals(info.getPayState())) {
                        synchronized (checkingOrders) {
                            checkingOrders.remove(orderId);
                        }
                    } else {
                        handler.postDelayed(CheckOrderRunnable.this, CHECK_INTERVAL);
                    }
                }
            }, TAG).start();
        }
    }
}
