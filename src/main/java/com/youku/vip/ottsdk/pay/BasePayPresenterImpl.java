/*
 * Drives a payment screen. loadProductInfo validates and parses the pay URI into a PayScene
 * through the factory, shows it, and then loads product data on a background ProductLoadTask
 * unless the scene is local. A successful load runs the scene's optional purchase check.
 * showProduct starts a PayCountDownTimer for the scene, and order queries started by
 * checkProductPay report back through applyQueryOrderResult. Confirmed purchases update the
 * PayView and send a local broadcast. The isLoading flag blocks overlapping loads, and end cancels
 * the timer and all three background tasks.
 */
package com.youku.vip.ottsdk.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.Pair;

import app.resource.ids2.debug.DebugConfig2;
import paysdk.core.product.OrderQueryCallable;
import paysdk.core.product.PayCountDownTimer;
import paysdk.core.product.PayPresenter;
import paysdk.core.product.PaySceneFactory;
import paysdk.core.product.PayView;
import app.settings.UniversalConfigHelper;
import app.report.ErrorReporter;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.product.IProductInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class BasePayPresenterImpl<T> implements PayPresenter<T>, Serializable {

    public static final String TAG = "BasePayPresenterImpl";
    public static final String YINGSHI_VIP_ORANGE_GROUP = "yingshi_vip_orange_group";
    /**
     * Static, so every presenter shares it, and each constructor overwrites it from config.
     */
    public static long QUERY_INTERVAL = 5000; // 下单之后查询订单间隔
    /**
     * Latest order query result; stays null until a query returns, and is set back to null when a
     * query fails.
     */
    public OrderPurchase orderPurchase;
    public CountDownTimer timer;
    public PayScene product;
    /**
     * Set by loadProductInfo and cleared by onProductLoaded, refresh and end; while true, further
     * loadProductInfo calls are ignored.
     */
    public volatile boolean isLoading = false;
    public WorkAsyncTask<Boolean> isPurchasedTask;
    public WorkAsyncTask<PayScene> productLoadTask;
    public WorkAsyncTask<OrderPurchase> orderQueryTask;
    public PaySceneFactory<T> paySceneFactory;
    public PayView payView;
    /**
     * Held weakly so the presenter does not keep the screen alive; each task launch first checks
     * that get() is non-null and silently skips the task if the context is gone.
     */
    public WeakReference<Context> weakContext;

    public BasePayPresenterImpl(Context context, @NonNull PayView view, @NonNull PaySceneFactory<T> paySceneFactory) {
        weakContext = new WeakReference<>(context);
        payView = view;
        this.paySceneFactory = paySceneFactory;
        try {
            // A config value of "3000" gives a 3000 ms query interval. A non-numeric or null value
            // makes parseLong throw, and the catch falls back to 5000.
            QUERY_INTERVAL = Long.parseLong(UniversalConfigHelper.getInstance().
                    getConfigValueOrDefault(YINGSHI_VIP_ORANGE_GROUP, "queryCountDownTime", "5000"));
        } catch (Exception e) {
            QUERY_INTERVAL = 5000;
        }
    }


    private void innerLoad(PayScene scene) {
        Log.i("payPresenter", "innerload 。。。。");

        // Local scenes skip both the loading indicator and the background task and go straight to
        // the loaded callback.
        if (scene.isLocalData()) {
            onProductLoaded(true, scene);
            return;
        }

        // loading
        if (payView != null) {
            payView.showLoading();
        }

        //background task ,load scene
        if (weakContext != null && weakContext.get() != null) {
            // The task calls back onProductLoaded on completion unless it was cancelled first.
            productLoadTask = new ProductLoadTask(weakContext.get(), scene.getProductLoadCallable());
            productLoadTask.executeOnExecutor(WorkAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @UiThread
    @Override
    public void loadProductInfo(T payUri) {
        // Re-entry guard: a second call while a load is in flight does nothing.
        if (isLoading) {
            return;
        }
        isLoading = true;

        Pair<Boolean, String> checkResult = paySceneFactory.checkPaySceneData(payUri);
        // An unsupported URI shows the factory's message and reports the error, and the method
        // returns before any scene is parsed.
        if (!checkResult.first) {

            payView.showError(checkResult.second);
            ErrorReporter.report("viptv-pay-payuri", "2002", "not supported uri:" + payUri);
            return;
        }

        // The parsed scene is passed to the view before innerLoad starts fetching its data.
        PayScene scene = paySceneFactory.parsePayScene(payUri);


        //show product info
        payView.showScene(scene);

        //load data
        innerLoad(scene);
    }

    @Override
    public void checkProductPay(PayScene scene) {
        if (DebugConfig2.isDebug)
            LogProviderProxy.i(TAG, "checkProductPay");

        if (weakContext == null || weakContext.get() == null) {
            LogProviderProxy.e(TAG, "checkProductPay error, weakContext is null");
            return;
        }
        // background task ,check scene is payed ?
        Callable<OrderPurchase> callable = getQueryCallable(scene);
        // A null scene yields a null callable, so no query task is started.
        if (callable != null) {
            orderQueryTask = new OrderQueryTask(weakContext.get(), callable);
            orderQueryTask.executeOnExecutor(WorkAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public Callable<OrderPurchase> getQueryCallable(PayScene scene) {
        if (scene == null) {
            return null;
        }
        // Session id and channel are read from the scene's info map; for SmallCashierPayScene,
        // applyCashier fills sessionID.
        String preSessionId = scene.getInfo("sessionID");
        String sku_id = (String) scene.getInfo("channel");
        Callable<OrderPurchase> callable = new OrderQueryCallable(this, preSessionId, sku_id);
        return callable;
    }

    @Override
    public boolean isOrderCreated() {
        // False until a query result with an order has been applied.
        if (orderPurchase != null) {
            return orderPurchase.orderCreated;
        }
        return false;
    }

    @Override
    public boolean isOrederPurchased() {
        if (orderPurchase != null) {
            return orderPurchase.isFinish;
        }
        return false;
    }

    @Override
    public void showProduct(PayScene scene) {
        if (DebugConfig2.isDebug)
            LogProviderProxy.i(TAG, "showProduct");

        // Kept so sendPaysuccessBroadcast can read the scene's buyType.
        this.product = scene;

        // The previous timer is cancelled so that only one timer runs per presenter.
        if (timer != null) {
            timer.cancel();
        }

        // A total duration of Long.MAX_VALUE with a QUERY_INTERVAL tick means the timer runs until
        // it is cancelled.
        timer = new PayCountDownTimer(this, Long.MAX_VALUE, QUERY_INTERVAL, scene);
        timer.start();
    }

    public void applyQueryOrderResult(OrderPurchase order) {
        // The result is stored even when it is null, so a failed query clears the previous order
        // state.
        orderPurchase = order;
        if (isOrederPurchased()) {
            onProductPurchased(orderPurchase);
            // Must run after orderPurchase is assigned, because the broadcast reads the product
            // and sku ids from it.
            sendPaysuccessBroadcast();
            if (timer != null) {
                // 取消检测订单等操作
                timer.cancel();
            }
        }
    }

    @Override
    public void refresh(PayScene product) {
        if (DebugConfig2.isDebug)
            LogProviderProxy.i(TAG, "refresh pay");
        // An in-flight load is cancelled without interrupting it, and the flag is reset so
        // innerLoad can start a fresh one.
        if (isLoading) {
            isLoading = false;
            if (productLoadTask != null) {
                productLoadTask.cancel(false);
            }
        }
        if (product != null) {
            innerLoad(product);
        }
    }

    public void onProductLoaded(boolean ok, PayScene scene) {
        // Cleared on success and on failure alike, so loadProductInfo can run again.
        isLoading = false;
        //show result
        payView.showLoadResult(ok, scene);
        if (ok && scene != null) {
            // The purchase check runs only after a successful load, and only if the scene provides
            // a check callable.
            if (weakContext != null && weakContext.get() != null && scene.getCheckCallable() != null) {
                isPurchasedTask = new PurchaseCheckTask(weakContext.get(), scene.getCheckCallable());
                isPurchasedTask.executeOnExecutor(WorkAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    public void onProductChecked(boolean ok) {
        payView.showPaid(ok);
        if (ok) {
            // Only a positive check result is broadcast; a negative one just updates the view.
            sendPaysuccessBroadcast();
        }
    }

    @Override
    public void start() {

    }

    public void onProductPurchased(OrderPurchase orderPurchase) {
        //show result
        if (payView != null) {
            payView.showPaid(true);
        }
    }

    @Override
    public void end() {
        if (DebugConfig2.isDebug)
            LogProviderProxy.i(TAG, "end");
        if (productLoadTask != null) {
            // Unlike refresh, end cancels with interruption, because the screen is being torn
            // down.
            productLoadTask.cancel(true);
        }
        isLoading = false;

        if (timer != null) {
            timer.cancel();
        }

        if (orderQueryTask != null) {
            orderQueryTask.cancel(true);
        }
        if (isPurchasedTask != null) {
            isPurchasedTask.cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ProductLoadTask extends WorkAsyncTask<PayScene> {

        public final Callable<PayScene> loadCallable;

        public ProductLoadTask(Context context, Callable<PayScene> loadCallable) {
            super(context);
            this.loadCallable = loadCallable;
        }

        @Override
        public void onPost(boolean cancelled, PayScene parsedData) throws Exception {
            super.onPost(cancelled, parsedData);
            // A load cancelled by refresh or end must not push a stale scene into the view.
            if (isCancelled()) {
                return;
            }
            if (parsedData != null) {
                onProductLoaded(true, parsedData);
            } else {
                onProductLoaded(false, null);
            }
        }

        @Override
        public PayScene doProgress() throws Exception {
            try {
                // Exceptions and a missing callable both become null, which onPost reports as a
                // failed load.
                return loadCallable != null ? loadCallable.call() : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void sendPaysuccessBroadcast() {
        LogProviderProxy.d("BaseProduct", "===sendPaysuccessBroadcast==");
        Intent intent = new Intent();
        intent.setAction("com.yunos.update.buystats");
        // The shop type is added only when the stored scene also implements IProductInfo.
        if (product instanceof IProductInfo) {
            intent.putExtra("key_shop_type", (String) product.getInfo("buyType"));
        }
        String pId = "";
        String skuId = "";
        // If the order or its detail is missing, productId and skuId are sent as empty strings.
        if (orderPurchase != null && orderPurchase.orderDetail != null && orderPurchase.orderDetail.getProduct() != null) {
            pId = orderPurchase.orderDetail.getProduct().getProductId();
            skuId = orderPurchase.orderDetail.getProduct().getSkuId();
        }
        intent.putExtra("isUpdate", true);
        intent.putExtra("productId", pId);
        intent.putExtra("skuId", skuId);
        // Uses the application context from OneService, so the broadcast still goes out after the
        // weak context has been cleared.
        LocalBroadcastManager.getInstance(OneService.getAppCxt()).sendBroadcast(intent);
    }

    @SuppressLint("StaticFieldLeak")
    public class PurchaseCheckTask extends WorkAsyncTask<Boolean> {

        public final Callable<Boolean> checkCallable;

        public PurchaseCheckTask(Context context, Callable<Boolean> checkCallable) {
            super(context);
            this.checkCallable = checkCallable;
        }

        @Override
        public void onPost(boolean cancelled, Boolean parsedData) throws Exception {
            super.onPost(cancelled, parsedData);
            // The result is forwarded without a cancellation check.
            onProductChecked(parsedData);
        }

        @Override
        public Boolean doProgress() throws Exception {
            try {
                return checkCallable != null ? checkCallable.call() : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class OrderQueryTask extends WorkAsyncTask<OrderPurchase> {

        public final Callable<OrderPurchase> queryCallable;

        public OrderQueryTask(Context context, Callable<OrderPurchase> queryCallable) {
            super(context);
            this.queryCallable = queryCallable;
        }

        @Override
        public void onPost(boolean cancelled, OrderPurchase parsedData) throws Exception {
            super.onPost(cancelled, parsedData);
            if (isCancelled()) {
                return;
            }
            // A null result from a failed query is passed through too, which leaves the order
            // marked as not purchased.
            applyQueryOrderResult(parsedData);
        }

        @Override
        public OrderPurchase doProgress() throws Exception {
            try {
                Log.i("orderCheck", "check is product buy?");
                // Any exception is logged and turned into a null result.
                return queryCallable != null ? queryCallable.call() : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
