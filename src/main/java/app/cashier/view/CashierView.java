package app.cashier.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.youku.tv.common.activity.BaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

import java.util.HashMap;

/**
 * 页面接口
 */
public interface CashierView<T> {
    /**
     * Contract for one cashier page. T is the type of data handed to bindCashier.
     */
    BaseActivity getActivity();

    void onActivityAttached(BaseActivity activity);

    View createView(BaseActivity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void showOrderInfoDialog(UserOrderInfo orderInfo);

    /**
     * Receives the page data of type T.
     */
    void bindCashier(T data);

    void releaseViews();

    default void onPageShown() {
    }

    boolean dispatchKeyEvent(KeyEvent ev);

    /** Whether the page is shown: its activity is there and not going. */
    default boolean isVisible() {
        return !isActivityUnavailable();
    }

    default void onPageHidden() {
    }

    /**
     * A new link for the page that is already shown.
     */
    void handleNewUri(Uri uri);

    void onRestart();

    void showToast(String message, boolean highlight);

    /** Shows the page's data anew: asks for it again. */
    default void refresh() {
        requestCashier();
    }

    String getSpm();

    HashMap<String, String> getParams();

    String getPageName();

    void showQrBitmap(Bitmap bitmap);

    String getActionName(boolean isClick);

    String getTitle();

    /**
     * Whether the page's activity is gone or going, so that no more work is done for it.
     */
    default boolean isActivityUnavailable() {
        BaseActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    default void finishActivity() {
        if (!isActivityUnavailable()) {
            getActivity().finish();
        }
    }

    /*
     * The steps of the pay flow that the presenter drives; a page without the step ignores it.
     */

    /** Asks for the cashier data again. */
    default void requestCashier() {
    }

    /** The cashier data could not be had. */
    default void showCashierException() {
    }
}
