/*
 * Shared presenter core for the cashier screens. attach builds the model for the subclass's scene
 * type and gives it a callback, and the model's messages come back on the main thread to
 * dispatchMessage. dispatchMessage routes them by code to result, QR, dialog, order and
 * pay-success handling. Lifecycle calls reach the model only while both view and model exist, and
 * destroy also sends local finish broadcasts.
 */
package cashier.presenter;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.cashier.model.CashierModel2;
import app.cashier.model.CashierModelFactory;
import app.cashier.view.CashierView;

import vip.cashier.ui.VipDialogFragment;

import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

public abstract class BaseCashierPresenter<T> implements CashierPresenterContract<T> {
    public CashierView<T> view;
    public CashierModel2 model;
    /**
     * Extra action broadcast on destroy; subclasses set it on pay success or back press, and empty
     * means none.
     */
    public String finishBroadcastAction;

    @Override
    public void setView(CashierView<T> view) {
        this.view = view;
    }

    @Override
    public void attach(CashierView<T> view) {
        this.view = view;
        // If the factory returns null, isReady stays false and every guarded call below does
        // nothing.
        model = CashierModelFactory.createModel(getSceneType());
        if (model != null) {
            model.setMessageCallback(createMessageCallback());
            // 传递参数给Model
            model.setParams(view.getParams());
        }
    }

    public abstract int getSceneType();

    @Override
    public void start() {
        if (!isReady()) {
            return;
        }
        model.start();
    }

    public final Handler.Callback createMessageCallback() {
        return new MessageCallback(this);
    }

    @Override
    public void destroy() {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "destroy, finishBrAction = " + finishBroadcastAction);
        }
        if (!isReady()) {
            return;
        }
        // The model is destroyed first, then the optional subclass action and the fixed
        // com.youku.vip.pay.finish broadcast go out through LocalBroadcastManager.
        model.destroy();
        if (!TextUtils.isEmpty(finishBroadcastAction)) {
            LocalBroadcastManager.getInstance(AppEnvProxy.getProxy().getAppContext()).sendBroadcast(new Intent(finishBroadcastAction));
        }
        LocalBroadcastManager.getInstance(AppEnvProxy.getProxy().getAppContext()).sendBroadcast(new Intent("com.youku.vip.pay.finish"));
    }

    public boolean isReady() {
        return view != null && model != null;
    }

    /**
     * Error handling here is limited to pausing the model.
     */
    @Override
    public void showError() {
        if (!isReady()) {
            return;
        }
        model.pause();
    }

    /**
     * Checks only the model, not the view, and passes the text to setProductInfo.
     */
    @Override
    public void showToast(String toastInfo) {
        if (model != null) {
            model.setProductInfo(toastInfo);
        }
    }

    public final void showCashierException() {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "showCashierException");
        }
        if (!isReady()) {
            return;
        }
        view.showCashierException();
    }

    @Override
    public void onBackPressed() {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "onBackPressed");
        }
    }

    @Override
    public void release() {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "release");
        }
        if (!isReady()) {
            return;
        }
        model.release();
    }

    /**
     * Runs on the main thread through MessageDispatchTask. Codes 0, 1, 2, 3, 6 and 7 go to
     * handleResult, showQrCode, handleFragment, showCashierException, showOrderInfo and
     * onPaySuccess; other codes are left to subclasses. A payload of the wrong type throws
     * ClassCastException, which the catch logs.
     */
    public void dispatchMessage(int what, Object obj) {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "onHandleMessage, what = " + what + ", obj = " + obj);
        }

        try {
            if (what == 0) {
                handleResult(obj);
            } else if (what == 3) {
                showCashierException();
            } else if (what == 1) {
                showQrCode((Bitmap) obj);
            } else if (what == 2) {
                handleFragment((Fragment) obj);
            } else if (what == 6) {
                showOrderInfo((UserOrderInfo) obj);
            } else if (what == 7) {
                onPaySuccess();
            }
        } catch (Exception e) {
            Log.e("BaseCashierPresenter", "onHandleMessage error, what = " + what, e);
        }
    }

    public void notifyCashier(T t) {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "notifyCashier");
        }
        if (!isReady()) {
            return;
        }
        view.bindCashier(t);
    }

    @Override
    public void restart() {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "restart");
        }
        if (!isReady()) {
            return;
        }
        model.restart();
    }

    /**
     * Receives the payloads of message 0; each subclass checks the type itself.
     */
    public abstract void handleResult(Object obj);

    public abstract void onPaySuccess();

    public void showQrCode(Bitmap bitmap) {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "showQrCode");
        }
        if (!isReady()) {
            return;
        }
        view.showQrBitmap(bitmap);
    }

    /**
     * Only a VipDialogFragment is shown; any other payload, null included, is ignored.
     */
    public void handleFragment(Fragment fragment) {
        if (DebugConfig.DEBUG) {
            Log.i("BaseCashierPresenter", "paySuccess");
        }
        if (fragment instanceof VipDialogFragment) {
            // 显示
            showPaySuccessDialog((VipDialogFragment) fragment);
        }
    }

    /**
     * Closing the dialog calls onPaySuccess through PaySuccessDismissListener. The dialog is shown
     * on the view activity's fragment manager, with a tag taken from its class through
     * getSimpleName.
     */
    public final void showPaySuccessDialog(VipDialogFragment paySuccessDialog) {
        if (paySuccessDialog == null) {
            return;
        }
        paySuccessDialog.setOnDismissListener(new PaySuccessDismissListener(this));
        paySuccessDialog.show(view.getActivity().getFragmentManager(), com.calbetra.agileplugin.redirect.Class.getSimpleName(paySuccessDialog.getClass()));
    }

    public void showOrderInfo(UserOrderInfo userOrderInfo) {
        if (!isReady()) {
            return;
        }
        view.showOrderInfoDialog(userOrderInfo);
    }
}
