/*
 * Loads the product QR code info for the activity and fills the screen from it. onPre stamps the
 * start time, and doProgress stores the fetched OrderQrcodeInfo on the activity. onPost logs the
 * elapsed time, fills sessionId, pkgUrl and qrUrl only where they are still empty, and shows the
 * poster and the code image. A null result shows the no-data view; in either case the exit key is
 * enabled and loading is hidden.
 */
package app.cashier.qrcode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.Order2CodeCommonActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;
import app.res4.ResourceIds;
import app.vip.cashier.helpers.SourceMTopDao;

public class CommonQrcodeInfoTask extends WorkAsyncTask<OrderQrcodeInfo> {
    /**
     * Passed through to getProductQrcode as its second argument.
     */
    public final boolean fullMode;
    public final Order2CodeCommonActivity activity;
    public long startTime;

    public CommonQrcodeInfoTask(Order2CodeCommonActivity activity, Context context, boolean fullMode) {
        super(context);
        this.activity = activity;
        this.fullMode = fullMode;
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPost(boolean isCancelled, OrderQrcodeInfo resultState) throws Exception {
        super.onPost(isCancelled, resultState);
        long endTime = System.currentTimeMillis();
        YLog.e("devuser", "get base url end = " + endTime);
        YLog.e("devuser", "get base url all time = " + (endTime - this.startTime));
        YLog.d("WorkAsyncTask", "=onPost resultState=" + resultState);
        if (resultState != null) {
            // Values already set on the activity are kept, and the result only fills empty ones;
            // for example, an existing sessionId wins over orderSeq.
            if (TextUtils.isEmpty(this.activity.sessionId)) {
                this.activity.sessionId = resultState.orderSeq;
            }
            this.activity.showNoDataView(false);
            YLog.d("WorkAsyncTask", "onPost ----pakage=");
            // An exception while setting up the views is printed and swallowed, so the trailing
            // steps after this block still run.
            try {
                if (TextUtils.isEmpty(this.activity.pkgUrl)) {
                    this.activity.pkgUrl = resultState.multi;
                }
                if (TextUtils.isEmpty(this.activity.qrUrl)) {
                    this.activity.qrUrl = resultState.upgrade;
                }
                this.activity.bgView.setVisibility(View.VISIBLE);
                this.activity.bgView.setTag(ResourceIds.order2code_code, 1320);
                this.activity.loadImage(resultState.qrcodePosterUrl, this.activity.bgView);
                this.activity.setCodeImageState(this.activity.qrcodeView, this.activity.loginQrcodeImage, true);
                this.activity.updateLoginEntry(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.hideLoading();
            this.activity.showNoDataView(true);
        }
        // Runs for both outcomes, so on the null path hideLoading is reached twice.
        this.activity.keyExitEnabled = true;
        this.activity.vipTipView.setVisibility(View.VISIBLE);
        this.activity.hideLoading();
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public void onPre() throws Exception {
        super.onPre();
        this.startTime = System.currentTimeMillis();
        YLog.e("devuser", "get base url bengin = " + this.startTime);
    }

    @Override // com.yunos.tv.common.common.WorkAsyncTask
    public OrderQrcodeInfo doProgress() throws Exception {
        // If the call throws, the activity's previous qrcodeInfo, possibly null, is returned
        // unchanged.
        try {
            this.activity.qrcodeInfo = SourceMTopDao.getProductQrcode(SystemProUtils.getLicense(), this.fullMode);
        } catch (Exception e) {
            YLog.e("WorkAsyncTask", "doProgress -- error");
        }
        return this.activity.qrcodeInfo;
    }
}
