/*
 * Base model for a cashier screen. It loads product info and a QR link through two presenters,
 * issues a separate video request, and reports results to one Handler.Callback as Messages whose
 * what code marks the kind: 0 is parsed product data, 1 a QR bitmap, 2 a dialog fragment and 3 a
 * load or parse failure, while the listeners add 6 and 7. Subclasses supply the request URL and
 * turn the loaded PayScene into their own data type. Callers must set params and the callback
 * first, because buildUrl and start read params and sendMessage drops messages while no callback
 * is set. After that, pause() starts loading and start() sends the video request, and release()
 * ends the presenters, unregisters the order listener and cancels that request.
 */
package app.cashier.model;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.resource.ids2.BasePresenter;
import app.resource.ids2.XgouRequester;
import paysdk.core.link.BuyLinkBuilder;
import paysdk.core.product.PayPresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import vip.cashier.ui.VipDialogFragment;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;
import com.yunos.tv.yingshi.vip.pay.VipPayFloatPresenterImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public abstract class CashierModel<T> implements CashierModel2 {

    /**
     * Purchase link built by setProductInfo. Together with payScene it is what restart() replays,
     * and destroy() clears it.
     */
    public String originLink;
    /**
     * Last scene passed to showLoadResult. It is stored even when loading failed, so it can be
     * null afterwards.
     */
    public PayScene payScene;
    /**
     * Receiver of every message; while it is null, sendMessage drops them.
     */
    public Handler.Callback callback;
    public BaseRepository.OnResultChangeListener repoListener;
    public PayPresenter<String> floatPresenter;
    public CashierDataParser qrPresenter;
    /**
     * Page parameters merged in by setParams and read by start() and by the subclasses' buildUrl
     * and parseData.
     */
    public Map<String, String> params;
    public OrderRepository orderRepo;
    /**
     * Kept so release() can cancel the video request if it is still running.
     */
    public Future pendingRequest;
    public T productData;

    /**
     * Both presenters are created with this model. repoListener is registered with the repository
     * instance for key 90000; if getInstance returns null, nothing is registered and release skips
     * unregistering.
     */
    public CashierModel() {
        this.params = new HashMap<>(16);
        this.repoListener = new CashierResultListener(this);
        this.floatPresenter = new VipPayFloatPresenterImpl(Raptor.getAppCxt(), this);
        this.qrPresenter = new QrCodePresenterImpl(this, Raptor.getAppCxt());
        orderRepo = (OrderRepository) BaseRepository.getInstance(90000);
        if (orderRepo != null) {
            orderRepo.registerListener(repoListener);
        }
    }

    /**
     * Returns the link passed to floatPresenter.loadProductInfo in pause().
     */
    public abstract String buildUrl();

    /**
     * Converts the loaded scene into the subclass's data. Returning null makes showLoadResult send
     * message 3 instead of 0.
     */
    public abstract T parseData(PayScene payScene);

    /**
     * Starts both presenters, then loads product info from buildUrl(), which builds its link from
     * params.
     */
    @Override
    public void pause() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "asyncRequest");
        }
        floatPresenter.start();
        qrPresenter.start();
        floatPresenter.loadProductInfo(buildUrl());
    }

    @Override
    public void start() {
        String trailerVideoId = params.get("trailerVideoId");
        String vid = params.get("vid");
        String showVideoStage = params.get("showVideoStage");
        // Only non-empty values are forwarded, so this map holds at most these three keys.
        Map<String, Object> requestParams = new HashMap(4);
        if (!TextUtils.isEmpty(vid)) {
            requestParams.put("vid", vid);
        }
        if (!TextUtils.isEmpty(trailerVideoId)) {
            requestParams.put("trailerVideoId", trailerVideoId);
        }
        if (!TextUtils.isEmpty(showVideoStage)) {
            requestParams.put("showVideoStage", showVideoStage);
        }
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierModel", "requestXGou p: " + requestParams.toString());
        }
        // The request id prefers the trailer id. With vid "v1" and trailerVideoId "t1" it is "t1";
        // with trailerVideoId empty it is "v1"; if both are missing it is whatever vid holds,
        // possibly null.
        String rdType = TextUtils.isEmpty(trailerVideoId) ? vid : trailerVideoId;
        // The result goes to VipXgouCallback. The Future is stored so release() can cancel it.
        pendingRequest = XgouRequester.getInstance().request(rdType, new VipXgouCallback(this), requestParams);
    }

    public void showQrLoading() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "showQrLoading");
        }
    }

    /**
     * Clears only the replay state, so a later restart() logs an error instead of showing
     * anything. The presenters and the listener stay active until release().
     */
    @Override
    public void destroy() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "destroy");
        }
        payScene = null;
        originLink = null;
    }

    @Override
    public void showLoading() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "onProductLoading");
        }
    }

    @Override
    public void release() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "release");
        }
        if (floatPresenter != null) {
            floatPresenter.end();
        }
        if (qrPresenter != null) {
            qrPresenter.end();
        }
        if (orderRepo != null) {
            orderRepo.unRegisterListener(repoListener);
        }
        if (pendingRequest != null) {
            // cancel(true) allows the running task to be interrupted. The field is cleared so a
            // second release() does nothing more for it.
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
    }

    /**
     * Merges into the existing map: repeated keys are overwritten and earlier keys remain.
     */
    @Override
    public void setParams(HashMap<String, String> hashMap) {
        params.putAll(hashMap);
    }

    @Override
    public void setMessageCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Replays the stored link and scene without reloading. It needs both a scene from
     * showLoadResult and a non-empty link from setProductInfo.
     */
    @Override
    public void restart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "restart, mPayScene is null? " + (payScene == null));
        }
        if (payScene != null && !TextUtils.isEmpty(originLink)) {
            if (qrPresenter != null) {
                qrPresenter.start();
                qrPresenter.showLink(originLink, null);
            }
            if (floatPresenter != null) {
                floatPresenter.start();
                floatPresenter.showProduct(payScene);
            }
        } else {
            Log.e("BaseCashierModel", "restart error, mPayScene is null? " + (payScene == null) + ", originLink = " + originLink);
        }
    }

    @Override
    public void showError(String msg) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "showProductInfoError");
        }
    }

    @Override
    public void showLoadResult(boolean res, PayScene payScene) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "onGetProductInfo");
        }
        // Stored before the check, so a failed load still replaces the previous scene, possibly
        // with null.
        this.payScene = payScene;
        if (!res || payScene == null) {
            Log.e("BaseCashierModel", "onGetProductInfo error, payScene is null");
            sendMessage(3, null);
            return;
        }
        productData = parseData(payScene);
        if (productData == null) {
            Log.e("BaseCashierModel", "onGetProductInfo error, parseCashierData exception");
            sendMessage(3, null);
        } else {
            // The data message goes out before floatPresenter shows the product.
            sendMessage(0, productData);
            floatPresenter.showProduct(payScene);
        }
    }

    @Override
    public void showScene(PayScene payScene) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "onProductParse");
        }
    }

    @Override
    public void showPaid(boolean isPurchased) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "onProductIsPurchased");
        }
    }

    @Override
    public void setProductInfo(String originLink) {
        // Wraps the incoming link with the "smallCashier" tag and stores it for restart(). An
        // empty result returns early, leaving originLink empty, so restart() will refuse.
        this.originLink = BuyLinkBuilder.build(originLink, "smallCashier", null);
        if (TextUtils.isEmpty(this.originLink)) {
            Log.e("BaseCashierModel", "requestQrCode error, mOriginLink is empty");
            return;
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "requestQrCode, " + this.originLink);
        }
        if (qrPresenter != null) {
            qrPresenter.showLink(this.originLink, null);
        }
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "showQrCode");
        }
        sendMessage(1, bitmap);
    }

    /**
     * Calls the callback directly on the current thread instead of posting to a Handler queue, so
     * the receiver runs before this returns.
     */
    public void sendMessage(int msg, Object obj) {
        if (callback == null) {
            return;
        }
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierModel", "sendMessage, what = " + msg + ", obj = " + obj);
        }
        Message message = Message.obtain();
        message.what = msg;
        message.obj = obj;
        callback.handleMessage(message);
    }

    @Override
    public void showOverlayFragment(Fragment fragment) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "showBuySuccessView");
        }
        // Only VipDialogFragment instances are forwarded, as message 2; any other fragment is
        // logged and dropped.
        if (fragment instanceof VipDialogFragment) {
            sendMessage(2, fragment);
        } else {
            Log.e("BaseCashierModel", "showBuySuccessView error, fragment is not TvDialogFragment");
        }
    }

    /**
     * No-op: the given presenter is ignored.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    /**
     * Static accessor that CashierResultListener uses to read the current scene. It returns null
     * before a load and after destroy().
     */
    public static PayScene getPayScene(CashierModel model) {
        return model.payScene;
    }

}
