/*
 * Routes a click on one back-stay dialog button by the button's type string, matched
 * case-insensitively against RETURN_CASHIER, ENTER_CASHIER, BACK, CANCEL_ORDER and URI. Each
 * matched branch reports a click event using the dialog's trackParams, with the same spm, page and
 * prefix and only the event name differing. It then dismisses the dialog, finishes its activity,
 * asks the dialog's order repository to close the order, or hands the link to the dialog. A type
 * matching none of these does nothing.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

public class BackStayButtonListener implements View.OnClickListener {
    public final BackStayData.ProductInfoVOBean.ButtonListBean button;
    public final BackStayFragment dialog;
    public final String orderId;

    public BackStayButtonListener(BackStayFragment backStayFragment, BackStayData.ProductInfoVOBean.ButtonListBean buttonListBean, String orderId) {
        this.dialog = backStayFragment;
        this.button = buttonListBean;
        this.orderId = orderId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if ("RETURN_CASHIER".equalsIgnoreCase(this.button.getTypeX())) {
            BackStayFragment backStayFragment = this.dialog;
            backStayFragment.utSendWithParams("pay_detain_back", "a2o4r.8527551.0.0", "page_vippay", "click_", backStayFragment.trackParams);
            this.dialog.dismissAllowingStateLoss();
        } else if ("ENTER_CASHIER".equalsIgnoreCase(this.button.getTypeX())) {
            BackStayFragment backStayFragment2 = this.dialog;
            backStayFragment2.utSendWithParams("pay_detain_getinto", "a2o4r.8527551.0.0", "page_vippay", "click_", backStayFragment2.trackParams);
            this.dialog.dismissAllowingStateLoss();
        } else if ("BACK".equalsIgnoreCase(this.button.getTypeX())) {
            // BACK does nothing, not even tracking, when the dialog has no activity.
            if (DialogFragment.getActivity(this.dialog) != null) {
                BackStayFragment backStayFragment3 = this.dialog;
                backStayFragment3.utSendWithParams("pay_detain_finish", "a2o4r.8527551.0.0", "page_vippay", "click_", backStayFragment3.trackParams);
                DialogFragment.getActivity(this.dialog).finish();
            }
        } else if ("CANCEL_ORDER".equalsIgnoreCase(this.button.getTypeX())) {
            BackStayFragment backStayFragment4 = this.dialog;
            backStayFragment4.utSendWithParams("cancel_order", "a2o4r.8527551.0.0", "page_vippay", "click_", backStayFragment4.trackParams);
            // Without a repository or an order id there is nothing to cancel, so the dialog just
            // closes; otherwise closeOrder is called and the dialog is left open here.
            if (this.dialog.orderRepository == null || TextUtils.isEmpty(this.orderId)) {
                this.dialog.dismissAllowingStateLoss();
            } else {
                this.dialog.orderRepository.closeOrder(this.orderId);
            }
        } else if ("URI".equalsIgnoreCase(this.button.getTypeX()) && !TextUtils.isEmpty(this.button.getLink())) {
            BackStayFragment backStayFragment5 = this.dialog;
            backStayFragment5.utSendWithParams("pay_detain_uri", "a2o4r.8527551.0.0", "page_vippay", "click_", backStayFragment5.trackParams);
            this.dialog.canOpenLink(this.button.getLink());
        }
    }
}
