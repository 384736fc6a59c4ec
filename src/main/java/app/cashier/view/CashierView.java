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
     * Contract for one cashier page. T is the type of data handed to setData.
     */
    BaseActivity getActivity();

    void setActivity(BaseActivity activity);

    View createView(BaseActivity activity);

    void prepare();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void setOrderInfo(UserOrderInfo orderInfo);

    /**
     * Receives the page data of type T.
     */
    void setData(T data);

    void reset();

    void showContent();

    boolean dispatchKeyEvent(KeyEvent ev);

    boolean isVisible();

    void hide();

    void onUriReceived(Uri uri);

    /**
     * A new link for the page that is already shown.
     */
    void handleNewUri(Uri uri);

    void onRestart();

    void showToast(String message, boolean highlight);

    void setFocusText(String text, boolean hide);

    void refresh();

    String getSpm();

    HashMap<String, String> getParams();

    String getPageName();

    void setBackgroundImage(Bitmap bitmap);

    String getSkinImageUrl(boolean focused);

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

    /** Clears what the views show, before the page is reused or left. */
    default void releaseViews() {
    }

    /** The cashier data could not be had. */
    default void showCashierException() {
    }

    /** The cashier data has come: the page binds it. */
    default void bindCashier(T data) {
    }

    /** The pay QR code is ready. */
    default void showQrBitmap(Bitmap bitmap) {
    }

    /** The order has an answer to show. */
    default void showOrderInfoDialog(UserOrderInfo orderInfo) {
    }
}
