/*
 * doProgress fetches the order's code info using the device license, order type, id and page
 * channel, and returns null on error. onPost runs only while the page is open. It stores the
 * result on the page, fills the package and single links only where they are empty, and branches
 * on orderType the same way OrderQrcodeCallback does.
 */
package app.platform.feature.vip.cashier.order;

import android.content.Context;
import android.text.TextUtils;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;

/**
 * Loads what the order page shows for an order (its name, period, the links of the package and of
 * the single program), then shows the code to scan and starts the purchase check; with no answer
 * the no-data view is shown when asked for.
 */
public class OrderQrcodeInfoTask extends WorkAsyncTask<OrderQrcodeInfo> {
    public final Order2CodeActivity activity;
    public final String orderId;
    public final String orderType;
    /**
     * When true, a null answer shows the no-data view; when false, the task ends quietly and
     * leaves the current view.
     */
    public final boolean showResultFail;
    /**
     * When true, the loading view is hidden as soon as the answer arrives, even if the answer is
     * null.
     */
    public final boolean showLoad;

    public OrderQrcodeInfoTask(Order2CodeActivity activity, Context context, String orderId, String orderType,
                               boolean showResultFail, boolean showLoad) {
        super(context);
        this.activity = activity;
        this.orderId = orderId;
        this.orderType = orderType;
        this.showResultFail = showResultFail;
        this.showLoad = showLoad;
    }

    @Override
    public OrderQrcodeInfo doProgress() throws Exception {
        try {
            return SourceMTopDao.getShopQrcodeInfo(SystemProUtils.getLicense(), orderType, orderId, activity.channel, true);
        } catch (Exception e) {
            YLog.e("WorkAsyncTask", "doProgress -- error " + e);
            return null;
        }
    }

    @Override
    public void onPost(boolean resultState, OrderQrcodeInfo result) throws Exception {
        super.onPost(resultState, result);
        if (activity.isFinishing()) {
            return;
        }
        if (showLoad) {
            activity.hideLoading();
        }
        if (result == null) {
            if (showResultFail) {
                activity.setNoDataVisible(true);
            }
            return;
        }
        // The info is stored before any view changes, so later page code sees the info being
        // shown.
        activity.qrcodeInfo = result;
        activity.setNoDataVisible(false);
        // Links already on the page win. A pkgUrl set beforehand keeps its value and result.multi
        // is ignored, while an empty one takes multi.
        if (TextUtils.isEmpty(activity.pkgUrl)) {
            activity.pkgUrl = result.multi;
        }
        if (TextUtils.isEmpty(activity.singleUrl)) {
            activity.singleUrl = result.upgrade;
        }
        if ("0".equals(orderType)) {
            // The name is set only when the view exists and the answer has one, so an empty name
            // keeps the old text.
            if (activity.demandName != null && !TextUtils.isEmpty(result.name)) {
                activity.demandName.setText(result.name);
            }
            activity.showResultView();
            activity.setCodeImage(activity.demandQrcodeImage, activity.demandLoginQrcode, false);
            // Demand orders start the purchase check right away.
            activity.checkBuyStatus();
        } else {
            activity.setCodeImage(activity.qrcodeImage, activity.loginQrcode, true);
            activity.showOpenBuyText(activity.icon, activity.title, activity.titleLast, true);
            if (activity.mHandler != null) {
                activity.mHandler.removeMessages(activity.msgStartBuy);
                // Other orders wait timeoutMillis before the first check; removing first leaves a
                // single pending message.
                activity.mHandler.sendEmptyMessageDelayed(activity.msgStartBuy, activity.timeoutMillis);
            }
        }
    }
}
